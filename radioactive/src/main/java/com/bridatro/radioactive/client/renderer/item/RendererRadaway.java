/*
 * Renders the ItemRadaway item through GeckoLib with ModelRadaway, plus an AutoGlowingGeoLayer
 * that draws the model's glowmask texture emissively over the base render.
 */
package com.bridatro.radioactive.client.renderer.item;

import com.bridatro.radioactive.client.model.ModelRadaway;
import com.bridatro.radioactive.common.items.ItemRadaway;

import software.bernie.geckolib.renderer.GeoItemRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class RendererRadaway extends GeoItemRenderer<ItemRadaway> {


    public RendererRadaway() {
        super(new ModelRadaway());
        this.addRenderLayer(new AutoGlowingGeoLayer<>(this));
    }

}
