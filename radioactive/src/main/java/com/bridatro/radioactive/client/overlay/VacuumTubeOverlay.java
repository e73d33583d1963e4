/*
 * Draws a glowing vacuum tube in the bottom-left corner of the HUD for a player holding,
 * hotbarring or wearing a shoddy Geiger counter. The glow comes from a custom shader given the
 * tube texture and a mask texture, with its strength set from the effective rate that update
 * stores. Without that shader the plain tube texture is drawn, and while broken is set a fixed
 * broken texture is drawn instead. Like GeigerOverlay, it is a singleton whose HUD_VACUUM_TUBE
 * field is the overlay callback.
 */
package com.bridatro.radioactive.client.overlay;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.bridatro.radioactive.client.RadModClient;
import com.bridatro.radioactive.common.items.ItemShoddyGeigerCounter;
import com.bridatro.radioactive.common.registries.RadItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

import org.joml.Matrix4f;

import top.theillusivec4.curios.api.CuriosApi;

/**
 * Vacuum Tube UI
 */
public class VacuumTubeOverlay implements IRadiationUIUpdater {

    public static final VacuumTubeOverlay INSTANCE = new VacuumTubeOverlay();

    private static final ResourceLocation VACUUM_TUBE_TEXTURE = new ResourceLocation("radioactive", "textures/gui/vacuum_tube.png");
    private static final ResourceLocation VACUUM_TUBE_MASK = new ResourceLocation("radioactive", "textures/gui/vacuum_tube_mask.png");
    private static final ResourceLocation VACUUM_TUBE_BROKEN_TEXTURE = new ResourceLocation("radioactive", "textures/gui/vacuum_tube_broken.png");
    private static final int TUBE_WIDTH = 52;
    private static final int TUBE_HEIGHT = 50;

    private float effectiveRate;

    /**
     * Changed only through setBroken and stays in effect until changed; when true it selects the
     * broken texture over the shader.
     */
    private boolean broken = false;

    private VacuumTubeOverlay() {
    }

    private void renderBrokenVacuumTube(GuiGraphics guiGraphics, int x, int y, float intensity, float maxGlowValue) {
        RenderSystem.enableBlend();
        RenderSystem.setShader(GameRenderer::m_172820_);
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        RenderSystem.defaultBlendFunc();
        guiGraphics.m_280163_(VACUUM_TUBE_BROKEN_TEXTURE, x, y, 0, 0, TUBE_WIDTH, TUBE_HEIGHT, TUBE_WIDTH, TUBE_HEIGHT);
        RenderSystem.disableBlend();
    }

    private static void renderVacuumTubeWithShader(GuiGraphics guiGraphics, int x, int y, float intensity, float maxGlowValue, float partialTick) {
        ShaderInstance shader = RadModClient.getVacuumTubeShader();

        // Falls back to the plain texture, with no glow, when RadModClient returns no shader.
        if (shader == null) {
            guiGraphics.m_280163_(VACUUM_TUBE_TEXTURE, x, y, 0, 0, TUBE_WIDTH, TUBE_HEIGHT, TUBE_WIDTH, TUBE_HEIGHT);
            return;
        }

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(() -> shader);
        // The tube texture goes to sampler slot 0 and the mask to slot 1.
        RenderSystem.setShaderTexture(0, VACUUM_TUBE_TEXTURE);
        RenderSystem.setShaderTexture(1, VACUUM_TUBE_MASK);

        // The glow is the rate as a share of maxGlowValue, capped at 1: with the caller's 30, a
        // rate of 15 gives 0.5 and 45 gives 1.
        float normalizedIntensity = Math.min(intensity / maxGlowValue, 1.0f);
        shader.m_173348_("GlowIntensity").m_5985_(normalizedIntensity);

        shader.m_173348_("GlowColor").m_5805_(0.3f, 0.6f, 1.0f, 1.0f);

        // Set only when the lookup for a Time uniform returns non-null; the value is m_46467_ plus
        // partialTick, divided by 20, so it moves smoothly between ticks.
        if (shader.m_173348_("Time") != null) {
            float time = (Minecraft.m_91087_().f_91073_.m_46467_() + partialTick) / 20.0f;
            shader.m_173348_("Time").m_5985_(time);
        }

        Tesselator tessellator = Tesselator.m_85913_();
        BufferBuilder bufferBuilder = tessellator.m_85915_();

        // Vertices go through the current pose matrix, so pose transforms in effect also apply to
        // the quad.
        Matrix4f matrix = guiGraphics.m_280168_().m_85850_().m_252922_();

        // Builds one quad by hand so the custom shader draws it; corners run top-left,
        // bottom-left, bottom-right, top-right, with UVs from 0 to 1 covering the whole texture.
        bufferBuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);

