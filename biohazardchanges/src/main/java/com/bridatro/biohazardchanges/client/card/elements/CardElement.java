/*
 * Contract for anything drawn on a card in 3D. By default an element returns a null id and a null
 * transform, which means layouts can't adjust it; the element classes here skip the
 * CardLayoutManager lookup in that case.
 */
package com.bridatro.biohazardchanges.client.card.elements;

import com.mojang.blaze3d.vertex.PoseStack;
import com.bridatro.biohazardchanges.client.card.CardRenderContext;
import com.bridatro.biohazardchanges.client.card.CardSide;
import com.bridatro.biohazardchanges.client.card.layout.ElementTransform;

public interface CardElement {
    default String getElementId() { return null; }
    default ElementTransform getDefaultTransform() { return null; }

    CardSide getSide();

    void render3D(PoseStack poseStack, int cardWidth, int cardHeight, CardRenderContext ctx);
}
