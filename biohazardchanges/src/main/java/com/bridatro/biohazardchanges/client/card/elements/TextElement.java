/*
 * Draws one unwrapped line of text on a card side, measured from a corner of the card. The
 * constructor position is the default. When the element has an id, a layout entry for it replaces
 * each of its non-null axes. Drawing uses SEE_THROUGH mode, and the batch is flushed before the
 * pose is restored.
 */
package com.bridatro.biohazardchanges.client.card.elements;

import com.mojang.blaze3d.vertex.PoseStack;
import com.bridatro.biohazardchanges.client.card.CardRenderContext;
import com.bridatro.biohazardchanges.client.card.CardSide;
import com.bridatro.biohazardchanges.client.card.layout.CardLayoutManager;
import com.bridatro.biohazardchanges.client.card.layout.ElementTransform;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;

public class TextElement implements CardElement {
    private final CardSide side;
    private final Component text;
    private final float x, y, z;
    private final int color;
    private final boolean dropShadow;
    private final String elementId;

    /**
     * With no id the element can't be moved by a layout, and getDefaultTransform returns null.
     */
    public TextElement(CardSide side, Component text, float x, float y, float z, int color, boolean dropShadow) {
        this(null, side, text, x, y, z, color, dropShadow);
    }

    public TextElement(String elementId, CardSide side, Component text, float x, float y, float z, int color, boolean dropShadow) {
        this.side = side;
        this.text = text;
        this.x = x;
        this.y = y;
        this.z = z;
        this.color = color;
        this.dropShadow = dropShadow;
        this.elementId = elementId;
    }

    @Override
    public CardSide getSide() {
        return side;
    }
    @Override
    public String getElementId() {
        return elementId;
    }

    @Override
    public ElementTransform getDefaultTransform() {
        return (elementId == null) ? null : ElementTransform.ofXYZ(x, y, z);
    }

    @Override
    public void render3D(PoseStack poseStack, int cardWidth, int cardHeight, CardRenderContext ctx) {
        poseStack.m_85836_();
        // Minus half the card size moves the origin from the card centre to a corner, so x and y
        // are corner-relative.
        poseStack.m_252880_(-cardWidth / 2.0f, -cardHeight / 2.0f, 0);
        float rx = x, ry = y, rz = z;
        if (elementId != null) {
            var t = CardLayoutManager.get(ctx.layoutId(), elementId);
            // Overrides apply per axis. A layout entry setting only x keeps the default y and z.
            if (t != null) {
                if (t.x != null) rx = t.x;
                if (t.y != null) ry = t.y;
                if (t.z != null) rz = t.z;
            }
        }
        poseStack.m_252880_(rx, ry, rz);
        Font font = Minecraft.m_91087_().f_91062_;
        MultiBufferSource.BufferSource buffer = Minecraft.m_91087_().m_91269_().m_110104_();
        font.m_272077_(
            text,
            0, 0,
            color,
            dropShadow,
            poseStack.m_85850_().m_252922_(),
            buffer,
            Font.DisplayMode.SEE_THROUGH,
            0,
            0xF000F0
        );
        
        // Flushed before the pop so the text uses this element's pose rather than a later one.
        buffer.m_109911_();
        poseStack.m_85849_();
    }
}
