/*
 * GeckoLib model for LiftingBlastDoorBE whose geometry, texture and animation paths
 * DefaultedBlockGeoModel derives from biohazardchanges:lifting_blast_door.
 */
package com.bridatro.biohazardchanges.client.model.blockentity;

import com.bridatro.biohazardchanges.common.blocks.blockentity.LiftingBlastDoorBE;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.DefaultedBlockGeoModel;

public class LiftingBlastDoorBEModel extends DefaultedBlockGeoModel<LiftingBlastDoorBE> {
    public LiftingBlastDoorBEModel() {
        super(new ResourceLocation("biohazardchanges", "lifting_blast_door"));
    }
}
