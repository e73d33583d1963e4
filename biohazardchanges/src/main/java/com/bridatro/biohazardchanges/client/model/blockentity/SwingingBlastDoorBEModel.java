/*
 * GeckoLib model for SwingingBlastDoorBE whose geometry, texture and animation paths
 * DefaultedBlockGeoModel derives from biohazardchanges:swinging_blast_door.
 */
package com.bridatro.biohazardchanges.client.model.blockentity;

import com.bridatro.biohazardchanges.common.blocks.blockentity.SwingingBlastDoorBE;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.DefaultedBlockGeoModel;

public class SwingingBlastDoorBEModel extends DefaultedBlockGeoModel<SwingingBlastDoorBE> {
    public SwingingBlastDoorBEModel() {
        super(new ResourceLocation("biohazardchanges", "swinging_blast_door"));
    }
}
