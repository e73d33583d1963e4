/*
 * GeckoLib model for ConsoleBE that passes the id biohazardchanges:console to
 * DefaultedBlockGeoModel to derive its asset paths.
 */
package com.bridatro.biohazardchanges.client.model.blockentity;

import com.bridatro.biohazardchanges.common.blocks.blockentity.ConsoleBE;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.DefaultedBlockGeoModel;

public class ConsoleBEModel extends DefaultedBlockGeoModel<ConsoleBE> {
    public ConsoleBEModel() {
        super(new ResourceLocation("biohazardchanges", "console"));
    }
}
