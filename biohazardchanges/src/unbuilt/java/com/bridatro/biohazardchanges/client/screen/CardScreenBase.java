/*
 * Shows a card from CardData as a textured quad that turns in 3D over a darkened screen. Each
 * render call first advances the flip animation, which sets the Y rotation from isFlipping,
 * isFlipped and flipProgress. It then draws the front face and its elements, turns 180 degrees
 * about Y, and draws the back face and its elements, all in one transform. Mouse drags add to the
 * X and Z rotations, the space key starts a flip, and info panels added beforehand are drawn flat
 * over the card.
 */
package com.bridatro.biohazardchanges.client.screen;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;
import com.bridatro.biohazardchanges.client.card.CardData;
import com.bridatro.biohazardchanges.client.card.CardElement;
import com.bridatro.biohazardchanges.client.card.CardInfoPanelText;
import com.bridatro.biohazardchanges.client.card.CardSide;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;
import org.lwjgl.glfw.GLFW;

public class CardScreenBase extends Screen {
    /**
     * Added once per render call rather than per game tick, so a flip takes about ten frames and
     * its speed follows the frame rate.
     */
    protected static final float FLIP_SPEED = 0.1f;

    protected final CardData cardData;
    /**
     * Drawn in insertion order after the card transform ends, so panels never turn with the card.
     */
    protected final List<CardInfoPanelText> infoPanels = new ArrayList<>();

    /**
     * isFlipped is the side the next flip starts from; it changes only when a flip completes.
     */
    protected boolean isFlipping = false;
    protected boolean isFlipped = false;
    protected float flipProgress = 0;
    /**
     * rotationX and rotationZ change only through drags and are never wrapped. rotationY is
     * rewritten on every render call by handleFlipAnimation, so any other change to it lasts only
     * until the next frame.
     */
    protected float rotationX = 0;
    protected float rotationY = 0;
    protected float rotationZ = 0;
    /**
     * Size of the card quad in GUI units, centred on the screen; a 100 by 140 card reaches 50 to
     * each side and 70 up and down.
     */
    protected int CARD_WIDTH;
    protected int CARD_HEIGHT;

    public CardScreenBase(Component pTitle, CardData cardData, int cardWidth, int cardHeight) {
        super(pTitle);
        f_96541_ = Minecraft.m_91087_();
        this.cardData = cardData;
        this.CARD_WIDTH = cardWidth;
        this.CARD_HEIGHT = cardHeight;
    }

    public void addInfoPanel(Component text, int x, int y, int color, boolean dropShadow, int wrapWidth, float lineSpacing) {
        infoPanels.add(new CardInfoPanelText(text, x, y, color, dropShadow, wrapWidth, lineSpacing));
    }

    public void addInfoPanelWithBackground(Component text, int x, int y, int color, boolean dropShadow, int wrapWidth, float lineSpacing, int backgroundColor, int padding) {
        infoPanels.add(new CardInfoPanelText(text, x, y, color, dropShadow, wrapWidth, lineSpacing, backgroundColor, true, padding));
    }

