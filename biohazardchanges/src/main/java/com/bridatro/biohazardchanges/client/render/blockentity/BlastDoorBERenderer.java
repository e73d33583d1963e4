/*
 * Mega-door renderer for the blast door. Its light is averaged over 5 samples, each one block out
 * from the door face on the camera's side and one block up, because the door has no frame.
 */
package com.bridatro.biohazardchanges.client.render.blockentity;

import com.bridatro.biohazardchanges.client.model.blockentity.BlastDoorBEModel;
import com.bridatro.biohazardchanges.common.blocks.blockentity.BlastDoorBE;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

public class BlastDoorBERenderer extends AbstractMegaDoorRenderer<BlastDoorBE> {
    public BlastDoorBERenderer(BlockEntityRendererProvider.Context context) {
        super(new BlastDoorBEModel());
    }

    @Override
    protected int getDoorWidth() { return 5; }

    @Override
    protected DoorFrameType getFrameType() { return DoorFrameType.NONE; }
}
