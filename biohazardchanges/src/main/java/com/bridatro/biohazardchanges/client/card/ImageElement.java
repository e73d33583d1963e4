/*
 * Draws one textured rectangle on a card face, stretching the full texture over width by height
 * units placed relative to the card's corner. render3D saves the pose, applies the offsets and
 * binds the texture to shader slot 0. It then builds a four-vertex quad, uploads it and restores
 * the pose, so the caller's transform is left as it was.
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

public class ImageElement implements CardElement {
    private final CardSide side;
    private final ResourceLocation texture;
    private final float x, y, z;
    private final int width, height;

    public ImageElement(CardSide side, ResourceLocation texture, float x, float y, float z, int width, int height) {
        this.side = side;
        this.texture = texture;
        this.x = x;
        this.y = y;
        this.z = z;
        this.width = width;
        this.height = height;
    }

    @Override
    public CardSide getSide() {
        return side;
    }

    @Override
    public void render3D(PoseStack poseStack, int cardWidth, int cardHeight) {
        poseStack.m_85836_();

        // For a 200 by 300 card this first offset is (-100, -150), moving from the card's centre
        // to its corner before x, y and z are applied.
        poseStack.m_252880_(-cardWidth / 2f, -cardHeight / 2f, 0);
        poseStack.m_252880_(x, y, z);

        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderTexture(0, texture);

        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        BufferBuilder bufferBuilder = Tesselator.m_85913_().m_85915_();
        bufferBuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);

        float x2 = width;
        float y2 = height;

        // UV (0, 0) sits at the local origin and (1, 1) at (width, height), so the whole texture
        // is mapped once with no tiling.
        bufferBuilder.m_252986_(matrix, 0, y2, 0).m_7421_(0, 1).m_5752_();
        bufferBuilder.m_252986_(matrix, x2, y2, 0).m_7421_(1, 1).m_5752_();
        bufferBuilder.m_252986_(matrix, x2, 0, 0).m_7421_(1, 0).m_5752_();
        bufferBuilder.m_252986_(matrix, 0, 0, 0).m_7421_(0, 0).m_5752_();

        BufferUploader.m_231202_(bufferBuilder.m_231175_());

        poseStack.m_85849_();
    }
}
