/*
 * GeckoLib model for BlastDoorBE that passes the id biohazardchanges:blast_door to
 * DefaultedBlockGeoModel to derive its asset paths.
 */
package com.bridatro.biohazardchanges.client.model.blockentity;

import com.bridatro.biohazardchanges.common.blocks.blockentity.BlastDoorBE;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.DefaultedBlockGeoModel;

public class BlastDoorBEModel extends DefaultedBlockGeoModel<BlastDoorBE> {
    public BlastDoorBEModel() {
        super(new ResourceLocation("biohazardchanges", "blast_door"));
    }
}
