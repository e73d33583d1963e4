package com.bridatro.biohazardchanges.client.render.blockentity;

import com.bridatro.biohazardchanges.client.model.blockentity.SwingingBlastDoorBEModel;
import com.bridatro.biohazardchanges.common.blocks.blockentity.SwingingBlastDoorBE;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

/**
 * The top beam alone changes no offset: light is averaged over 12 samples, each one block out from
 * the face and one block up, the same as a frameless door.
 */
public class SwingingBlastDoorBERenderer extends AbstractMegaDoorRenderer<SwingingBlastDoorBE> {
    public SwingingBlastDoorBERenderer(BlockEntityRendererProvider.Context context) {
        super(new SwingingBlastDoorBEModel());
    }

    @Override
    protected int getDoorWidth() { return 12; }

    @Override
    protected DoorFrameType getFrameType() { return DoorFrameType.TOP_ONLY; }
}
