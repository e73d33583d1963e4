/*
 * Supplies the GeckoLib armor renderer for IronArmorItem, using a defaulted item model whose
 * model, texture and animation paths are derived from biohazardchanges:armor/iron_armor.
 */
package com.bridatro.biohazardchanges.client.render.armor;

import com.bridatro.biohazardchanges.common.items.armor.IronArmorItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.DefaultedItemGeoModel;
import software.bernie.geckolib.renderer.GeoArmorRenderer;

public class IronArmorRenderer extends GeoArmorRenderer<IronArmorItem> {
    public IronArmorRenderer() {
        super(new DefaultedItemGeoModel(new ResourceLocation("biohazardchanges","armor/iron_armor")));
    }
}
