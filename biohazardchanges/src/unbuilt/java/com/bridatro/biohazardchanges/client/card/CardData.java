/*
 * Holds a card's front, back and shared textures and its element list exactly as passed.
 */
package com.bridatro.biohazardchanges.client.card;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public record CardData(ResourceLocation frontTexture, ResourceLocation backTexture,
                       ResourceLocation bothTexture, List<CardElement> elements) {

}
