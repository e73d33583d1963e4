/*
 * Maps each blend mode to a blend function set through RenderSystem. Clips call apply after
 * enabling blending.
 */
package com.bridatro.biohazardchanges.client.vfx.clips;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

public enum VfxBlendMode {
    NORMAL,
    ADDITIVE,
    SCREEN;

    public void apply() {
        switch (this) {
            // ADDITIVE adds the source, weighted by its alpha, onto the destination.
            case ADDITIVE -> RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
            // SCREEN scales the destination by one minus the source colour before adding the
            // source.
            case SCREEN -> RenderSystem.blendFunc(GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ONE_MINUS_SRC_COLOR);
            case NORMAL -> RenderSystem.defaultBlendFunc();
        }
    }
}
