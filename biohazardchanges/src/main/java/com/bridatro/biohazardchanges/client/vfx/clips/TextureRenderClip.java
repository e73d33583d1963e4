/*
 * Draws one textured, tinted square per frame. Its scale, alpha, RGB tint and spin come from
 * instance uniforms written by other clips, such as AnimatedFloatClip. The texture can be a
 * sprite-sheet flipbook, can scroll its UVs, and can face the camera according to BillboardMode.
 * render changes global render state and the pose, then restores both before returning, except
 * when it exits early for an invisible quad.
 */
package com.bridatro.biohazardchanges.client.vfx.clips;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;
import com.bridatro.biohazardchanges.client.vfx.VfxInstance;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class TextureRenderClip extends VfxClip {
    private final ResourceLocation texture;
    /**
     * Uniform keys. A missing uniform reads as 1.0 for scale and alpha.
     */
    private final String scaleUniform;
    private final String alphaUniform;
    /**
     * Each key may be null, which fixes that colour channel at 1.
     */
    private final String rUniform, gUniform, bUniform;
    /**
     * Null means no extra spin. A missing uniform reads as 0.
     */
    private final String rotationUniform;
    private final BillboardMode billboardMode;
    private final VfxBlendMode blendMode;
    private final boolean ignoreDepth;
    /**
     * Used only when billboardMode is NONE. A value of 0 skips that rotation.
     */
    private final float fixedRotX, fixedRotY;
    /**
     * Sprite-sheet grid, frame count and playback rate in frames per second. Rows and columns are
     * raised to at least 1; totalFrames is stored as given.
     */
    private final int uvRows, uvCols, totalFrames, fps;
    /**
     * UV offset added per second, wrapped to less than one texture width or height.
     */
    private final float scrollX, scrollY;

    public TextureRenderClip(int start, int duration, ResourceLocation texture, String scaleKey, String alphaKey,
                             BillboardMode billboardMode, VfxBlendMode blendMode, boolean ignoreDepth) {
        // Uses a 1x1 grid, one frame, fps 0, no tint or spin keys and no scroll, so the whole
        // texture is drawn as a still image.
        this(start, duration, texture, scaleKey, alphaKey, null, null, null, null, billboardMode, blendMode, ignoreDepth, 0, 0, 1, 1, 1, 0, 0, 0);
    }

    public TextureRenderClip(int start, int duration, ResourceLocation texture, String scaleKey, String alphaKey,
                             BillboardMode billboardMode, VfxBlendMode blendMode, boolean ignoreDepth, int rows, int cols, int fps) {
        // The frame count is the whole grid; for example, 4 rows by 4 columns gives 16 frames.
        this(start, duration, texture, scaleKey, alphaKey, null, null, null, null, billboardMode, blendMode, ignoreDepth, 0, 0, rows, cols, rows * cols, fps, 0, 0);
    }

    public TextureRenderClip(int start, int dur, ResourceLocation tex, String scaleKey, String alphaKey,
                             @Nullable String rKey, @Nullable String gKey, @Nullable String bKey, @Nullable String rotKey,
                             BillboardMode billboardMode, VfxBlendMode blendMode, boolean ignoreDepth,
                             float rotX, float rotY, int rows, int cols, int totalFrames, int fps,
                             float scrollX, float scrollY) {
        super(start, dur);
        this.texture = tex;
        this.scaleUniform = scaleKey;
        this.alphaUniform = alphaKey;
        this.rUniform = rKey;
        this.gUniform = gKey;
        this.bUniform = bKey;
        this.rotationUniform = rotKey;
        this.billboardMode = billboardMode;
        this.blendMode = blendMode;
        this.ignoreDepth = ignoreDepth;
        this.fixedRotX = rotX;
        this.fixedRotY = rotY;
        // Keeps the 1/uvCols and 1/uvRows divisions and the remainder by uvCols in render from
        // dividing by zero.
        this.uvRows = Math.max(1, rows);
        this.uvCols = Math.max(1, cols);
        this.totalFrames = totalFrames;
        this.fps = fps;
        this.scrollX = scrollX;
        this.scrollY = scrollY;
    }

    @Override
    public void render(VfxInstance instance, PoseStack ms, MultiBufferSource buffer, float pt) {
        float scale = instance.getUniform(scaleUniform, 1.0f);
        float alpha = instance.getUniform(alphaUniform, 1.0f);

        // Returns before touching the pose or render state, so an early exit needs no cleanup.
        if (alpha <= 0.005f || scale <= 0.005f) return;

        float r = rUniform != null ? instance.getUniform(rUniform, 1.0f) : 1.0f;
        float g = gUniform != null ? instance.getUniform(gUniform, 1.0f) : 1.0f;
        float b = bUniform != null ? instance.getUniform(bUniform, 1.0f) : 1.0f;
        float rot = rotationUniform != null ? instance.getUniform(rotationUniform, 0.0f) : 0.0f;

        // Ticks since the clip began plus the partial tick, converted to seconds at 20 ticks per
        // second.
        float ageTicks = (instance.getAge() - startTime) + pt;
        float ageSeconds = ageTicks / 20.0f;

        int currentFrame = 0;
        // For example, fps 10, 16 frames and 2.35 seconds give (int) 23.5 = 23 and 23 % 16 = frame
        // 7. With one frame or fps 0 the texture stays on frame 0.
        if (totalFrames > 1 && fps > 0) currentFrame = (int) (ageSeconds * fps) % totalFrames;

        // Frames run left to right, row by row. Frame 7 in a 4x4 grid is column 3, row 1, so U
        // spans 0.75 to 1.0 and V spans 0.25 to 0.5.
        int col = currentFrame % uvCols;
        int row = currentFrame / uvCols;
        float uWidth = 1.0f / uvCols;
        float vHeight = 1.0f / uvRows;
        float u0 = col * uWidth;
        float u1 = u0 + uWidth;
        float v0 = row * vHeight;
        float v1 = v0 + vHeight;

        if (scrollX != 0 || scrollY != 0) {
            // The remainder keeps the sign of the speed. For example, scrollX 0.3 after 4 seconds
            // gives 1.2 % 1 ≈ 0.2, and a negative speed gives a negative offset.
            float uOffset = (ageSeconds * scrollX) % 1.0f;
            float vOffset = (ageSeconds * scrollY) % 1.0f;
            u0 += uOffset; u1 += uOffset;
            v0 += vOffset; v1 += vOffset;
        }

        ms.m_85836_();

        // The camera is read on every call, though only the two billboard branches use it.
        Camera camera = Minecraft.m_91087_().f_91063_.m_109153_();

        if (billboardMode == BillboardMode.SPHERICAL) {
            // SPHERICAL applies the camera's full rotation, so the quad follows the camera's
            // orientation on every axis.
            Quaternionf camRot = camera.m_253121_();
            ms.m_252781_(camRot);
        } else if (billboardMode == BillboardMode.CYLINDRICAL) {
            float camY = camera.m_90590_();
            // CYLINDRICAL turns the quad about one axis only, by 180 minus an angle read from the
            // camera.
            ms.m_252781_(Axis.f_252436_.m_252977_(180.0f - camY));
        } else {
            // fixedRotY is applied before fixedRotX. Rotations do not commute, so swapping them
            // changes the result.
            if (fixedRotY != 0) ms.m_252781_(Axis.f_252436_.m_252977_(fixedRotY));
            if (fixedRotX != 0) ms.m_252781_(Axis.f_252529_.m_252977_(fixedRotX));
        }

        // Applied after the orientation step, so the spin acts in the quad's own frame.
        if (rot != 0) ms.m_252781_(Axis.f_252403_.m_252977_(rot));
        // With a half-size of 0.5 the quad is one unit wide, so scale equals its side length; for
        // example, 3 gives a 3-by-3 square.
        ms.m_85841_(scale, scale, scale);

        RenderSystem.setShader(GameRenderer::m_172820_);
        RenderSystem.setShaderTexture(0, texture);
        RenderSystem.enableBlend();
        if (ignoreDepth) RenderSystem.disableDepthTest();
        else RenderSystem.enableDepthTest();
        // Depth writes are off so the translucent quad does not hide what is drawn after it.
        // Culling is off so the quad shows from both sides.
        RenderSystem.depthMask(false);
        RenderSystem.disableCull();

        // Called after blending is enabled, and replaces the blend function with this clip's mode.
        blendMode.apply();

        Matrix4f matrix = ms.m_85850_().m_252922_();
        BufferBuilder builder = Tesselator.m_85913_().m_85915_();
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85819_);

        float size = 0.5f;

        // The +size edge takes v1 and the -size edge takes v0. Each corner gets the same tint and
        // alpha.
        builder.m_252986_(matrix, -size, size, 0).m_7421_(u0, v1).m_85950_(r, g, b, alpha).m_5752_();
        builder.m_252986_(matrix, size, size, 0).m_7421_(u1, v1).m_85950_(r, g, b, alpha).m_5752_();
        builder.m_252986_(matrix, size, -size, 0).m_7421_(u1, v0).m_85950_(r, g, b, alpha).m_5752_();
        builder.m_252986_(matrix, -size, -size, 0).m_7421_(u0, v0).m_85950_(r, g, b, alpha).m_5752_();

        BufferUploader.m_231202_(builder.m_231175_());

        // Depth test is re-enabled and blending disabled here whatever their state was before this
        // method ran.
        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
        RenderSystem.enableCull();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();

        // The pose change is undone only after the draw, because the matrix captured above depends
        // on it.
        ms.m_85849_();
    }
}
