/*
 * Draws a textured rectangle of width by height on one card side, either with one flat tint or
 * with a vertical colour gradient built from equal-height bands. The position comes from the
 * constructor's x, y and z. When the element has an id and the layout named by the render context
 * holds an entry for it, each non-null axis of that entry replaces the default.
 * getDefaultTransform reports the constructor position only for elements with an id, which are the
 * only ones render3D looks up. render3D undoes its own pose changes at the end, so the next
 * element starts from the caller's pose.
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

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

public class ImageElement implements CardElement {
    private final CardSide side;
    private final ResourceLocation texture;
    private final float x;
    private final float y;
    private final float z;
    private final int width;
    private final int height;
    private final String elementId;
    private final int tintArgb;
    /**
     * Null or fewer than two entries selects the flat tintArgb path. Otherwise each adjacent pair
     * of stops colours one band.
     */
    private final int[] verticalGradientStops;

    public ImageElement(CardSide side, ResourceLocation texture, float x, float y, float z, int width, int height) {
        // Without an id no layout lookup happens and getDefaultTransform returns null. The tint is
        // opaque white.
        this(null, side, texture, x, y, z, width, height, 0xFFFFFFFF, null);
    }

    public ImageElement(String elementId, CardSide side, ResourceLocation texture, float x, float y, float z, int width, int height, int tintArgb) {
        this(elementId, side, texture, x, y, z, width, height, tintArgb, null);
    }

    public ImageElement(String elementId, CardSide side, ResourceLocation texture, float x, float y, float z, int width, int height, int[] verticalGradientStops) {
        this(elementId, side, texture, x, y, z, width, height, 0xFFFFFFFF, verticalGradientStops);
    }

    /**
     * tintArgb is ignored whenever a gradient with at least two stops is given.
     */
    private ImageElement(String elementId, CardSide side, ResourceLocation texture, float x, float y, float z, int width, int height, int tintArgb, int[] verticalGradientStops) {
        this.side = side;
        this.texture = texture;
        this.x = x;
        this.y = y;
        this.z = z;
        this.width = width;
        this.height = height;
        this.elementId = elementId;
        this.tintArgb = tintArgb;
        this.verticalGradientStops = verticalGradientStops;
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
        // Offsetting by minus half the card size means x and y are measured from a corner of the
        // card rather than from its centre.
        poseStack.m_252880_(-cardWidth / 2.0f, -cardHeight / 2.0f, 0);

        float rx = x, ry = y, rz = z;
        // Overrides apply one axis at a time. A layout entry with only y set moves the element
        // vertically and keeps the default x and z.
        if (elementId != null) {
            ElementTransform t = CardLayoutManager.get(ctx.layoutId(), elementId);
            if (t != null) {
                if (t.x != null) rx = t.x;
                if (t.y != null) ry = t.y;
                if (t.z != null) rz = t.z;
            }
        }
        poseStack.m_252880_(rx, ry, rz);
        RenderSystem.setShader(GameRenderer::m_172820_);
        RenderSystem.setShaderTexture(0, texture);
        // The shader colour is reset to white so colour left by earlier drawing is not applied
        // here. The per-vertex colours below carry the tint instead.
        RenderSystem.setShaderColor(1, 1, 1, 1);

        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        BufferBuilder bufferBuilder = Tesselator.m_85913_().m_85915_();

        float w = (float) width;
        float h = (float) height;

        // Example with three stops: segments is 2, so band 0 spans fractions 0 to 0.5 and band 1
        // spans 0.5 to 1. For height 100 the bands cover y 0–50 and 50–100. The texture V
        // coordinate uses the same fraction, so the image is laid across the bands without
        // stretching.
        if (verticalGradientStops != null && verticalGradientStops.length >= 2) {
            int segments = verticalGradientStops.length - 1;
            for (int i = 0; i < segments; i++) {
                float v0 = (float) i / (float) segments;
                float v1 = (float) (i + 1) / (float) segments;
                float y0 = h * v0;
                float y1 = h * v1;
                int cTop = normalizeArgb(verticalGradientStops[i]);
                int cBot = normalizeArgb(verticalGradientStops[i + 1]);
                // Each band is begun, filled with four vertices and uploaded on its own, so a
                // gradient costs one draw per band.
                bufferBuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85819_);
                // The two bottom vertices take the lower stop's colour and the two top vertices
                // the upper stop's, so colour blends down the band. Neighbouring bands share a
                // stop at their seam, which keeps the gradient continuous.
                bufferBuilder.m_252986_(matrix, 0, y1, 0).m_7421_(0, v1).m_6122_(red(cBot), green(cBot), blue(cBot), alpha(cBot)).m_5752_();
                bufferBuilder.m_252986_(matrix, w, y1, 0).m_7421_(1, v1).m_6122_(red(cBot), green(cBot), blue(cBot), alpha(cBot)).m_5752_();
                bufferBuilder.m_252986_(matrix, w, y0, 0).m_7421_(1, v0).m_6122_(red(cTop), green(cTop), blue(cTop), alpha(cTop)).m_5752_();
                bufferBuilder.m_252986_(matrix, 0, y0, 0).m_7421_(0, v0).m_6122_(red(cTop), green(cTop), blue(cTop), alpha(cTop)).m_5752_();
                BufferUploader.m_231202_(bufferBuilder.m_231175_());
            }
        } else {
            // The whole texture, U and V from 0 to 1, goes on a single quad with the same colour
            // at every corner.
            int c = normalizeArgb(tintArgb);
            bufferBuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85819_);
            bufferBuilder.m_252986_(matrix, 0, h, 0).m_7421_(0, 1).m_6122_(red(c), green(c), blue(c), alpha(c)).m_5752_();
            bufferBuilder.m_252986_(matrix, w, h, 0).m_7421_(1, 1).m_6122_(red(c), green(c), blue(c), alpha(c)).m_5752_();
            bufferBuilder.m_252986_(matrix, w, 0, 0).m_7421_(1, 0).m_6122_(red(c), green(c), blue(c), alpha(c)).m_5752_();
            bufferBuilder.m_252986_(matrix, 0, 0, 0).m_7421_(0, 0).m_6122_(red(c), green(c), blue(c), alpha(c)).m_5752_();
            BufferUploader.m_231202_(bufferBuilder.m_231175_());
        }

        poseStack.m_85849_();
    }

    // A colour with zero alpha is treated as fully opaque
    private static int normalizeArgb(int c) {
        // Example: 0x336699 has alpha 0 and becomes 0xFF336699, so a plain RGB constant such as
        // 0x000000 draws as opaque black. Any colour with alpha 0 comes out opaque.
        return ((c >>> 24) == 0) ? (0xFF000000 | c) : c;
    }

    /**
     * The unsigned shift keeps alpha in 0–255 even when the top bit makes the int negative.
     */
    private static int alpha(int c) { return (c >>> 24) & 0xFF; }
    private static int red(int c)   { return (c >>> 16) & 0xFF; }
    private static int green(int c) { return (c >>> 8) & 0xFF; }
    private static int blue(int c)  { return c & 0xFF; }
}
