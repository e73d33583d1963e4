/*
 * GeckoLib armor renderer for the rusted armor item; GeckoLib's defaulted item model resolves its
 * model, texture and animation resources from the biohazardchanges "armor/rusted_armor" path.
 */
package com.bridatro.biohazardchanges.client.render.armor;

import com.bridatro.biohazardchanges.common.items.armor.RustedArmorItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.DefaultedItemGeoModel;
import software.bernie.geckolib.renderer.GeoArmorRenderer;

public class RustedArmorRenderer extends GeoArmorRenderer<RustedArmorItem> {
    public RustedArmorRenderer() {
        super(new DefaultedItemGeoModel<>(new ResourceLocation("biohazardchanges", "armor/rusted_armor")));
    }
}
