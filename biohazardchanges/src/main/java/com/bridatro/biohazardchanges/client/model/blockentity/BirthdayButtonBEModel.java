/*
 * GeckoLib model for BirthdayButtonBE whose geometry, texture and animation paths
 * DefaultedBlockGeoModel derives from the id biohazardchanges:birthday_button.
 */
package com.bridatro.biohazardchanges.client.model.blockentity;

import com.bridatro.biohazardchanges.common.blocks.blockentity.BirthdayButtonBE;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.DefaultedBlockGeoModel;

public class BirthdayButtonBEModel extends DefaultedBlockGeoModel<BirthdayButtonBE> {
    public BirthdayButtonBEModel() {
        super(new ResourceLocation("biohazardchanges", "birthday_button"));
    }
}
