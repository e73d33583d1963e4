/*
 * Draws a text component on a card face, mirrored along x. The pose is saved, offset from the
 * card's centre to its corner and then by x, y and z, and scaled by (-1, 1, 1) before the font
 * draws into the game's shared buffer. Unlike the plain text element, it uses the polygon-offset
 * display mode and enables face culling around the draw.
 */
package com.bridatro.biohazardchanges.client.card;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class ReverseTextElement implements CardElement {
    private final CardSide side;
    private final Component text;
    private final float x, y, z;
    private final int color;
    private final boolean dropShadow;

    public ReverseTextElement(CardSide side, Component text, float x, float y, float z, int color, boolean dropShadow) {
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

        poseStack.m_252880_(-cardWidth / 2f, -cardHeight / 2f, 0);
        poseStack.m_252880_(x, y, z);
        // Culling is switched on here and again after drawing, so it stays enabled when the method
        // returns.
        RenderSystem.enableCull();
        // Negating x flips the text so that glyphs start at the local origin and run toward
        // negative x.
        poseStack.m_85841_(-1.0F, 1.0F, 1.0F);

        // Get the font renderer

        var font = Minecraft.m_91087_().f_91062_;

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
                Font.DisplayMode.POLYGON_OFFSET,
                0,
                0xF000F0 /* full bright */
        );
        buffer.m_109911_();// Needed for proper rendering

        // Restore state
        RenderSystem.enableCull();
        poseStack.m_85849_();
    }
}
