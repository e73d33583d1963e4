/*
 * Draws a flat textured rectangle with the foil shader, binding the base image to sampler 0 and
 * the foil map to sampler 1. Its position comes from the constructor or, when an element id is
 * set, from per-field CardLayoutManager overrides. There is no scale, so width and height are used
 * directly as units. The quad is built and uploaded at once, so it draws with the shader and
 * textures set just before it.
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

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class FoilCardElement implements CardElement {
    private final CardSide side;
    private final ResourceLocation baseTexture;
    private final ResourceLocation foilMapTexture;
    private final float x, y, z;
    private final int width, height;
    private final String elementId;

    public FoilCardElement(CardSide side, ResourceLocation baseTexture, ResourceLocation foilMapTexture, float x, float y, float z, int width, int height) {
        this(null, side, baseTexture, foilMapTexture, x, y, z, width, height);
    }

    public FoilCardElement(String elementId, CardSide side, ResourceLocation baseTexture, ResourceLocation foilMapTexture, float x, float y, float z, int width, int height) {
        this.side = side;
        this.baseTexture = baseTexture;
        this.foilMapTexture = foilMapTexture;
        this.x = x; this.y = y; this.z = z;
        this.width = width; this.height = height;
        this.elementId = elementId;
    }

    @Override
    public CardSide getSide() { return this.side; }

    @Override
    public String getElementId() { return elementId; }

    /**
     * Only position is exposed to layouts; width, height and both textures can't be overridden.
     */
    @Override
    public ElementTransform getDefaultTransform() {
        if (elementId == null) return null;
        return ElementTransform.ofXYZ(x, y, z);
    }

    @Override
    public void render3D(PoseStack poseStack, int cardWidth, int cardHeight, CardRenderContext ctx) {
        poseStack.m_85836_();

        // Uses the same half-card shift as the other elements, so their coordinates share one
        // origin.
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

        RenderSystem.setShader(ModShaders::getFoilShader);
        RenderSystem.setShaderTexture(0, this.baseTexture);
        RenderSystem.setShaderTexture(1, this.foilMapTexture);

        Matrix4f pose = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();
        BufferBuilder builder = Tesselator.m_85913_().m_85915_();
        // Each vertex below supplies four attributes in a fixed order that must match
        // DefaultVertexFormat.f_85822_. Changing the format means changing every vertex chain.
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85822_);

        float w = (float) width;
        float h = (float) height;

        // UV (0,0) sits at the origin corner and (1,1) at (w,h), so the whole textures stretch
        // over the quad; a 32x48 element shows them across 32 by 48 units. Every vertex is white
        // and has normal (0,0,1), run through the pose's normal matrix.
        builder.m_252986_(pose, 0, h, 0).m_7421_(0, 1).m_6122_(255, 255, 255, 255).m_252939_(normal, 0, 0, 1).m_5752_();
        builder.m_252986_(pose, w, h, 0).m_7421_(1, 1).m_6122_(255, 255, 255, 255).m_252939_(normal, 0, 0, 1).m_5752_();
        builder.m_252986_(pose, w, 0, 0).m_7421_(1, 0).m_6122_(255, 255, 255, 255).m_252939_(normal, 0, 0, 1).m_5752_();
        builder.m_252986_(pose, 0, 0, 0).m_7421_(0, 0).m_6122_(255, 255, 255, 255).m_252939_(normal, 0, 0, 1).m_5752_();

        BufferUploader.m_231202_(builder.m_231175_());

        poseStack.m_85849_();
    }
}
