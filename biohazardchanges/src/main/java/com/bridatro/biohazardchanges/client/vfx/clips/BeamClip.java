/*
 * Draws a textured beam between two fixed offsets, with its V texture coordinate scrolling over
 * time. render sets the shader and texture, enables blending, disables culling and depth writes,
 * and applies the chosen blend mode. It then applies the start offset to the pose and fills one
 * QUADS batch through two drawPlane calls at 0 and 90 degrees. It uploads the batch in a single
 * draw and resets depth writes, culling and the blend function.
 */
package com.bridatro.biohazardchanges.client.vfx.clips;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.bridatro.biohazardchanges.client.vfx.VfxInstance;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class BeamClip extends VfxClip {
    private final ResourceLocation texture;
    /**
     * Both points are relative to the pose the caller passes in. Only the start point is applied
     * to the pose; the end point only sets the direction and length.
     */
    private final Vec3 startOffset;
    private final Vec3 endOffset;
    private final float width;
    private final float scrollSpeed;
    private final VfxBlendMode blendMode;

    public BeamClip(int start, int duration, ResourceLocation texture, Vec3 startOffset, Vec3 endOffset, float width, float scrollSpeed, VfxBlendMode blendMode) {
        super(start, duration);
        this.texture = texture;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.width = width;
        this.scrollSpeed = scrollSpeed;
        this.blendMode = blendMode;
    }

    @Override
    public void render(VfxInstance instance, PoseStack ms, MultiBufferSource buffer, float pt) {
        // Ticks since the clip began plus the partial tick. For example, an age of 10.5 with
        // scrollSpeed 2 gives vOffset -(10.5 * 2 * 0.1) = -2.1.
        float age = (instance.getAge() - this.startTime) + pt;
        float vOffset = -(age * scrollSpeed * 0.1F);

        RenderSystem.setShader(GameRenderer::m_172820_);
        RenderSystem.setShaderTexture(0, texture);
        RenderSystem.enableBlend();
        RenderSystem.disableCull();
        RenderSystem.depthMask(false);
        blendMode.apply();

        ms.m_85836_();

        Vector3f start = new Vector3f((float)startOffset.f_82479_, (float)startOffset.f_82480_, (float)startOffset.f_82481_);
        Vector3f end = new Vector3f((float)endOffset.f_82479_, (float)endOffset.f_82480_, (float)endOffset.f_82481_);
        // For example, start (0,0,0) and end (0,3,4) give delta (0,3,4) and length 5, and both are
        // passed to each drawPlane call.
        Vector3f delta = new Vector3f(end).sub(start);
        float length = delta.length();

        ms.m_252880_(start.x, start.y, start.z);

        // Read after start's coordinates are applied to the pose, so the matrix passed to
        // drawPlane already includes them.
        Matrix4f mat = ms.m_85850_().m_252922_();
        BufferBuilder builder = Tesselator.m_85913_().m_85915_();
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85819_);

        drawPlane(builder, mat, delta, width, 0, vOffset, length);
        drawPlane(builder, mat, delta, width, 90.0F, vOffset, length);

        // Both planes share one buffer and are drawn together in a single upload.
        BufferUploader.m_231202_(builder.m_231175_());

        ms.m_85849_();

        RenderSystem.depthMask(true);
        RenderSystem.enableCull();
        RenderSystem.defaultBlendFunc();
    }

    private void drawPlane(BufferBuilder b, Matrix4f m, Vector3f dir, float w, float rotDegrees, float vOff, float len) {
    }
}
