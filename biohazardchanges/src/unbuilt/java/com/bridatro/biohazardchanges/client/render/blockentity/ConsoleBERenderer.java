/*
 * Draws ConsoleBE through GeckoLib's block renderer with a ConsoleBEModel and adds no behaviour of
 * its own; m_5932_ and the rest come from GeoBlockRenderer.
 */
package com.bridatro.biohazardchanges.client.render.blockentity;

import com.bridatro.biohazardchanges.client.model.blockentity.ConsoleBEModel;
import com.bridatro.biohazardchanges.common.blocks.blockentity.ConsoleBE;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class ConsoleBERenderer extends GeoBlockRenderer<ConsoleBE> {

    public ConsoleBERenderer(BlockEntityRendererProvider.Context ctx) {
        super(new ConsoleBEModel());
    }
}
