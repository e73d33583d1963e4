/*
 * Draws AntennaBE through GeckoLib's block renderer with an AntennaBEModel, and overrides m_5932_
 * so it returns true for every antenna, whatever its state.
 */
package com.bridatro.biohazardchanges.client.render.blockentity;

import com.bridatro.biohazardchanges.client.model.blockentity.AntennaBEModel;
import com.bridatro.biohazardchanges.common.blocks.blockentity.AntennaBE;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class AntennaBERenderer extends GeoBlockRenderer<AntennaBE> {

    public AntennaBERenderer(BlockEntityRendererProvider.Context ctx) {
        super(new AntennaBEModel());
    }

    @Override
    public boolean m_5932_(AntennaBE blockEntity) {
        return true;
    }
}
