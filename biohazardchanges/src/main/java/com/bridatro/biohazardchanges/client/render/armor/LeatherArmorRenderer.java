/*
 * GeckoLib armor renderer for the leather armor item; GeckoLib's defaulted item model resolves its
 * model, texture and animation resources from the biohazardchanges "armor/leather_armor" path.
 */
package com.bridatro.biohazardchanges.client.render.armor;

import com.bridatro.biohazardchanges.common.items.armor.LeatherArmorItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.DefaultedItemGeoModel;
import software.bernie.geckolib.renderer.GeoArmorRenderer;

public class LeatherArmorRenderer extends GeoArmorRenderer<LeatherArmorItem> {
    public LeatherArmorRenderer() {
        super(new DefaultedItemGeoModel<>(new ResourceLocation("biohazardchanges", "armor/leather_armor")));
    }
}
