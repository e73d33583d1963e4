/*
 * Pairs a face shader with a tint and an optional foil map. The factories keep these consistent:
 * only foil() supplies a foil map, while plain() and hologram() leave it null, and plain() also
 * uses no tint.
 */
package com.bridatro.biohazardchanges.client.card;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public record CardFaceStyle(
        CardFaceShader shader,
        CardFaceTint tint,
        @Nullable ResourceLocation foilMapTexture
) {
    public static CardFaceStyle plain() {
        return new CardFaceStyle(CardFaceShader.NONE, CardFaceTint.none(), null);
    }

    public static CardFaceStyle foil(CardFaceTint tint, ResourceLocation foilMapTexture) {
        return new CardFaceStyle(CardFaceShader.FOIL, tint, foilMapTexture);
    }

    public static CardFaceStyle hologram(CardFaceTint tint) {
        return new CardFaceStyle(CardFaceShader.HOLOGRAM, tint, null);
    }
}
