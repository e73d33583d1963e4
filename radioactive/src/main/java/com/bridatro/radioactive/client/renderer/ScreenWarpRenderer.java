/*
 * Draws a multi-pass full-screen distortion effect as a client GUI overlay. onRegisterShaders
 * builds and stores the shaders once, and OVERLAY uses them on each call where intensity is
 * positive. Each such call copies the main image, seeds a fluid state from a vector-field pass
 * when needsFluidSeed is set, advances that state one step between two alternating targets,
 * composites the dispersion and visualisation passes onto the main target, and keeps a copy of the
 * result for the next call. All shaders, targets and the seed flag are static fields shared by
 * OVERLAY and resetBuffers; resetBuffers drops the targets so the next call rebuilds them and
 * reseeds.
 */
package com.bridatro.radioactive.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.bridatro.radioactive.client.RadForgeClient;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ScreenWarpRenderer {

    // Shader instances
    private static ShaderInstance screenWarpShader;
    /**
     * Builds the vector field that seeds the fluid; it samples copyTarget in texture unit 0 and
     * takes an optional OutSize uniform.
     */
    private static ShaderInstance vfieldShader;
    /**
     * Final composite shader: unit 0 gets the current fluid state, unit 1 the frame copy and unit
     * 2 the previous call's output, plus an optional EffectIntensity.
     */
    private static ShaderInstance dispersionShader;
    /**
     * Advances the fluid one step per call from fluidPing into fluidPong, with the noise texture
     * in unit 1 and optional OutSize and Time uniforms.
     */
    private static ShaderInstance fluidSimShader;
    /**
     * A null value here skips only the visualisation and feedback passes, whereas a null vfield or
     * dispersion shader makes OVERLAY return before drawing anything.
     */
    private static ShaderInstance fluidVisShader;

    // Render targets; fluidPing and fluidPong are swapped every frame
    private static com.mojang.blaze3d.pipeline.RenderTarget copyTarget;
    /**
     * Written only while needsFluidSeed is true; on all other calls it keeps its last contents
     * unused.
     */
    private static com.mojang.blaze3d.pipeline.RenderTarget vfieldTarget;
    /**
     * After each swap this holds the newest fluid state, which dispersion, visualisation and the
     * next simulation step all read.
     */
    private static com.mojang.blaze3d.pipeline.RenderTarget fluidPing;
    private static com.mojang.blaze3d.pipeline.RenderTarget fluidPong;
    /**
     * Starts true so the first call seeds. It is set again whenever copyTarget, vfieldTarget,
     * fluidPing or fluidPong is recreated and by resetBuffers, and cleared only after seeding.
     */
    private static boolean needsFluidSeed = true;
    /**
     * Holds main as it stood at the end of the previous OVERLAY call and is bound to unit 2 of the
     * dispersion pass.
     */
    private static com.mojang.blaze3d.pipeline.RenderTarget feedbackTarget;

    /**
     * Loads each shader with the same vertex format the overlay quads use, so positions and UVs
     * match what the shaders expect. An IOException from loading propagates out of the handler.
     */
    @SubscribeEvent
    public static void onRegisterShaders(RegisterShadersEvent event) throws IOException {
        screenWarpShader = new ShaderInstance(event.getResourceProvider(),
                new net.minecraft.resources.ResourceLocation("radioactive", "screen_warp"),
                DefaultVertexFormat.f_85817_);
        event.registerShader(screenWarpShader, shader -> {
            // Uniforms are set in the render loop for dynamic updates
        });
        // Each shader is stored in its static field before registration, so OVERLAY reads the
        // fields directly and never depends on the registration callbacks.
        vfieldShader = new ShaderInstance(event.getResourceProvider(),
                new net.minecraft.resources.ResourceLocation("radioactive", "shadertoy_vfield"),
                DefaultVertexFormat.f_85817_);
        event.registerShader(vfieldShader, shader -> {
        });
        dispersionShader = new ShaderInstance(event.getResourceProvider(),
                new net.minecraft.resources.ResourceLocation("radioactive", "shadertoy_dispersion"),
                DefaultVertexFormat.f_85817_);
        event.registerShader(dispersionShader, shader -> {
        });
        fluidSimShader = new ShaderInstance(event.getResourceProvider(),
                new net.minecraft.resources.ResourceLocation("radioactive", "screen_fluid_sim"),
                DefaultVertexFormat.f_85817_);
        event.registerShader(fluidSimShader, shader -> {
        });
        fluidVisShader = new ShaderInstance(event.getResourceProvider(),
                new net.minecraft.resources.ResourceLocation("radioactive", "screen_fluid_vis"),
                DefaultVertexFormat.f_85817_);
        event.registerShader(fluidVisShader, shader -> {
        });
    }

    /**
     * The passes run in a fixed order: copy, optional seed, simulate, swap, dispersion,
     * visualisation, feedback capture. Dispersion must follow the swap to see the state just
     * written, and feedback capture must come last so the next call's dispersion sees this call's
     * final image.
     */
    public static final IGuiOverlay OVERLAY = (gui, guiGraphics, partialTick, screenWidth, screenHeight) -> {
        // Returning here, before any target is checked, means no targets are allocated until both
        // shaders exist.
        if (vfieldShader == null || dispersionShader == null)
            return;

        Minecraft mc = Minecraft.m_91087_();
        // f_91073_ is read later to compute Time, so this check guards those reads.
        if (mc.f_91073_ == null || mc.f_91074_ == null)
            return;

        // Zero or negative intensity skips everything, including the fluid step, so the fluid
        // state stays frozen in its targets until intensity rises again.
        float intensity = RadForgeClient.getShaderIntensity();
        if (intensity <= 0.0f)
            return;

        com.mojang.blaze3d.pipeline.RenderTarget main = mc.m_91385_();

        // State management for replacing targets if screen size changes
        if (copyTarget == null || copyTarget.f_83915_ != main.f_83915_ || copyTarget.f_83916_ != main.f_83916_) {
            // Each target is matched against main's f_83915_ and f_83916_; on any mismatch, the
            // old target goes through m_83930_ and is replaced by a new TextureTarget sized like
            // main.
            if (copyTarget != null)
                copyTarget.m_83930_();
            copyTarget = new com.mojang.blaze3d.pipeline.TextureTarget(main.f_83915_, main.f_83916_, false, true);
            copyTarget.m_83931_(0.0f, 0.0f, 0.0f, 0.0f);
            // A recreated target in the fluid chain has lost its previous contents, so the state
            // must be seeded again.
            needsFluidSeed = true;
        }

        if (vfieldTarget == null || vfieldTarget.f_83915_ != main.f_83915_ || vfieldTarget.f_83916_ != main.f_83916_) {
            if (vfieldTarget != null)
                vfieldTarget.m_83930_();
            vfieldTarget = new com.mojang.blaze3d.pipeline.TextureTarget(main.f_83915_, main.f_83916_, false, true);
            vfieldTarget.m_83931_(0.0f, 0.0f, 0.0f, 0.0f);
            needsFluidSeed = true;
        }

        if (fluidPing == null || fluidPing.f_83915_ != main.f_83915_ || fluidPing.f_83916_ != main.f_83916_) {
            if (fluidPing != null)
                fluidPing.m_83930_();
            fluidPing = new com.mojang.blaze3d.pipeline.TextureTarget(main.f_83915_, main.f_83916_, false, true);
            fluidPing.m_83931_(0.0f, 0.0f, 0.0f, 0.0f);
            needsFluidSeed = true;
        }

        if (fluidPong == null || fluidPong.f_83915_ != main.f_83915_ || fluidPong.f_83916_ != main.f_83916_) {
            if (fluidPong != null)
                fluidPong.m_83930_();
            fluidPong = new com.mojang.blaze3d.pipeline.TextureTarget(main.f_83915_, main.f_83916_, false, true);
            fluidPong.m_83931_(0.0f, 0.0f, 0.0f, 0.0f);
            needsFluidSeed = true;
        }

        // Recreating feedbackTarget does not set needsFluidSeed, because it feeds only dispersion
        // and not the fluid chain.
        if (feedbackTarget == null || feedbackTarget.f_83915_ != main.f_83915_ || feedbackTarget.f_83916_ != main.f_83916_) {
            if (feedbackTarget != null)
                feedbackTarget.m_83930_();
            feedbackTarget = new com.mojang.blaze3d.pipeline.TextureTarget(main.f_83915_, main.f_83916_, false, true);
            feedbackTarget.m_83931_(0.0f, 0.0f, 0.0f, 0.0f);
        }

        // 1. Copy main target to copyTarget
        copyTarget.m_83947_(true);
        // Depth testing stays off from here through the visualisation pass, so full-screen quads
        // are never rejected by depth.
        com.mojang.blaze3d.systems.RenderSystem.setShader(GameRenderer::m_172817_);
        com.mojang.blaze3d.systems.RenderSystem.disableDepthTest();

        // The matrix comes from the GUI pose stack, so each quad spans 0..screenWidth by
        // 0..screenHeight in GUI units while UVs span 0..1, mapping the whole source onto the
        // whole target.
        org.joml.Matrix4f mat = guiGraphics.m_280168_().m_85850_().m_252922_();
        com.mojang.blaze3d.vertex.Tesselator tessellator = com.mojang.blaze3d.vertex.Tesselator.m_85913_();
        com.mojang.blaze3d.vertex.BufferBuilder buffer = tessellator.m_85915_();

        com.mojang.blaze3d.systems.RenderSystem.setShaderTexture(0, main.m_83975_());

        buffer.m_166779_(com.mojang.blaze3d.vertex.VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
        // The corners run (0,0), (0,h), (w,h), (w,0) with UVs (0,0), (0,1), (1,1), (1,0), and
        // every later pass repeats this quad.
        buffer.m_252986_(mat, 0, 0, 0).m_7421_(0, 0).m_5752_();
        buffer.m_252986_(mat, 0, screenHeight, 0).m_7421_(0, 1).m_5752_();
        buffer.m_252986_(mat, screenWidth, screenHeight, 0).m_7421_(1, 1).m_5752_();
        buffer.m_252986_(mat, screenWidth, 0, 0).m_7421_(1, 0).m_5752_();
        tessellator.m_85914_();

        // Seeding runs only on the first call after a reset or recreation; after that the fluid
        // evolves only from its own previous state.
        if (needsFluidSeed) {
            // 2. Pass 1: Shadertoy -> vfieldTarget (Vector Field)
            vfieldTarget.m_83947_(true);
            com.mojang.blaze3d.systems.RenderSystem.setShader(() -> vfieldShader);
            com.mojang.blaze3d.systems.RenderSystem.setShaderTexture(0, copyTarget.m_83975_());
            // Each uniform is set only when the lookup finds it, so a shader may leave any of them
            // out.
            if (vfieldShader.m_173348_("OutSize") != null)
                vfieldShader.m_173348_("OutSize").m_7971_((float) screenWidth, (float) screenHeight);

            buffer.m_166779_(com.mojang.blaze3d.vertex.VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
            buffer.m_252986_(mat, 0, 0, 0).m_7421_(0, 0).m_5752_();
            buffer.m_252986_(mat, 0, screenHeight, 0).m_7421_(0, 1).m_5752_();
            buffer.m_252986_(mat, screenWidth, screenHeight, 0).m_7421_(1, 1).m_5752_();
            buffer.m_252986_(mat, screenWidth, 0, 0).m_7421_(1, 0).m_5752_();
            tessellator.m_85914_();

            // 3. Pass 2: vfieldTarget -> fluidPing (Seeding Fluid Simulation RT)
            fluidPing.m_83947_(true);
            // The plain shader copies the vector field unchanged into fluidPing, which pass 3 then
            // reads as its starting state.
            com.mojang.blaze3d.systems.RenderSystem.setShader(GameRenderer::m_172817_);
            com.mojang.blaze3d.systems.RenderSystem.setShaderTexture(0, vfieldTarget.m_83975_());

            buffer.m_166779_(com.mojang.blaze3d.vertex.VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
            buffer.m_252986_(mat, 0, 0, 0).m_7421_(0, 0).m_5752_();
            buffer.m_252986_(mat, 0, screenHeight, 0).m_7421_(0, 1).m_5752_();
            buffer.m_252986_(mat, screenWidth, screenHeight, 0).m_7421_(1, 1).m_5752_();
            buffer.m_252986_(mat, screenWidth, 0, 0).m_7421_(1, 0).m_5752_();
            tessellator.m_85914_();

            // Cleared only after both seeding passes have drawn.
            needsFluidSeed = false;
        }

        // 4. Pass 3: Fluid Simulation (fluidPing -> fluidPong)
        fluidPong.m_83947_(true);
        com.mojang.blaze3d.systems.RenderSystem.setShader(() -> fluidSimShader);
        com.mojang.blaze3d.systems.RenderSystem.setShaderTexture(0, fluidPing.m_83975_());
        // The noise texture is bound by resource location, so it is resolved through the texture
        // manager on each call.
        com.mojang.blaze3d.systems.RenderSystem.setShaderTexture(1,
                new net.minecraft.resources.ResourceLocation("radioactive", "textures/effect/noise.png"));

        if (fluidSimShader.m_173348_("OutSize") != null)
            fluidSimShader.m_173348_("OutSize").m_7971_((float) screenWidth, (float) screenHeight);
        if (fluidSimShader.m_173348_("Time") != null) {
            // Time is in seconds at 20 ticks each: a reading of 100 with partialTick 0.5 gives
            // 100.5 / 20 = 5.025.
            float time = (mc.f_91073_.m_46467_() + partialTick) / 20.0f;
            fluidSimShader.m_173348_("Time").m_5985_(time);
        }

        buffer.m_166779_(com.mojang.blaze3d.vertex.VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
        buffer.m_252986_(mat, 0, 0, 0).m_7421_(0, 0).m_5752_();
        buffer.m_252986_(mat, 0, screenHeight, 0).m_7421_(0, 1).m_5752_();
        buffer.m_252986_(mat, screenWidth, screenHeight, 0).m_7421_(1, 1).m_5752_();
        buffer.m_252986_(mat, screenWidth, 0, 0).m_7421_(1, 0).m_5752_();
        tessellator.m_85914_();

        // Swap ping and pong
        com.mojang.blaze3d.pipeline.RenderTarget tmpRT = fluidPing;
        // After the swap fluidPong is the next write target; its old contents are overwritten by
        // the next simulation pass.
        fluidPing = fluidPong;
        fluidPong = tmpRT;

        // 5. Pass 4: Render to main target using dispersion effect
        main.m_83947_(true);
        // feedbackTarget still holds the previous call's output here, because it is rewritten only
        // at the end of this call.
        com.mojang.blaze3d.systems.RenderSystem.setShader(() -> dispersionShader);
        com.mojang.blaze3d.systems.RenderSystem.setShaderTexture(0, fluidPing.m_83975_());
        com.mojang.blaze3d.systems.RenderSystem.setShaderTexture(1, copyTarget.m_83975_());
        com.mojang.blaze3d.systems.RenderSystem.setShaderTexture(2, feedbackTarget.m_83975_());

        if (dispersionShader.m_173348_("EffectIntensity") != null)
            dispersionShader.m_173348_("EffectIntensity").m_5985_(intensity);

        buffer.m_166779_(com.mojang.blaze3d.vertex.VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
        buffer.m_252986_(mat, 0, 0, 0).m_7421_(0, 0).m_5752_();
        buffer.m_252986_(mat, 0, screenHeight, 0).m_7421_(0, 1).m_5752_();
        buffer.m_252986_(mat, screenWidth, screenHeight, 0).m_7421_(1, 1).m_5752_();
        buffer.m_252986_(mat, screenWidth, 0, 0).m_7421_(1, 0).m_5752_();
        tessellator.m_85914_();

        // 5.5. Pass 4.5: Fluid visualisation drawn over the main target
        ShaderInstance vis = fluidVisShader;
        // Without the registered visualisation shader the method returns here, skipping the
        // visualisation and feedback passes for this frame.
        if (vis == null)
            return;

        // No target is selected before this pass, so it draws into main, which pass 4 selected, on
        // top of the dispersion result.
        com.mojang.blaze3d.systems.RenderSystem.setShader(() -> vis);
        com.mojang.blaze3d.systems.RenderSystem.setShaderTexture(0, fluidPing.m_83975_());

        if (vis.m_173348_("EffectIntensity") != null) vis.m_173348_("EffectIntensity").m_5985_(intensity);
        if (vis.m_173348_("Time") != null) {
            float time = (mc.f_91073_.m_46467_() + partialTick) / 20.0f;
            vis.m_173348_("Time").m_5985_(time);
        }

        buffer.m_166779_(com.mojang.blaze3d.vertex.VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
        buffer.m_252986_(mat, 0, 0, 0).m_7421_(0, 0).m_5752_();
        buffer.m_252986_(mat, 0, screenHeight, 0).m_7421_(0, 1).m_5752_();
        buffer.m_252986_(mat, screenWidth, screenHeight, 0).m_7421_(1, 1).m_5752_();
        buffer.m_252986_(mat, screenWidth, 0, 0).m_7421_(1, 0).m_5752_();
        tessellator.m_85914_();

        com.mojang.blaze3d.systems.RenderSystem.enableDepthTest();
        
        // Update feedbackTarget for next frame
        feedbackTarget.m_83947_(true);
        // Captures main, which now includes dispersion and visualisation, into feedbackTarget with
        // the plain shader and depth testing off again.
        com.mojang.blaze3d.systems.RenderSystem.setShader(GameRenderer::m_172817_);
        com.mojang.blaze3d.systems.RenderSystem.disableDepthTest();
        com.mojang.blaze3d.systems.RenderSystem.setShaderTexture(0, main.m_83975_());
        
        buffer.m_166779_(com.mojang.blaze3d.vertex.VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
        buffer.m_252986_(mat, 0, 0, 0).m_7421_(0, 0).m_5752_();
        buffer.m_252986_(mat, 0, screenHeight, 0).m_7421_(0, 1).m_5752_();
        buffer.m_252986_(mat, screenWidth, screenHeight, 0).m_7421_(1, 1).m_5752_();
        buffer.m_252986_(mat, screenWidth, 0, 0).m_7421_(1, 0).m_5752_();
        tessellator.m_85914_();
        
        com.mojang.blaze3d.systems.RenderSystem.enableDepthTest();
        // Selecting main last makes drawing after this overlay land in main rather than in
        // feedbackTarget.
        main.m_83947_(true);
    };

    /**
     * Each non-null target goes through m_83930_ and is set to null, so the next OVERLAY call
     * recreates all five at main's current size and reseeds. Null targets are skipped, and the
     * shaders are left untouched.
     */
    public static void resetBuffers() {
        if (copyTarget != null) {
            copyTarget.m_83930_();
            copyTarget = null;
        }
        if (vfieldTarget != null) {
            vfieldTarget.m_83930_();
            vfieldTarget = null;
        }
        if (fluidPing != null) {
            fluidPing.m_83930_();
            fluidPing = null;
        }
        if (fluidPong != null) {
            fluidPong.m_83930_();
            fluidPong = null;
        }
        if (feedbackTarget != null) {
            feedbackTarget.m_83930_();
            feedbackTarget = null;
        }
        needsFluidSeed = true;
    }
}
