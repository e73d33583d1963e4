/*
 * Supplies GeckoLib with the geometry and texture for the radaway item, picking the texture from
 * the item's tier string.
 */
package com.bridatro.radioactive.client.model;

import com.bridatro.radioactive.common.items.ItemRadaway;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ModelRadaway extends GeoModel<ItemRadaway> {
    /**
     * One geometry location shared by every tier; only the texture varies.
     */
    private final ResourceLocation model = new ResourceLocation("radioactive", "geo/radaway.geo.json");

    @Override
    public ResourceLocation getModelResource(ItemRadaway animatable) {
        return model;
    }

    @Override
    public ResourceLocation getTextureResource(ItemRadaway animatable) {
        // Only the exact strings "advanced" and "ultimate" pick other textures; any other tier,
        // including a different letter case, falls back to the level-one texture.
        return switch (animatable.getTier()) {
            case "advanced" -> new ResourceLocation("radioactive", "textures/item/radaway_lvl2.png");
            case "ultimate" -> new ResourceLocation("radioactive", "textures/item/radaway_lvl3.png");
            default -> new ResourceLocation("radioactive", "textures/item/radaway_lvl1.png");
        };
    }

    @Override
    public ResourceLocation getAnimationResource(ItemRadaway animatable) {
        return null;
    }
}
