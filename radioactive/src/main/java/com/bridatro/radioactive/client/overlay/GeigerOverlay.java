/*
 * Draws the HUD for a player holding or wearing a Geiger counter: a stored-radiation bar near the
 * bottom left and, above it, a gauge with two needles and a text readout of the effective and
 * exposure rates. Values arrive through update, which stores them and turns each rate into a
 * target needle angle. Each overlay draw renders with the current angles, then eases them a step
 * toward the targets and picks fresh jitter. The class is a singleton whose HUD_GEIGER field is
 * the overlay callback, and all drawing state lives in its fields between frames.
 */
package com.bridatro.radioactive.client.overlay;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.bridatro.radioactive.common.config.RadioactiveCommonConfigs;
import com.bridatro.radioactive.common.items.ItemGeigerCounter;
import com.bridatro.radioactive.common.registries.RadItems;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

/**
 * Main overlay for the basic Geiger Counter features including:
 * - Stored Rads Display
 * - Geiger Counter Gauge
 */
public class GeigerOverlay implements IRadiationUIUpdater {

    /**
     * Single shared instance; the constructor is private, and GeigerUIRegistry registers this same
     * object for updates.
     */
    public static final GeigerOverlay INSTANCE = new GeigerOverlay();

    private final ResourceLocation GEIGER_BAR = new ResourceLocation("radioactive", "textures/gui/geiger_bar.png");
    private final ResourceLocation GEIGER_BAR_OVER = new ResourceLocation("radioactive", "textures/gui/geiger_bar_over.png");
    private final ResourceLocation GEIGER_GAUGE_UNDER = new ResourceLocation("radioactive", "textures/gui/geiger_gauge.png");
    private final ResourceLocation GEIGER_GAUGE_OVER = new ResourceLocation("radioactive", "textures/gui/geiger_gauge_over.png");
    private final ResourceLocation GEIGER_GAUGE_NEEDLE = new ResourceLocation("radioactive", "textures/gui/geiger_gauge_needle.png");

    private final int SAFE_COLOR = 0x00FF00;
    private final int WARNING_COLOR = 0xFFFF00;
    private final int DANGER_COLOR = 0xFF0000;
    private final int BACKGROUND_COLOR = 0x90000000;

    /**
     * Last values given to update, read on every frame until the next update replaces them.
     */
    private float storedRadiation;
    private float exposureRate;
    private float effectiveRate;
    /**
     * Needle angles in degrees: the current ones are drawn and eased toward the target ones, which
     * only update sets.
     */
    private float currentExposureAngle = 0;
    private float targetExposureAngle = 0;

    private float currentEffectiveAngle = 0;

    private float targetEffectiveAngle = 0;

    /**
     * Share of the remaining gap closed per frame: easing from 0 toward 40 degrees gives 2, then
     * 3.9, then about 5.7.
     */
    private final float TWEEN_FACTOR = 0.05f;

    /**
     * Per-frame jitter in degrees is drawn uniformly from -0.75 to +0.75 and added to each
     * needle's eased angle.
     */
    private final float MAX_NOISE_AMPLITUDE = 0.75f;
    private float exposureNoise = 0f;
    private float effectiveNoise = 0f;

    private final Random random = new Random();

    private GeigerOverlay() {
    }

    /**
     * Returns before drawing when there is no client player or no Geiger counter, so the needles
     * do not ease while the overlay is hidden.
     */
    public final IGuiOverlay HUD_GEIGER = ((gui, guiGraphics, partialTick, screenWidth, screenHeight) -> {
        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;

        // Check if player has a Geiger Counter
        if (!hasGeigerCounter(player)) {
            return;
        }

        // Save the current GUI state
        PoseStack poseStack = guiGraphics.m_280168_();
        poseStack.m_85836_();

        // Get screen scale
        float guiScale = (float) Minecraft.m_91087_().m_91268_().m_85449_();

        renderPersonalData(guiGraphics, screenWidth, screenHeight, guiScale);

        // Render the Geiger Counter gauge overlay
        renderGeigerCounterGauge(guiGraphics, screenWidth, screenHeight, guiScale);

        // Angles advance after drawing, so each frame shows the previous step; because this runs
        // once per draw, needle speed follows the frame rate.
        updateNeedleAngles();

        // Restore the GUI state
        poseStack.m_85849_();
    });

