/*
 * Draws a size by size square on a card face that shows one fixed square region of skinTexture. It
 * follows the same sequence as the image element: save the pose, offset from the card's centre to
 * its corner and then by x, y and z, bind the texture, submit one quad and restore the pose.
 * Positions here are integers rather than floats.
 */
package com.bridatro.biohazardchanges.client.card;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

public class PlayerFaceElement implements CardElement {
    private final CardSide side;
    private final ResourceLocation skinTexture;
    private final int x, y, z;
    private final int size;

    public PlayerFaceElement(CardSide side, ResourceLocation skinTexture, int x, int y, int z, int size) {
        this.side = side;
        this.skinTexture = skinTexture;
        this.x = x;
        this.y = y;
        this.z = z;
        this.size = size;
    }

    @Override
    public CardSide getSide() {
        return side;
    }

    @Override
    public void render3D(PoseStack poseStack, int cardWidth, int cardHeight) {
        poseStack.m_85836_();

        poseStack.m_252880_(-cardWidth / 2f, -cardHeight / 2f, 0);
        poseStack.m_252880_(x, y, z);

        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderTexture(0, skinTexture);

        // The UV window runs from 1/8 to 2/8 on both axes, which is 0.125 to 0.25; on a 64-pixel
        // texture that is the square from pixel 8 to pixel 16.
        float u0 = 1.0f / 8f;
        float v0 = 1.0f / 8f;
        float u1 = 2.0f / 8f;
        float v1 = 2.0f / 8f;

        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        BufferBuilder buffer = Tesselator.m_85913_().m_85915_();
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);

        // Each corner is paired with the matching UV corner, so the region is stretched to size
        // units whatever the texture's resolution.
        buffer.m_252986_(matrix, 0, size, 0).m_7421_(u0, v1).m_5752_();
        buffer.m_252986_(matrix, size, size, 0).m_7421_(u1, v1).m_5752_();
        buffer.m_252986_(matrix, size, 0, 0).m_7421_(u1, v0).m_5752_();
        buffer.m_252986_(matrix, 0, 0, 0).m_7421_(u0, v0).m_5752_();

        BufferUploader.m_231202_(buffer.m_231175_());
        poseStack.m_85849_();
    }
}
