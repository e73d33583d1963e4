/*
 * Renders the ItemRadX item with a GeckoLib defaulted item model, whose assets are looked up under
 * the radioactive namespace and the path radx.
 */
package com.bridatro.radioactive.client.renderer.item;

import com.bridatro.radioactive.common.items.ItemRadX;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.DefaultedItemGeoModel;
import software.bernie.geckolib.renderer.GeoItemRenderer;

public class RendererRadX extends GeoItemRenderer<ItemRadX> {
    public RendererRadX() {
        super(new DefaultedItemGeoModel<>(new ResourceLocation("radioactive","radx")));

    }
}