    /**
     * Searches the hands, then inventory slots 0 to 8, then Curios, and returns on the first
     * match.
     */
    private boolean hasGeigerCounter(Player player) {
        // Check main hand and offhand
        if (player.m_21205_().m_41720_() instanceof ItemGeigerCounter ||
                player.m_21206_().m_41720_() instanceof ItemGeigerCounter) {
            return true;
        }

        // Check first 9 slots of inventory for hotbar items
        for (int i = 0; i < 9; i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (stack.m_41720_() instanceof ItemGeigerCounter) {
                return true;
            }
        }

        // Check if equipped in Curios slot
        return checkCuriosEquipped(player);
    }

    /**
     * Checks if player has a Geiger Counter in a Curios slot
     */
    private boolean checkCuriosEquipped(Player player) {
        ICuriosItemHandler curiosInventory = CuriosApi.getCuriosInventory(player).resolve().get();
        return curiosInventory.isEquipped(RadItems.GEIGER_COUNTER.get());
    }

    private void renderPersonalData(GuiGraphics guiGraphics, int screenWidth, int screenHeight, float guiScale) {
        int overlayX = 10;
        int overlayY = 50;
        // The bar's top sits 50 px above the screen bottom and 10 px from the left edge.
        overlayY = screenHeight - overlayY;
        final int BAR_WIDTH = 110;
        final int BAR_HEIGHT = 26;
        double maxRadiation = RadioactiveCommonConfigs.MAX_RADIATION.get();
        // The fill share is capped at 1: with 250 stored and a maximum of 1000 it is 0.25, and 110
        // * 0.25 = 27.5 truncates to 27 px.
        double fillAmount = Math.min(storedRadiation / maxRadiation, 1);
        int fillWidth = (int) (BAR_WIDTH * fillAmount);

        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderTexture(0, GEIGER_BAR);

        // The width argument is fillWidth while the texture size stays 110x26, so only the left
        // fillWidth columns of the fill texture show.
        guiGraphics.m_280163_(
                GEIGER_BAR,
                overlayX,
                overlayY,
                0, 0,
                fillWidth,
                BAR_HEIGHT,
                BAR_WIDTH,
                BAR_HEIGHT
        );

        RenderSystem.setShaderTexture(0, GEIGER_BAR_OVER);

        // The frame texture is drawn after the fill so it lands on top at full width.
        guiGraphics.m_280163_(
                GEIGER_BAR_OVER,
                overlayX,
                overlayY,
                0, 0,
                BAR_WIDTH,
                BAR_HEIGHT,
                BAR_WIDTH,
                BAR_HEIGHT
        );

        RenderSystem.disableBlend();
    }

    public void renderGeigerCounterGauge(GuiGraphics guiGraphics, int screenWidth, int screenHeight, float guiScale) {
        int overlayX = 10;
        // The gauge's top is 110 px above the screen bottom, so its 59 px height ends 51 px above
        // the bottom, just over the bar.
        int overlayY = 110;

        overlayY = screenHeight - overlayY;

        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderTexture(0, GEIGER_GAUGE_UNDER);

        guiGraphics.m_280163_(
                GEIGER_GAUGE_UNDER,
                overlayX,
                overlayY,
                0, 0,
                108,
                59,
                108,
                59
        );

        // Both needles are drawn between the gauge back and its front texture, so the front layer
        // covers them; the white exposure needle goes first and the red effective needle over it.
        drawNeedle(guiGraphics, overlayX, overlayY, currentExposureAngle, exposureNoise, 0xFFFFFFFF);
        drawNeedle(guiGraphics, overlayX, overlayY, currentEffectiveAngle, effectiveNoise, 0xFFFF0000);

        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);

        RenderSystem.setShaderTexture(0, GEIGER_GAUGE_OVER);

        guiGraphics.m_280163_(
                GEIGER_GAUGE_OVER,
                overlayX,
                overlayY,
                0, 0,
                108,
                59,
                108,
                59
        );

        // The text sits 88 px below the gauge top, which puts it 22 px above the screen bottom.
        int textY = overlayY + 88;

        int textColor = getRadiationColor(effectiveRate);

        Component displayText = Component.m_237110_("overlay.radioactive.geiger_counter", String.format("%.1f", effectiveRate),
                        String.format("%.1f", exposureRate));

        Font font = Minecraft.m_91087_().f_91062_;
        int textWidth = font.m_92852_(displayText);

        // Centers the text over the 108 px gauge: a string 60 px wide starts (108 - 60) / 2 = 24
        // px in.
        int textX = overlayX + (108 - textWidth) / 2;

        // The backing box pads the text by 2 px left and right and by 1 px above and below.
        guiGraphics.m_280509_(
                textX - 2,
                textY - 1,
                textX + textWidth + 2,
                textY + font.f_92710_ + 1,
                BACKGROUND_COLOR
        );


