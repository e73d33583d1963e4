package com.bridatro.biohazardchanges.client.card;

import com.mojang.blaze3d.vertex.PoseStack;

/**
 * getSide selects the card face an element belongs to; render3D draws in card units, with the card
 * centred on the origin.
 */
public interface CardElement extends com.bridatro.biohazardchanges.client.card.elements.CardElement {
    CardSide getSide();
    void render3D(PoseStack poseStack, int cardWidth, int cardHeight);

    // CardBuilder takes the newer element type; these older elements draw without the context.
    @Override
    default void render3D(PoseStack poseStack, int cardWidth, int cardHeight, CardRenderContext ctx) {
        render3D(poseStack, cardWidth, cardHeight);
    }
}
