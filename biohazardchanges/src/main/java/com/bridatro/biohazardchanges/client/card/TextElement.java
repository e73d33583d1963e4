/*
 * Draws a text component at a point on a card face, measured from the card's corner after
 * offsetting by half the card's size. The font draws with its own origin at 0, 0 in the translated
 * pose, using full-bright light, into the game's shared buffer.
 */
package com.bridatro.biohazardchanges.client.card;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class TextElement implements CardElement {
    private final CardSide side;
    private final Component text;
    private final float x, y, z;
    private final int color;
    private final boolean dropShadow;

    public TextElement(CardSide side, Component text, float x, float y, float z, int color, boolean dropShadow) {
        this.side = side;
        this.text = text;
        this.x = x;
        this.y = y;
        this.z = z;
        this.color = color;
        this.dropShadow = dropShadow;
    }

    @Override
    public CardSide getSide() {
        return side;
    }

    @Override
    public void render3D(PoseStack poseStack, int cardWidth, int cardHeight) {
        // Save state
        poseStack.m_85836_();

        // For a 200 by 300 card the text origin becomes (x - 100, y - 150) relative to the card
        // centre.
        poseStack.m_252880_(-cardWidth / 2f, -cardHeight / 2f, 0);
        poseStack.m_252880_(x, y, z);

        // Get the font renderer

        var font = Minecraft.m_91087_().f_91062_;

        // The text uses the SEE_THROUGH display mode, which Minecraft uses for labels that stay
        // visible through other geometry, unlike the polygon-offset mode of the mirrored element.
        var buffer = Minecraft.m_91087_().m_91269_().m_110104_();
        // Draw the text
        font.m_272077_(
                this.text,
                0,
                0,
                color,
                dropShadow,
                poseStack.m_85850_().m_252922_(),
                buffer,
                Font.DisplayMode.SEE_THROUGH,
                0,
                0xF000F0 /* full bright */
        );
        buffer.m_109911_();// Needed for proper rendering

        // Restore state
        poseStack.m_85849_();
    }
}
