/*
 * Draws BlastDoorBE through GeckoLib's block renderer with a BlastDoorBEModel, and overrides
 * m_5932_ so it returns true for every blast door, whatever its state.
 */
package com.bridatro.biohazardchanges.client.render.blockentity;

import com.bridatro.biohazardchanges.client.model.blockentity.BlastDoorBEModel;
import com.bridatro.biohazardchanges.common.blocks.blockentity.BlastDoorBE;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class BlastDoorBERenderer extends GeoBlockRenderer<BlastDoorBE> {

    public BlastDoorBERenderer(BlockEntityRendererProvider.Context ctx) {
        super(new BlastDoorBEModel());
    }

    @Override
    public boolean m_5932_(BlastDoorBE blockEntity){
        return true;
    }
}
