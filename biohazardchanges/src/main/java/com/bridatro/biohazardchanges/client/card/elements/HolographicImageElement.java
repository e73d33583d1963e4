/*
 * Draws a textured rectangle with the hologram shader and alpha blending. Its position comes from
 * the constructor, or from per-field CardLayoutManager overrides when an element id is set. The
 * quad covers width by height units from the half-card-shifted origin and is uploaded at once, so
 * the shader, texture and blend state set just before apply to it.
 */
package com.bridatro.biohazardchanges.client.card.elements;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.bridatro.biohazardchanges.client.card.CardRenderContext;
import com.bridatro.biohazardchanges.client.card.CardSide;
import com.bridatro.biohazardchanges.client.card.layout.CardLayoutManager;
import com.bridatro.biohazardchanges.client.card.layout.ElementTransform;
import com.bridatro.biohazardchanges.client.render.ModShaders;

import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

public class HolographicImageElement implements CardElement {
    private final CardSide side;
    private final ResourceLocation texture;
    private final float x, y, z;
    private final int width, height;
    private final String elementId;

    public HolographicImageElement(CardSide side, ResourceLocation texture, float x, float y, float z, int width, int height) {
        this(null, side, texture, x, y, z, width, height);
    }

    public HolographicImageElement(String elementId, CardSide side, ResourceLocation texture, float x, float y, float z, int width, int height) {
        this.side = side;
        this.texture = texture;
        this.x = x; this.y = y; this.z = z;
        this.width = width; this.height = height;
        this.elementId = elementId;
    }

    @Override
    public CardSide getSide() { return this.side; }

    @Override
    public String getElementId() { return elementId; }

    @Override
    public ElementTransform getDefaultTransform() {
        // Only x, y and z are exposed to layouts; width, height and texture stay fixed.
        if (elementId == null) return null;
        return ElementTransform.ofXYZ(x, y, z);
    }

    @Override
    public void render3D(PoseStack poseStack, int cardWidth, int cardHeight, CardRenderContext ctx) {
        poseStack.m_85836_();

        poseStack.m_252880_(-cardWidth / 2.0f, -cardHeight / 2.0f, 0);

        float rx = this.x;
        float ry = this.y;
        float rz = this.z;

        if (elementId != null) {
            ElementTransform t = CardLayoutManager.get(ctx.layoutId(), elementId);
            if (t != null) {
                if (t.x != null) rx = t.x;
                if (t.y != null) ry = t.y;
                if (t.z != null) rz = t.z;
            }
        }

        poseStack.m_252880_(rx, ry, rz);

        RenderSystem.setShader(ModShaders::getHologramShader);
        RenderSystem.setShaderTexture(0, texture);
        // Blending is on only for this draw and is switched off afterwards, whatever its state was
        // before the call.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        BufferBuilder bufferBuilder = Tesselator.m_85913_().m_85915_();
        // Each vertex carries three attributes and no normal, matching
        // DefaultVertexFormat.f_85819_. The foil element's format adds a normal.
        bufferBuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85819_);
        float w = (float)width;
        float h = (float)height;

        // Corners run (0,h), (w,h), (w,0), (0,0) with UVs of 0 or 1, so the whole texture spans
        // the quad in white. A 64x32 element covers 64 by 32 units.
        bufferBuilder.m_252986_(matrix, 0, h, 0).m_7421_(0, 1).m_6122_(255, 255, 255, 255).m_5752_();
        bufferBuilder.m_252986_(matrix, w, h, 0).m_7421_(1, 1).m_6122_(255, 255, 255, 255).m_5752_();
        bufferBuilder.m_252986_(matrix, w, 0, 0).m_7421_(1, 0).m_6122_(255, 255, 255, 255).m_5752_();
        bufferBuilder.m_252986_(matrix, 0, 0, 0).m_7421_(0, 0).m_6122_(255, 255, 255, 255).m_5752_();
        BufferUploader.m_231202_(bufferBuilder.m_231175_());

        RenderSystem.disableBlend();
        poseStack.m_85849_();
    }
}
