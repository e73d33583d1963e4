/*
 * Collects card textures and elements through chained setters, each of which returns the builder.
 * Unset textures stay null. build hands the same elements list to the CardData, so elements added
 * after build also appear in that card and in every other card built by this builder.
 */
package com.bridatro.biohazardchanges.client.card;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class CardBuilder {
    private final List<CardElement> elements = new ArrayList<>();
    private ResourceLocation frontTexture;
    private ResourceLocation backTexture;
    private ResourceLocation bothTexture;

    public CardBuilder setFrontTexture(ResourceLocation front) {
        this.frontTexture = front;
        return this;
    }

    public CardBuilder setBackTexture(ResourceLocation back) {
        this.backTexture = back;
        return this;
    }

    public CardBuilder setBothTexture(ResourceLocation both) {
        this.bothTexture = both;
        return this;
    }

    public CardBuilder addElement(CardElement element) {
        elements.add(element);
        return this;
    }

    public CardData build() {
        return new CardData(frontTexture, backTexture, bothTexture, elements);
    }
}
