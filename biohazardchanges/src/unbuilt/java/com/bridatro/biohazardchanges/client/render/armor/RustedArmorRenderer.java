/*
 * Supplies the GeckoLib armor renderer for RustedArmorItem, using a defaulted item model whose
 * model, texture and animation paths are derived from biohazardchanges:armor/rusted_armor.
 */
package com.bridatro.biohazardchanges.client.render.armor;

import com.bridatro.biohazardchanges.common.items.armor.RustedArmorItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.DefaultedItemGeoModel;
import software.bernie.geckolib.renderer.GeoArmorRenderer;

public class RustedArmorRenderer extends GeoArmorRenderer<RustedArmorItem> {
    public RustedArmorRenderer() {
        super(new DefaultedItemGeoModel(new ResourceLocation("biohazardchanges","armor/rusted_armor")));
    }
}