    @Override
    public void m_88315_(GuiGraphics pGuiGraphics, int mouseX, int mouseY, float partialTicks) {
        m_280273_(pGuiGraphics);
        renderVignette(pGuiGraphics);

        // Runs before the transform is built, so this frame uses the updated rotationY.
        handleFlipAnimation();

        float normalizedY = ((rotationY % 360) + 360) % 360;
        boolean actuallyFlipped = normalizedY > 90 && normalizedY < 270;

        // With culling on, each of the two back-to-back quads shows from one side only; culling
        // and depth testing are switched off again before the flat panels.
        RenderSystem.enableDepthTest();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableCull();

        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;

        PoseStack poseStack = pGuiGraphics.m_280168_();
        poseStack.m_85836_();

        // Moves the origin to the screen centre before rotating, so the card turns about its own
        // middle.
        poseStack.m_252880_(centerX, centerY, 200);

        poseStack.m_252781_(Axis.f_252529_.m_252977_(rotationX));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotationY));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rotationZ));

        // A side-specific texture wins; bothTexture is used when it is null.
        ResourceLocation frontTexture = cardData.frontTexture() != null ? cardData.frontTexture() : cardData.bothTexture();
        drawCardFace(poseStack, frontTexture, CARD_WIDTH, CARD_HEIGHT, false);

        // Elements share the face's transform and turn with it; BOTH elements are drawn again on
        // the back.
        for (CardElement element : cardData.elements()) {
            if (element.getSide() != CardSide.FRONT && element.getSide() != CardSide.BOTH) continue;
            element.render3D(poseStack, CARD_WIDTH, CARD_HEIGHT);
        }

        // A half turn about Y puts the back face in the same plane, facing the other way; the back
        // elements inherit this turn.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180));

        ResourceLocation backTexture = cardData.backTexture() != null ? cardData.backTexture() : cardData.bothTexture();
        // With flipTexture set, each corner gets 1 - u of the front mapping.
        drawCardFace(poseStack, backTexture, CARD_WIDTH, CARD_HEIGHT, true);

        for (CardElement element : cardData.elements()) {
            if (element.getSide() != CardSide.BACK && element.getSide() != CardSide.BOTH) continue;
            element.render3D(poseStack, CARD_WIDTH, CARD_HEIGHT);
        }

        poseStack.m_85849_();

        RenderSystem.disableCull();
        RenderSystem.disableDepthTest();

        for (CardInfoPanelText panel : infoPanels) {
            panel.render(pGuiGraphics);
        }

        // Called last, so the parent's widgets are drawn over the card and panels.
        super.m_88315_(pGuiGraphics, mouseX, mouseY, partialTicks);
    }

    /**
     * Draws one textured quad centred on the current transform origin at z 0 and submits it at
     * once, so each call is a separate draw with its own texture in slot 0.
     */
    protected void drawCardFace(PoseStack poseStack, ResourceLocation texture, int width, int height, boolean flipTexture) {
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderTexture(0, texture);

        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        BufferBuilder bufferBuilder = Tesselator.m_85913_().m_85915_();
        bufferBuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);

        float halfWidth = width / 2.0f;
        float halfHeight = height / 2.0f;

        if (!flipTexture) {

            bufferBuilder.m_252986_(matrix, -halfWidth, halfHeight, 0).m_7421_(0, 1).m_5752_();
            bufferBuilder.m_252986_(matrix, halfWidth, halfHeight, 0).m_7421_(1, 1).m_5752_();
            bufferBuilder.m_252986_(matrix, halfWidth, -halfHeight, 0).m_7421_(1, 0).m_5752_();
            bufferBuilder.m_252986_(matrix, -halfWidth, -halfHeight, 0).m_7421_(0, 0).m_5752_();
        } else {

            bufferBuilder.m_252986_(matrix, -halfWidth, halfHeight, 0).m_7421_(1, 1).m_5752_();
            bufferBuilder.m_252986_(matrix, halfWidth, halfHeight, 0).m_7421_(0, 1).m_5752_();
            bufferBuilder.m_252986_(matrix, halfWidth, -halfHeight, 0).m_7421_(0, 0).m_5752_();
            bufferBuilder.m_252986_(matrix, -halfWidth, -halfHeight, 0).m_7421_(1, 0).m_5752_();
        }

        BufferUploader.m_231202_(bufferBuilder.m_231175_());
    }

    /**
     * Covers the whole screen with one black quad at half alpha, drawn with depth testing off. It
     * turns depth testing back on and blending off before returning, and the render method then
     * enables both again.
     */
    protected void renderVignette(GuiGraphics pGuiGraphics) {
        PoseStack poseStack = pGuiGraphics.m_280168_();

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172811_);
        RenderSystem.disableDepthTest();

        BufferBuilder bufferBuilder = Tesselator.m_85913_().m_85915_();
        bufferBuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);

        Matrix4f matrix = poseStack.m_85850_().m_252922_();

        // All four corners share this colour, so the screen darkens evenly rather than toward the
        // edges.
        float alpha = 0.5f;

        bufferBuilder.m_252986_(matrix, 0, f_96544_, 0).m_85950_(0.0f, 0.0f, 0.0f, alpha).m_5752_();
        bufferBuilder.m_252986_(matrix, this.f_96543_, f_96544_, 0).m_85950_(0.0f, 0.0f, 0.0f, alpha).m_5752_();
        bufferBuilder.m_252986_(matrix, this.f_96543_, 0, 0).m_85950_(0.0f, 0.0f, 0.0f, alpha).m_5752_();
        bufferBuilder.m_252986_(matrix, 0, 0, 0).m_85950_(0.0f, 0.0f, 0.0f, alpha).m_5752_();

        BufferUploader.m_231202_(bufferBuilder.m_231175_());

        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
    }

    /**
     * Trace from the unflipped side: progress 0.5 gives rotationY 90 and 0.9 gives 162. The step
     * that reaches 1.0 resets progress to 0 and sets isFlipped, giving 180, so there is no jump. A
     * flip from the flipped side runs from 180 down to 0.
     */
    protected void handleFlipAnimation() {
        if (isFlipping) {
            flipProgress += FLIP_SPEED;
            if (flipProgress >= 1.0f) {
                flipProgress = 0f;
                isFlipping = false;
                isFlipped = !isFlipped;
            }
        }

        if (isFlipped) {
            rotationY = 180 - (flipProgress * 180);
        } else {
            rotationY = flipProgress * 180;
        }
    }

    @Override
    public boolean m_7933_(int pKeyCode, int pScanCode, int pModifiers) {
        // A press during a flip is still consumed but does not restart it, so every flip runs to
        // the end.
        if (pKeyCode == GLFW.GLFW_KEY_SPACE) {
            if (!isFlipping) {
                isFlipping = true;
                flipProgress = 0f;
            }
            return true;
        }

        return super.m_7933_(pKeyCode, pScanCode, pModifiers);
    }

    @Override
    public boolean m_7979_(double x, double y, int button, double deltaX, double deltaY) {
        // Half a degree per unit of drag: vertical movement turns the card about X and horizontal
        // movement about Z. Any button drags, and the event is always reported as handled.
        rotationX += (float) deltaY * 0.5f;
        rotationZ += (float) deltaX * 0.5f;
        return true;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
