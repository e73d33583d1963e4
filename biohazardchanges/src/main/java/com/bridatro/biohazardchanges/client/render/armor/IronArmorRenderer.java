/*
 * GeckoLib armor renderer for the iron armor item; GeckoLib's defaulted item model resolves its
 * model, texture and animation resources from the biohazardchanges "armor/iron_armor" path.
 */
package com.bridatro.biohazardchanges.client.render.armor;

import com.bridatro.biohazardchanges.common.items.armor.IronArmorItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.DefaultedItemGeoModel;
import software.bernie.geckolib.renderer.GeoArmorRenderer;

public class IronArmorRenderer extends GeoArmorRenderer<IronArmorItem> {
    public IronArmorRenderer() {
        super(new DefaultedItemGeoModel<>(new ResourceLocation("biohazardchanges", "armor/iron_armor")));
    }
}