        bufferBuilder.m_252986_(matrix, x, y, 0).m_7421_(0, 0).m_5752_();
        bufferBuilder.m_252986_(matrix, x, y + TUBE_HEIGHT, 0).m_7421_(0, 1).m_5752_();
        bufferBuilder.m_252986_(matrix, x + TUBE_WIDTH, y + TUBE_HEIGHT, 0).m_7421_(1, 1).m_5752_();
        bufferBuilder.m_252986_(matrix, x + TUBE_WIDTH, y, 0).m_7421_(1, 0).m_5752_();

        tessellator.m_85914_();

        // Switches back to the shader GeigerOverlay uses for its textures and turns blending off,
        // so later GUI draws are not affected by the custom shader.
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.disableBlend();
    }

    public final IGuiOverlay HUD_VACUUM_TUBE = ((gui, guiGraphics, partialTick, screenWidth, screenHeight) -> {

        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;

        if (!hasVacuumTube(player)) {
            return;
        }

        PoseStack poseStack = guiGraphics.m_280168_();
        poseStack.m_85836_();

        int tubeX = 5;
        // The tube's top is 60 px above the screen bottom: its 50 px height plus a 10 px margin.
        int tubeY = screenHeight - TUBE_HEIGHT - 10;

        // Effective rate at which the glow reaches full strength.
        float maxGlowValue = 30.0f;

        // This path calls m_85849_ itself because it returns before the matching call at the end.
        if (broken) {
            renderBrokenVacuumTube(guiGraphics, tubeX, tubeY, effectiveRate, maxGlowValue);
            poseStack.m_85849_();
            return;
        }

        renderVacuumTubeWithShader(guiGraphics, tubeX, tubeY, effectiveRate, maxGlowValue, partialTick);

        poseStack.m_85849_();
    });

    @Override
    public void update(float storedRadiation, float exposureRate, float effectiveRate) {
        // Only the effective rate is kept; the stored and exposure values are dropped.
        this.effectiveRate = effectiveRate;
    }

    public void setBroken(boolean broken) {
        this.broken = broken;
    }

    /**
     * Checks if the player has a Vacuum Tube based Radiation Detector in their hands, hotbar or Curios slots
     */
    private boolean hasVacuumTube(Player player) {
        // Same search order as GeigerOverlay (hands, inventory slots 0 to 8, then Curios), but
        // looking for the shoddy counter.
        if (player.m_21205_().m_41720_() instanceof ItemShoddyGeigerCounter ||
                player.m_21206_().m_41720_() instanceof ItemShoddyGeigerCounter) {
            return true;
        }

        for (int i = 0; i < 9; i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (stack.m_41720_() instanceof ItemShoddyGeigerCounter) {
                return true;
            }
        }

        return checkCuriosEquipped(player);
    }

    /**
     * Checks if player has a Shoddy Geiger Counter in a Curios slot
     */
    private boolean checkCuriosEquipped(Player player) {
        // An absent Curios handler yields false instead of failing.
        return CuriosApi.getCuriosInventory(player)
                .map(handler -> handler.isEquipped(RadItems.SHODDY_GEIGER_COUNTER.get()))
                .orElse(false);
    }
}
