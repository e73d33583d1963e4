/*
 * Mega-door renderer for the lifting blast door. Its full frame pushes the light samples two
 * blocks out from the face and two blocks up, and 9 samples are averaged.
 */
package com.bridatro.biohazardchanges.client.render.blockentity;

import com.bridatro.biohazardchanges.client.model.blockentity.LiftingBlastDoorBEModel;
import com.bridatro.biohazardchanges.common.blocks.blockentity.LiftingBlastDoorBE;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

public class LiftingBlastDoorBERenderer extends AbstractMegaDoorRenderer<LiftingBlastDoorBE> {
    public LiftingBlastDoorBERenderer(BlockEntityRendererProvider.Context context) {
        super(new LiftingBlastDoorBEModel());
    }

    @Override
    protected int getDoorWidth() { return 9; }

    @Override
    protected DoorFrameType getFrameType() { return DoorFrameType.FULL_FRAME; }
}
