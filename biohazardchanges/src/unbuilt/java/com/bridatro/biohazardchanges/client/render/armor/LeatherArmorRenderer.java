/*
 * Supplies the GeckoLib armor renderer for LeatherArmorItem, using a defaulted item model whose
 * model, texture and animation paths are derived from biohazardchanges:armor/leather_armor.
 */
package com.bridatro.biohazardchanges.client.render.armor;

import com.bridatro.biohazardchanges.common.items.armor.LeatherArmorItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.DefaultedItemGeoModel;
import software.bernie.geckolib.renderer.GeoArmorRenderer;

public class LeatherArmorRenderer extends GeoArmorRenderer<LeatherArmorItem> {
    public LeatherArmorRenderer() {
        super(new DefaultedItemGeoModel(new ResourceLocation("biohazardchanges","armor/leather_armor")));
    }
}
