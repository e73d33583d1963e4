/*
 * Cancels Xaero's minimap module render at its head whenever ClientMapManager disallows the map,
 * so that call draws nothing. The check runs on every render call, so a permission change applies
 * from the next call.
 */
package com.bridatro.biohazardchanges.mixins;

import com.bridatro.biohazardchanges.client.manager.ClientMapManager;

import net.minecraft.client.gui.GuiGraphics;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import xaero.hud.minimap.module.MinimapRenderer;
import xaero.hud.minimap.module.MinimapSession;
import xaero.hud.render.module.ModuleRenderContext;

@Mixin(value = MinimapRenderer.class, remap = false)
public class XaeroMinimapHUDControl {
    @Inject(
            method = "render",
            at = @At("HEAD"),
            cancellable = true
    )
    private void onRender(MinimapSession session, ModuleRenderContext c, GuiGraphics guiGraphics, float partialTicks, CallbackInfo ci) {
        // When the map is allowed, the original render runs unchanged.
        if (!ClientMapManager.isMapAllowed()) {
            ci.cancel();
        }
    }
}
