/*
 * Immutable holder for what CardBuilder gathered. Its element list is the builder's own list, not
 * a copy, and any texture may be null if it was never set.
 */
package com.bridatro.biohazardchanges.client.card;

import com.bridatro.biohazardchanges.client.card.elements.CardElement;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public record CardData(
        ResourceLocation frontTexture,
        ResourceLocation backTexture,
        ResourceLocation bothTexture,
        List<CardElement> elements,
        String layoutId,
        CardFaceStyle frontFaceStyle,
        CardFaceStyle backFaceStyle
) {
}