        guiGraphics.m_280430_(
                font,
                displayText,
                textX,
                textY,
                textColor
        );

        RenderSystem.disableBlend();
    }

    /**
     * Rotates a 2x59 needle texture about a pivot below the gauge center and tints it with the
     * given ARGB color.
     */
    private void drawNeedle(GuiGraphics guiGraphics, int gaugeX, int gaugeY, float currentAngle, float noise, int argbColor) {
        float totalAngle = currentAngle + noise;
        float needleRadians = (float) Math.toRadians(totalAngle);

        float pivotX = gaugeX + 108 / 2f;
        // The pivot is 54 px across, the gauge's middle, and 78 px down from the gauge top, below
        // the 59 px texture.
        float pivotY = gaugeY + 54 + 24;

        PoseStack poseStack = guiGraphics.m_280168_();
        poseStack.m_85836_();

        poseStack.m_252880_(pivotX, pivotY, 0);
        poseStack.m_252781_(Axis.f_252403_.m_252961_(needleRadians));
        // Applied after the rotation, this shift centers the 2 px needle on the pivot and places
        // the pivot 58 px along its 59 px length, so the needle swings about a point near its end.
        poseStack.m_252880_(-1f, -58f, 0);

        // Splits the packed color into 0..1 channels: 0xFFFF0000 gives a=1, r=1, g=0 and b=0.
        float a = ((argbColor >> 24) & 0xFF) / 255f;
        float r = ((argbColor >> 16) & 0xFF) / 255f;
        float g = ((argbColor >> 8) & 0xFF) / 255f;
        float b = (argbColor & 0xFF) / 255f;

        RenderSystem.setShaderColor(r, g, b, a);
        RenderSystem.setShaderTexture(0, GEIGER_GAUGE_NEEDLE);
        guiGraphics.m_280163_(GEIGER_GAUGE_NEEDLE, 0, 0, 0, 0, 2, 59, 2, 59);

        poseStack.m_85849_();

        // Resets the tint so later textures are not colored by the needle's color.
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
    }


    /**
     * Gets the color for the geiger counter display based on radiation level
     */
    private int getRadiationColor(float rate) {
        // Thresholds on the effective rate: 0.8 gives green, 3.2 yellow and 7 red; exactly 1 and
        // exactly 5 fall in the lower band.
        if (rate <= 1.0f) {
            return SAFE_COLOR; // Green for safe
        } else if (rate <= 5.0f) {
            return WARNING_COLOR; // Yellow for warning
        } else {
            return DANGER_COLOR; // Red for danger
        }
    }

    @Override
    public void update(float storedRadiation, float exposureRate, float effectiveRate) {
        this.storedRadiation = storedRadiation;
        this.exposureRate = exposureRate;
        this.effectiveRate = effectiveRate;

        // Only the targets change here; the drawn angles move toward them over later frames.
        targetExposureAngle = calculateNeedleAngle(exposureRate);
        targetEffectiveAngle = calculateNeedleAngle(effectiveRate);
    }

    /**
     * Convert rad/s value to a needle angle (-47° to +47°)
     */
    private float calculateNeedleAngle(float rate) {
        final float MIN_ANGLE_DEG = -47f;
        final float MAX_ANGLE_DEG = 47f;
        final float MAX_EXPOSURE = 120.0f;

        // Rates are clamped to 0..120, then mapped linearly across 94 degrees: 30 gives -23.5, 60
        // gives 0, and 120 or more gives +47.
        float clampedRate = Math.max(0, Math.min(rate, MAX_EXPOSURE));
        float normalizedValue = clampedRate / MAX_EXPOSURE;
        return MIN_ANGLE_DEG + (normalizedValue * (MAX_ANGLE_DEG - MIN_ANGLE_DEG));
    }

    private void updateNeedleAngles() {
        currentExposureAngle = lerp(currentExposureAngle, targetExposureAngle, TWEEN_FACTOR);
        currentEffectiveAngle = lerp(currentEffectiveAngle, targetEffectiveAngle, TWEEN_FACTOR);

        // Jitter for both needles stops only when the exposure rate is exactly zero, whatever the
        // effective rate.
        if (exposureRate == 0) {
            exposureNoise = 0.0f;
            effectiveNoise = 0.0f;
        } else {
            exposureNoise = ((random.nextFloat() * 2) - 1) * MAX_NOISE_AMPLITUDE;
            effectiveNoise = ((random.nextFloat() * 2) - 1) * MAX_NOISE_AMPLITUDE;
        }
    }

    private float lerp(float start, float end, float factor) {
        return start + factor * (end - start);
    }
}
