/*
 * GeckoLib model for AntennaBE that hands the id biohazardchanges:antenna to
 * DefaultedBlockGeoModel, which derives its asset paths from it.
 */
package com.bridatro.biohazardchanges.client.model.blockentity;

import com.bridatro.biohazardchanges.common.blocks.blockentity.AntennaBE;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.DefaultedBlockGeoModel;

public class AntennaBEModel extends DefaultedBlockGeoModel<AntennaBE> {
    public AntennaBEModel() {
        super(new ResourceLocation("biohazardchanges", "antenna"));
    }
}
