/*
 * GeckoLib model for OldConsoleBE that passes the id biohazardchanges:old_console to
 * DefaultedBlockGeoModel to derive its asset paths.
 */
package com.bridatro.biohazardchanges.client.model.blockentity;

import com.bridatro.biohazardchanges.common.blocks.blockentity.OldConsoleBE;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.DefaultedBlockGeoModel;

public class OldConsoleBEModel extends DefaultedBlockGeoModel<OldConsoleBE> {
    public OldConsoleBEModel() {
        super(new ResourceLocation("biohazardchanges", "old_console"));
    }
}
