/*
 * Collects the parts of a card through chained setters that each return the builder: face
 * textures, an ordered list of elements, a layout id and a style for each face. build() then
 * passes them all to a CardData in one call. Textures that are never set stay null, and both face
 * styles start as CardFaceStyle.plain().
 */
package com.bridatro.biohazardchanges.client.card;

import com.bridatro.biohazardchanges.client.card.elements.CardElement;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class CardBuilder {
    /**
     * Elements keep the order they were added. build() passes this same list to CardData, so an
     * element added after build() also shows up in a card that was already built.
     */
    private final List<CardElement> elements = new ArrayList<>();
    private ResourceLocation frontTexture;
    private ResourceLocation backTexture;
    private ResourceLocation bothTexture;

    private String layoutId = "default";
    private CardFaceStyle frontFaceStyle = CardFaceStyle.plain();
    private CardFaceStyle backFaceStyle = CardFaceStyle.plain();

    public CardBuilder setFrontTexture(ResourceLocation front) { this.frontTexture = front; return this; }
    public CardBuilder setBackTexture(ResourceLocation back) { this.backTexture = back; return this; }
    public CardBuilder setBothTexture(ResourceLocation both) { this.bothTexture = both; return this; }

    public CardBuilder addElement(CardElement element) {
        this.elements.add(element);
        return this;
    }

    public CardBuilder setLayoutId(String layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public CardBuilder setFrontFaceStyle(CardFaceStyle style) {
        this.frontFaceStyle = style;
        return this;
    }

    public CardBuilder setBackFaceStyle(CardFaceStyle style) {
        this.backFaceStyle = style;
        return this;
    }

    public CardData build() {
        return new CardData(frontTexture, backTexture, bothTexture, elements, layoutId, frontFaceStyle, backFaceStyle);
    }
}
