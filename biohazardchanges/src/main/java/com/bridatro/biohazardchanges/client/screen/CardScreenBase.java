/*
 * Draws a card as a pair of textured quads in a screen. Each frame it dims the background,
 * advances the flip animation and rotates a pose stack by the drag angles plus the flip angle. It
 * then draws an optional edge band, the front face with its elements and the back face with its
 * elements, and finally the flat info-panel text on top. Mouse drags change the rotation fields
 * that the next frame reads, and Space starts a flip. The L key toggles a layout editor that holds
 * the card face-on, lists the visible side's elements, and nudges, scales, saves or reloads their
 * transforms through CardLayoutManager.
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
import com.bridatro.biohazardchanges.client.card.CardFaceShader;
import com.bridatro.biohazardchanges.client.card.CardFaceStyle;
import com.bridatro.biohazardchanges.client.card.CardFaceTint;
import com.bridatro.biohazardchanges.client.card.CardInfoPanelText;
import com.bridatro.biohazardchanges.client.card.CardSide;
import com.bridatro.biohazardchanges.client.card.elements.FlatPlayerHeadElement;
import com.bridatro.biohazardchanges.client.card.layout.CardLayoutManager;
import com.bridatro.biohazardchanges.client.card.layout.ElementTransform;
import com.bridatro.biohazardchanges.client.render.ModShaders;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class CardScreenBase extends Screen {

    /**
     * Supplies the textures, face styles, layout id and element list; every draw and editor step
     * reads it, and none of them replace it.
     */
    protected final CardData cardData;

    /**
     * Drawn in insertion order after the card, with depth testing off, so they always sit on top
     * of it.
     */
    protected final List<CardInfoPanelText> infoPanels = new ArrayList<>();

    /**
     * While isFlipping is true, flipProgress climbs from 0 toward 1. When it gets there, isFlipped
     * toggles and the progress resets to 0, so the two flags together give the resting side.
     */
    protected boolean isFlipping = false;
    protected boolean isFlipped  = false;
    protected float flipProgress = 0.0f;
    protected static final float FLIP_SPEED = 0.1f;
    /**
     * User rotation in degrees, built up by mouse drags. The editor zeroes rotationX and
     * rotationZ, but rotationY keeps its value.
     */
    protected float rotationX = 0.0f;
    protected float rotationY = 0.0f;
    protected float rotationZ = 0.0f;

    protected float tiltX = 0.0f;
    protected float tiltY = 0.0f;
    protected static final float MAX_TILT = 25.0f;

    /**
     * Card size in GUI units. Faces and the edge band are centred on the origin, so each spans
     * plus or minus half of these values.
     */
    protected int CARD_WIDTH;
    protected int CARD_HEIGHT;

    /**
     * With thickness on, the faces sit thicknessDepth apart. If useStackedRendering is also set,
     * the edge is built from repeated front faces rather than a coloured band.
     */
    protected boolean useThickness    = true;
    protected float   thicknessDepth  = 2.0f;
    protected boolean useStackedRendering = false;
    /**
     * Packed ARGB colour for the edge band. For example, 0xFF202020 unpacks to alpha 255 and red,
     * green and blue of 32 each.
     */
    protected int     edgeColor       = 0x00000000;

    /**
     * Static, so the layout file is read on the first construction only. Later screens share the
     * layouts already loaded, and only the editor's R key reloads them.
     */
    private static boolean LAYOUTS_LOADED = false;

    private boolean layoutEditorEnabled = false;
    private int layoutSelectedIndex = 0;
    /**
     * Starts as an empty immutable list. refreshEditableElements swaps in a new list, so the code
     * never adds to this one.
     */
    private List<com.bridatro.biohazardchanges.client.card.elements.CardElement> layoutEditableElements = List.of();

    public CardScreenBase(Component title, CardData cardData, int cardWidth, int cardHeight) {
        super(title);
        this.f_96541_ = Minecraft.m_91087_();
        this.cardData    = cardData;
        this.CARD_WIDTH  = cardWidth;
        this.CARD_HEIGHT = cardHeight;
        // Guarded so that opening a second card screen does not reload and overwrite layout edits
        // made in memory but not yet saved.
        if (!LAYOUTS_LOADED) {
            CardLayoutManager.load();
            LAYOUTS_LOADED = true;
        }
    }

    public void setEdgeColor(int color) {
        this.edgeColor = color;
    }

    /**
     * Each call adds another panel, and panels are never removed. Their x and y are in screen
     * coordinates, not card coordinates, because they are drawn after the card's pose has been
     * popped.
     */
    public void addInfoPanel(Component text, int x, int y, int color,
                             boolean shadow, int textWidth, float scale) {
        infoPanels.add(new CardInfoPanelText(text, x, y, color, shadow, textWidth, scale));
    }

    public void addInfoPanelWithBackground(Component text, int x, int y, int textColor,
                                           boolean shadow, int textWidth, float scale,
                                           int backgroundColor, int padding) {
        infoPanels.add(new CardInfoPanelText(text, x, y, textColor, shadow, textWidth, scale,
                backgroundColor, true, padding));
    }

    @Override
    public void m_88315_(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        // The vignette turns blending off when it ends, which is why blending is switched back on
        // below before the card is drawn.
        m_280273_(gui);
        renderVignette(gui);
        // The editor freezes the animation, so a flip in progress stays paused until the editor
        // closes.
        if (!layoutEditorEnabled) {
            handleFlipAnimation();
        }

        float currentRotY = rotationY;
        // Both branches give the same angle at the moment the side toggles. Unflipped at progress
        // 1 gives 180, and flipped at progress 0 also gives 180, so the card does not jump. For
        // example, unflipped at 0.5 adds 90 degrees, and flipped at 0.3 adds 180 - 54 = 126.
        if (isFlipped) {
            currentRotY += 180.0f - (flipProgress * 180.0f);
        } else {
            currentRotY += flipProgress * 180.0f;
        }

        if (layoutEditorEnabled) {
            // The editor shows whichever side is resting face-on, so element positions can be
            // judged without perspective skew.
            currentRotY = isFlipped ? 180.0f : 0.0f;
            rotationX = 0.0f;
            rotationZ = 0.0f;
        }

        RenderSystem.enableDepthTest();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // With culling on, only the face turned toward the viewer is drawn, so the back quad never
        // shows through the front one.
        RenderSystem.enableCull();

        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;

        PoseStack poseStack = gui.m_280168_();
        poseStack.m_85836_();

        // Moves the origin to the screen centre and forward by 200 on Z, so the card draws in
        // front of the vignette and other GUI content at lower depth.
        poseStack.m_252880_(centerX, centerY, 200.0f);
        // Rotations are applied in the order X, then Y, then Z, so the flip turns about the card's
        // own vertical axis after the drag tilt.
        poseStack.m_252781_(Axis.f_252529_.m_252977_(rotationX));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(currentRotY));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rotationZ));

        if (useThickness) {
            renderThickness(poseStack);
        }

        // Without thickness, the faces are still kept 0.1 apart so the front and back quads do not
        // share a plane and fight in the depth test.
        float halfDepth = useThickness ? (thicknessDepth / 2.0f) : 0.05f;

        poseStack.m_85836_();
        poseStack.m_252880_(0, 0, halfDepth);
        // A null front texture falls back to the shared texture. The back face below does the
        // same.
        ResourceLocation frontTex = cardData.frontTexture() != null
                ? cardData.frontTexture() : cardData.bothTexture();
        drawCardFace(poseStack, frontTex, CARD_WIDTH, CARD_HEIGHT, false, cardData.frontFaceStyle());
        renderElements(poseStack, CardSide.FRONT, mouseX, mouseY, centerX, centerY,
                rotationX, currentRotY, rotationZ);
        poseStack.m_85849_();

        poseStack.m_85836_();
        poseStack.m_252880_(0, 0, -halfDepth);
        // Turning the back face 180 degrees about Y makes its front side point outward, so culling
        // keeps it. Its elements get currentRotY + 180 so that head elements see the angle of the
        // face they sit on.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0f));
        ResourceLocation backTex = cardData.backTexture() != null
                ? cardData.backTexture() : cardData.bothTexture();
        drawCardFace(poseStack, backTex, CARD_WIDTH, CARD_HEIGHT, true, cardData.backFaceStyle());
        renderElements(poseStack, CardSide.BACK, mouseX, mouseY, centerX, centerY,
                rotationX, currentRotY + 180.0f, rotationZ);
        poseStack.m_85849_();

        // Pops the outer card transform pushed above, leaving the GUI pose stack balanced for the
        // panels and for the super call.
        poseStack.m_85849_();

        RenderSystem.disableCull();

        RenderSystem.disableDepthTest();

        for (CardInfoPanelText panel : infoPanels) {
            panel.render(gui);
        }

        if (layoutEditorEnabled) {
            renderLayoutEditorOverlay(gui);
        }

        super.m_88315_(gui, mouseX, mouseY, partialTick);
    }

    /**
     * Draws each element that belongs to currentSide or to both sides, each inside its own push
     * and pop, so one element's transforms cannot leak into the next. A fresh render context with
     * the layout id is built for each side.
     */
    private void renderElements(PoseStack poseStack, CardSide currentSide,
                                int mouseX, int mouseY, int centerX, int centerY,
                                float totalRotX, float totalRotY, float totalRotZ) {
        com.bridatro.biohazardchanges.client.card.CardRenderContext ctx =
                new com.bridatro.biohazardchanges.client.card.CardRenderContext(cardData.layoutId());
        for (com.bridatro.biohazardchanges.client.card.elements.CardElement element : cardData.elements()) {
            if (element.getSide() != currentSide && element.getSide() != CardSide.BOTH) {
                continue;
            }

            poseStack.m_85836_();
            if (element instanceof FlatPlayerHeadElement headElement) {
                FlatPlayerHeadElement.Behavior behavior = headElement.getBehavior();
                float targetX = 0.0f;
                float targetY = 0.0f;

                // LOOK_AT_PLAYER cancels the card's own rotation so the head keeps facing the
                // viewer. FACE_MOUSE turns the head by 0.2 degrees per pixel of cursor offset from
                // the screen centre. For example, a cursor 50 px right of centre gives targetY =
                // -10. Any other behaviour sets the head back to 0, 0.
                if (behavior == FlatPlayerHeadElement.Behavior.LOOK_AT_PLAYER) {
                    targetX = -totalRotX;
                    targetY = -totalRotY;
                } else if (behavior == FlatPlayerHeadElement.Behavior.FACE_MOUSE) {
                    float dx = mouseX - centerX;
                    float dy = mouseY - centerY;
                    float lookSensitivity = 0.2f;
                    targetX = dy * lookSensitivity;
                    targetY = -dx * lookSensitivity;
                }
                headElement.setTargetRotation(targetX, targetY);
            }
            element.render3D(poseStack, CARD_WIDTH, CARD_HEIGHT, ctx);
            poseStack.m_85849_();
        }
    }

    /**
     * Draws the card's sides between the two face planes at plus and minus half of thicknessDepth,
     * either as stacked copies of the front face or as four flat-coloured quads.
     */
    private void renderThickness(PoseStack poseStack) {
        float halfW = CARD_WIDTH  / 2.0f;
        float halfH = CARD_HEIGHT / 2.0f;
        float halfD = thicknessDepth / 2.0f;

        if (useStackedRendering) {
            // The layer count is the depth truncated, with a minimum of 1. For example, a depth of
            // 2.0 gives layers at z = 1 and z = 0. The interpolation stops one step short of
            // -halfD, so no layer lands on the back face.
            int layers = (int) thicknessDepth;
            if (layers < 1) layers = 1;

            ResourceLocation tex = cardData.frontTexture() != null
                    ? cardData.frontTexture() : cardData.bothTexture();
            RenderSystem.setShaderTexture(0, tex);

            for (int i = 0; i < layers; i++) {
                poseStack.m_85836_();
                float zOffset = Mth.m_14179_((float) i / (float) layers, halfD, -halfD);
                poseStack.m_252880_(0, 0, zOffset);
                drawCardFace(poseStack, tex, CARD_WIDTH, CARD_HEIGHT, false,
                        cardData.frontFaceStyle());
                poseStack.m_85849_();
            }
        } else {
            // Position-and-colour drawing with no texture, so the band's look comes only from
            // edgeColor.
            RenderSystem.setShader(GameRenderer::m_172811_);
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();

            Tesselator tesselator = Tesselator.m_85913_();
            BufferBuilder builder = tesselator.m_85915_();

            org.joml.Matrix4f matrix = poseStack.m_85850_().m_252922_();

            // Unpacks the ARGB int into 0 to 255 channels. Every vertex gets the same colour, so
            // the band has no shading.
            int alpha = (edgeColor >> 24) & 0xFF;
            int red   = (edgeColor >> 16) & 0xFF;
            int green = (edgeColor >>  8) & 0xFF;
            int blue  =  edgeColor        & 0xFF;

            // The 16 vertices form four quads: the right side at +halfW, the left side at -halfW,
            // then the edges at y = -halfH and y = +halfH. Each runs from -halfD to +halfD. There
            // are no end caps, because the faces cover those.
            builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
            builder.m_252986_(matrix,  halfW, -halfH, -halfD).m_6122_(red, green, blue, alpha).m_5752_();
            builder.m_252986_(matrix,  halfW, -halfH,  halfD).m_6122_(red, green, blue, alpha).m_5752_();
            builder.m_252986_(matrix,  halfW,  halfH,  halfD).m_6122_(red, green, blue, alpha).m_5752_();
            builder.m_252986_(matrix,  halfW,  halfH, -halfD).m_6122_(red, green, blue, alpha).m_5752_();
            builder.m_252986_(matrix, -halfW,  halfH, -halfD).m_6122_(red, green, blue, alpha).m_5752_();
            builder.m_252986_(matrix, -halfW,  halfH,  halfD).m_6122_(red, green, blue, alpha).m_5752_();
            builder.m_252986_(matrix, -halfW, -halfH,  halfD).m_6122_(red, green, blue, alpha).m_5752_();
            builder.m_252986_(matrix, -halfW, -halfH, -halfD).m_6122_(red, green, blue, alpha).m_5752_();
            builder.m_252986_(matrix, -halfW, -halfH, -halfD).m_6122_(red, green, blue, alpha).m_5752_();
            builder.m_252986_(matrix, -halfW, -halfH,  halfD).m_6122_(red, green, blue, alpha).m_5752_();
            builder.m_252986_(matrix,  halfW, -halfH,  halfD).m_6122_(red, green, blue, alpha).m_5752_();
            builder.m_252986_(matrix,  halfW, -halfH, -halfD).m_6122_(red, green, blue, alpha).m_5752_();
            builder.m_252986_(matrix,  halfW,  halfH, -halfD).m_6122_(red, green, blue, alpha).m_5752_();
            builder.m_252986_(matrix,  halfW,  halfH,  halfD).m_6122_(red, green, blue, alpha).m_5752_();
            builder.m_252986_(matrix, -halfW,  halfH,  halfD).m_6122_(red, green, blue, alpha).m_5752_();
            builder.m_252986_(matrix, -halfW,  halfH, -halfD).m_6122_(red, green, blue, alpha).m_5752_();
            tesselator.m_85914_();

        }
    }

    /**
     * Draws one face quad centred on the current origin. FOIL faces use a path with normals and an
     * optional second texture, then return early. Other faces use the position, texture and colour
     * path, with either the hologram shader or a plain textured shader. A null style falls back to
     * plain, and a null tint to none.
     */
    protected void drawCardFace(PoseStack poseStack, ResourceLocation texture,
                                int width, int height, boolean reversed,
                                CardFaceStyle style) {
        CardFaceStyle faceStyle = style == null ? CardFaceStyle.plain() : style;
        CardFaceTint tint = faceStyle.tint() == null ? CardFaceTint.none() : faceStyle.tint();
        float halfW = width  / 2.0f;
        float halfH = height / 2.0f;
        // reversed flips the horizontal texture coordinates. The back face is turned 180 degrees,
        // so without this its texture would appear mirrored.
        float u0 = reversed ? 1.0f : 0.0f;
        float u1 = reversed ? 0.0f : 1.0f;

        int[] stops = null;
        // Only a vertical multi-stop tint produces bands. Any other tint leaves stops null and
        // takes the single-quad branch.
        if (tint instanceof CardFaceTint.VerticalMultiStop m) {
            stops = m.argbStops();
        }

        if (faceStyle.shader() == CardFaceShader.FOIL) {
            RenderSystem.setShader(ModShaders::getFoilShader);
            RenderSystem.setShaderTexture(0, texture);
            // The second sampler is bound only when the style provides a foil map. Otherwise
            // whatever texture was last bound in slot 1 stays there.
            if (faceStyle.foilMapTexture() != null) {
                RenderSystem.setShaderTexture(1, faceStyle.foilMapTexture());
            }
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
            org.joml.Matrix4f pose = poseStack.m_85850_().m_252922_();
            org.joml.Matrix3f normal = poseStack.m_85850_().m_252943_();
            BufferBuilder bufferBuilder = Tesselator.m_85913_().m_85915_();
            // N stops give N - 1 horizontal bands, each drawn and uploaded as its own quad. For
            // example, 3 stops on a card 100 high give bands from y = -50 to 0 and from 0 to 50.
            // Each band's upper edge takes stops[i] and its lower edge takes stops[i+1], and the
            // colour blends between them.
            if (stops != null && stops.length >= 2) {
                int segments = stops.length - 1;
                for (int i = 0; i < segments; i++) {
                    float v0 = i / (float) segments;
                    float v1 = (i + 1) / (float) segments;
                    float y0 = Mth.m_14179_(v0, -halfH, halfH);
                    float y1 = Mth.m_14179_(v1, -halfH, halfH);
                    int cTop = CardFaceTint.normalizeArgb(stops[i]);
                    int cBot = CardFaceTint.normalizeArgb(stops[i + 1]);
                    bufferBuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85822_);
                    bufferBuilder.m_252986_(pose, -halfW, y1, 0).m_7421_(u0, v1).m_6122_(CardFaceTint.red(cBot), CardFaceTint.green(cBot), CardFaceTint.blue(cBot), CardFaceTint.alpha(cBot)).m_252939_(normal, 0f, 0f, 1f).m_5752_();
                    bufferBuilder.m_252986_(pose, halfW, y1, 0).m_7421_(u1, v1).m_6122_(CardFaceTint.red(cBot), CardFaceTint.green(cBot), CardFaceTint.blue(cBot), CardFaceTint.alpha(cBot)).m_252939_(normal, 0f, 0f, 1f).m_5752_();
                    bufferBuilder.m_252986_(pose, halfW, y0, 0).m_7421_(u1, v0).m_6122_(CardFaceTint.red(cTop), CardFaceTint.green(cTop), CardFaceTint.blue(cTop), CardFaceTint.alpha(cTop)).m_252939_(normal, 0f, 0f, 1f).m_5752_();
                    bufferBuilder.m_252986_(pose, -halfW, y0, 0).m_7421_(u0, v0).m_6122_(CardFaceTint.red(cTop), CardFaceTint.green(cTop), CardFaceTint.blue(cTop), CardFaceTint.alpha(cTop)).m_252939_(normal, 0f, 0f, 1f).m_5752_();
                    BufferUploader.m_231202_(bufferBuilder.m_231175_());
                }
            } else {
                // A solid tint multiplies the whole texture by one colour. Any other tint uses
                // opaque white, which leaves the texture unchanged.
                int solidColor = tint instanceof CardFaceTint.Solid s
                        ? CardFaceTint.normalizeArgb(s.argb()) : 0xFFFFFFFF;
                bufferBuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85822_);
                // Vertex order goes from the bottom-left corner (+halfH) around to the top-left
                // corner. It matches the banded path, so both keep the same winding under culling.
                bufferBuilder.m_252986_(pose, -halfW, halfH, 0).m_7421_(u0, 1f).m_6122_(CardFaceTint.red(solidColor), CardFaceTint.green(solidColor), CardFaceTint.blue(solidColor), CardFaceTint.alpha(solidColor)).m_252939_(normal, 0f, 0f, 1f).m_5752_();
                bufferBuilder.m_252986_(pose, halfW, halfH, 0).m_7421_(u1, 1f).m_6122_(CardFaceTint.red(solidColor), CardFaceTint.green(solidColor), CardFaceTint.blue(solidColor), CardFaceTint.alpha(solidColor)).m_252939_(normal, 0f, 0f, 1f).m_5752_();
                bufferBuilder.m_252986_(pose, halfW, -halfH, 0).m_7421_(u1, 0f).m_6122_(CardFaceTint.red(solidColor), CardFaceTint.green(solidColor), CardFaceTint.blue(solidColor), CardFaceTint.alpha(solidColor)).m_252939_(normal, 0f, 0f, 1f).m_5752_();
                bufferBuilder.m_252986_(pose, -halfW, -halfH, 0).m_7421_(u0, 0f).m_6122_(CardFaceTint.red(solidColor), CardFaceTint.green(solidColor), CardFaceTint.blue(solidColor), CardFaceTint.alpha(solidColor)).m_252939_(normal, 0f, 0f, 1f).m_5752_();
                BufferUploader.m_231202_(bufferBuilder.m_231175_());
            }
            // Returning here stops the foil quad from also being drawn by the default path below.
            return;
        }

        if (faceStyle.shader() == CardFaceShader.HOLOGRAM) {
            RenderSystem.setShader(ModShaders::getHologramShader);
        } else {
            RenderSystem.setShader(GameRenderer::m_172820_);
        }
        RenderSystem.setShaderTexture(0, texture);
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        org.joml.Matrix4f matrix = poseStack.m_85850_().m_252922_();
        BufferBuilder bufferBuilder = Tesselator.m_85913_().m_85915_();
        // Same banding as the foil path, but the vertex format has no normal.
        if (stops != null && stops.length >= 2) {
            int segments = stops.length - 1;
            for (int i = 0; i < segments; i++) {
                float v0 = i / (float) segments;
                float v1 = (i + 1) / (float) segments;
                float y0 = Mth.m_14179_(v0, -halfH, halfH);
                float y1 = Mth.m_14179_(v1, -halfH, halfH);
                int cTop = CardFaceTint.normalizeArgb(stops[i]);
                int cBot = CardFaceTint.normalizeArgb(stops[i + 1]);
                bufferBuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85819_);
                bufferBuilder.m_252986_(matrix, -halfW, y1, 0).m_7421_(u0, v1).m_6122_(CardFaceTint.red(cBot), CardFaceTint.green(cBot), CardFaceTint.blue(cBot), CardFaceTint.alpha(cBot)).m_5752_();
                bufferBuilder.m_252986_(matrix, halfW, y1, 0).m_7421_(u1, v1).m_6122_(CardFaceTint.red(cBot), CardFaceTint.green(cBot), CardFaceTint.blue(cBot), CardFaceTint.alpha(cBot)).m_5752_();
                bufferBuilder.m_252986_(matrix, halfW, y0, 0).m_7421_(u1, v0).m_6122_(CardFaceTint.red(cTop), CardFaceTint.green(cTop), CardFaceTint.blue(cTop), CardFaceTint.alpha(cTop)).m_5752_();
                bufferBuilder.m_252986_(matrix, -halfW, y0, 0).m_7421_(u0, v0).m_6122_(CardFaceTint.red(cTop), CardFaceTint.green(cTop), CardFaceTint.blue(cTop), CardFaceTint.alpha(cTop)).m_5752_();
                BufferUploader.m_231202_(bufferBuilder.m_231175_());
            }
        } else {
            int solidColor = tint instanceof CardFaceTint.Solid s
                    ? CardFaceTint.normalizeArgb(s.argb())
                    : 0xFFFFFFFF;

            bufferBuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85819_);
            bufferBuilder.m_252986_(matrix, -halfW,  halfH, 0).m_7421_(u0,1f).m_6122_(CardFaceTint.red(solidColor),CardFaceTint.green(solidColor),CardFaceTint.blue(solidColor),CardFaceTint.alpha(solidColor)).m_5752_();
            bufferBuilder.m_252986_(matrix,  halfW,  halfH, 0).m_7421_(u1,1f).m_6122_(CardFaceTint.red(solidColor),CardFaceTint.green(solidColor),CardFaceTint.blue(solidColor),CardFaceTint.alpha(solidColor)).m_5752_();
            bufferBuilder.m_252986_(matrix,  halfW, -halfH, 0).m_7421_(u1,0f).m_6122_(CardFaceTint.red(solidColor),CardFaceTint.green(solidColor),CardFaceTint.blue(solidColor),CardFaceTint.alpha(solidColor)).m_5752_();
            bufferBuilder.m_252986_(matrix, -halfW, -halfH, 0).m_7421_(u0,0f).m_6122_(CardFaceTint.red(solidColor),CardFaceTint.green(solidColor),CardFaceTint.blue(solidColor),CardFaceTint.alpha(solidColor)).m_5752_();
            BufferUploader.m_231202_(bufferBuilder.m_231175_());
        }
    }

    /**
     * Drag rotation gives half a degree per pixel. For example, dragging 40 px right adds 20
     * degrees to rotationY, and dragging down tilts the card about X. In the editor, drags are not
     * handled and are left to the default handling.
     */
    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button,
                           double dragX, double dragY) {
        if (layoutEditorEnabled) {
            return false;
        }
        rotationX += (float) dragY * 0.5f;
        rotationY += (float) dragX * 0.5f;
        return true;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Click to select element when in layout editor mode.
        if (layoutEditorEnabled && button == 0) {
            // These sizes must match renderLayoutEditorOverlay. The list starts at y = 44 with
            // rows 10 high, so a left click at mouseY 57 selects row 1. A click exactly on the
            // bottom edge computes an index equal to the size, which the range check rejects.
            int x0 = 8, y0 = 8;
            int lineH = 10;
            int w = 170;
            int headerH = 36;
            int listY0 = y0 + headerH;
            int listY1 = listY0 + layoutEditableElements.size() * lineH;
            if (mouseX >= x0 && mouseX <= x0 + w && mouseY >= listY0 && mouseY <= listY1) {
                int idx = (int) ((mouseY - listY0) / lineH);
                if (idx >= 0 && idx < layoutEditableElements.size()) {
                    layoutSelectedIndex = idx;
                    return true;
                }
            }
        }
        // Clicks outside the list, other buttons and clicks with the editor off all go to the
        // default screen handling.
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Toggle layout editor
        if (keyCode == org.lwjgl.glfw.GLFW.GLFW_KEY_L) {
            // L is checked before any other key, so it toggles the editor whether or not the
            // editor is open. The list is rebuilt on entry so the selection matches the current
            // side.
            layoutEditorEnabled = !layoutEditorEnabled;
            if (layoutEditorEnabled) {
                refreshEditableElements();
            }
            return true;
        }

        if (layoutEditorEnabled) {
            // Escape is used up here so that it only leaves the editor and does not reach the
            // default handling, which would otherwise get the key.
            if (keyCode == org.lwjgl.glfw.GLFW.GLFW_KEY_ESCAPE) {
                layoutEditorEnabled = false;
                return true;
            }
            if (keyCode == org.lwjgl.glfw.GLFW.GLFW_KEY_R) {
                // Reloading replaces the in-memory layouts with those loaded from storage, so
                // unsaved nudges are lost.
                CardLayoutManager.load();
                return true;
            }
            if (keyCode == org.lwjgl.glfw.GLFW.GLFW_KEY_S) {
                CardLayoutManager.save();
                return true;
            }
            // Tab moves the selection forward and wraps back to the first element. For example,
            // with 3 elements, index 2 becomes 0. With an empty list it does nothing.
            if (keyCode == org.lwjgl.glfw.GLFW.GLFW_KEY_TAB) {
                if (!layoutEditableElements.isEmpty()) {
                    layoutSelectedIndex = (layoutSelectedIndex + 1) % layoutEditableElements.size();
                }
                return true;
            }

            // Control is checked after Shift, so holding both gives the fine step of 0.25 rather
            // than 5.
            float step = 1.0f;
            if ((modifiers & org.lwjgl.glfw.GLFW.GLFW_MOD_SHIFT) != 0) step = 5.0f;
            if ((modifiers & org.lwjgl.glfw.GLFW.GLFW_MOD_CONTROL) != 0) step = 0.25f;

            com.bridatro.biohazardchanges.client.card.elements.CardElement selected = getSelectedEditable();
            // Every other key is still treated as handled while the editor is open, even with
            // nothing selected, so it never reaches the default handling.
            if (selected == null) {
                return true;
            }
            ElementTransform def = selected.getDefaultTransform();
            if (def == null) {
                return true;
            }

            ElementTransform t = CardLayoutManager.getOrCreate(
                    cardData.layoutId(),
                    selected.getElementId(),
                    def
            );
            // Ensure required fields exist by defaulting to current defaults if null.
            if (t.x == null) t.x = def.x;
            // The transform fields are boxed and may be null in a stored entry. They are filled
            // from the defaults before the arithmetic below, which would fail on unboxing a null.
            if (t.y == null) t.y = def.y;
            if (t.z == null) t.z = def.z;
            if (t.scale == null) t.scale = def.scale;

            boolean changed = false;
            if (keyCode == org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT)  { t.x -= step; changed = true; }
            if (keyCode == org.lwjgl.glfw.GLFW.GLFW_KEY_RIGHT) { t.x += step; changed = true; }
            if (keyCode == org.lwjgl.glfw.GLFW.GLFW_KEY_UP)    { t.y -= step; changed = true; }
            if (keyCode == org.lwjgl.glfw.GLFW.GLFW_KEY_DOWN)  { t.y += step; changed = true; }
            // Depth moves a tenth as fast as x and y. For example, Shift plus Page Up adds 0.5 to
            // z.
            if (keyCode == org.lwjgl.glfw.GLFW.GLFW_KEY_PAGE_UP)   { t.z += (step * 0.1f); changed = true; }
            if (keyCode == org.lwjgl.glfw.GLFW.GLFW_KEY_PAGE_DOWN) { t.z -= (step * 0.1f); changed = true; }
            if (keyCode == org.lwjgl.glfw.GLFW.GLFW_KEY_EQUAL) { if (t.scale != null) { t.scale += step; changed = true; } }
            // Shrinking is clamped at 0.01 so the scale can never reach zero or go negative.
            if (keyCode == org.lwjgl.glfw.GLFW.GLFW_KEY_MINUS) { if (t.scale != null) { t.scale = Math.max(0.01f, t.scale - step); changed = true; } }

            // Only a key that changed a value writes the entry back. The null defaults filled in
            // above are kept in the returned object either way.
            if (changed) {
                CardLayoutManager.set(cardData.layoutId(), selected.getElementId(), t);
            }
            return true;
        }

        if (keyCode == org.lwjgl.glfw.GLFW.GLFW_KEY_SPACE) {
            // Space is ignored while a flip is running, so repeated presses cannot restart the
            // animation partway through.
            if (!isFlipping) {
                isFlipping    = true;
                flipProgress  = 0.0f;
            }
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    /**
     * Advances once per render call, not per game tick, so one flip takes 10 frames at FLIP_SPEED
     * 0.1 and speeds up as the frame rate rises.
     */
    private void handleFlipAnimation() {
        if (isFlipping) {
            flipProgress += FLIP_SPEED;
            if (flipProgress >= 1.0f) {
                flipProgress = 0.0f;
                isFlipping   = false;
                isFlipped    = !isFlipped;
            }
        }
    }

    /**
     * Covers the whole screen with black at 50 % opacity, using an untransformed
     * position-and-colour quad. Depth testing is off while it draws, so it cannot hide anything
     * drawn later.
     */
    protected void renderVignette(GuiGraphics gui) {
        PoseStack poseStack = gui.m_280168_();

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        RenderSystem.setShader(GameRenderer::m_172811_);

        RenderSystem.disableDepthTest();
        BufferBuilder bufferBuilder = Tesselator.m_85913_().m_85915_();
        bufferBuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);

        org.joml.Matrix4f matrix = poseStack.m_85850_().m_252922_();

        float alpha = 0.5f;

        bufferBuilder.m_252986_(matrix, 0,         f_96544_, 0).m_85950_(0, 0, 0, alpha).m_5752_();
        bufferBuilder.m_252986_(matrix, f_96543_, f_96544_, 0).m_85950_(0, 0, 0, alpha).m_5752_();

        bufferBuilder.m_252986_(matrix, f_96543_, 0,         0).m_85950_(0, 0, 0, alpha).m_5752_();
        bufferBuilder.m_252986_(matrix, 0,         0,         0).m_85950_(0, 0, 0, alpha).m_5752_();

        BufferUploader.m_231202_(bufferBuilder.m_231175_());

        RenderSystem.enableDepthTest();
        // Leaves blending off. The card path re-enables it, so callers that draw after this need
        // to enable it themselves.
        RenderSystem.disableBlend();
    }

    @Override
    public boolean m_7043_() { return false; }

    /**
     * Keeps only elements that have an id and a default transform and sit on the side now facing
     * the viewer or on both sides. A selection that falls out of range goes back to 0.
     */
    private void refreshEditableElements() {
        com.bridatro.biohazardchanges.client.card.CardSide visibleSide =
                isFlipped ? com.bridatro.biohazardchanges.client.card.CardSide.BACK
                        : com.bridatro.biohazardchanges.client.card.CardSide.FRONT;
        List<com.bridatro.biohazardchanges.client.card.elements.CardElement> out = new ArrayList<>();
        for (com.bridatro.biohazardchanges.client.card.elements.CardElement e : cardData.elements()) {
            if (e.getElementId() == null) continue;
            if (e.getDefaultTransform() == null) continue;
            if (e.getSide() != visibleSide && e.getSide() != com.bridatro.biohazardchanges.client.card.CardSide.BOTH) continue;
            out.add(e);
        }
        layoutEditableElements = out;
        if (layoutSelectedIndex < 0) layoutSelectedIndex = 0;
        if (layoutSelectedIndex >= layoutEditableElements.size()) layoutSelectedIndex = 0;
    }

    /**
     * Returns null when the list is empty or the index is out of range, and key handling treats
     * that as having nothing to edit.
     */
    private com.bridatro.biohazardchanges.client.card.elements.CardElement getSelectedEditable() {
        if (layoutEditableElements.isEmpty()) {
            return null;
        }
        if (layoutSelectedIndex < 0 || layoutSelectedIndex >= layoutEditableElements.size()) {
            return null;
        }
        return layoutEditableElements.get(layoutSelectedIndex);
    }

    private void renderLayoutEditorOverlay(GuiGraphics gui) {
        // Rebuilt on every editor frame, so the list follows a side change without a separate
        // refresh call.
        refreshEditableElements();

        int x0 = 8, y0 = 8;
        int w = 170;
        int lineH = 10;
        int headerH = 36;
        // Height allows for at least one row, so the panel keeps its size when no element can be
        // edited. For example, 3 elements give 36 + 30 + 6 = 72.
        int h = headerH + Math.max(1, layoutEditableElements.size()) * lineH + 6;

        gui.m_280509_(x0 - 2, y0 - 2, x0 + w + 2, y0 + h, 0x90000000);
        gui.m_280056_(f_96547_, "Layout editor (L)", x0, y0, 0xFFFFFF, false);
        gui.m_280056_(f_96547_, "Arrows move, +/- scale", x0, y0 + 10, 0xCCCCCC, false);
        gui.m_280056_(f_96547_, "S save, R reload, Esc exit", x0, y0 + 20, 0xCCCCCC, false);

        int listY = y0 + headerH;
        for (int i = 0; i < layoutEditableElements.size(); i++) {
            com.bridatro.biohazardchanges.client.card.elements.CardElement e = layoutEditableElements.get(i);
            String id = e.getElementId();
            int color = (i == layoutSelectedIndex) ? 0xFFFFA000 : 0xFFFFFFFF;
            gui.m_280056_(f_96547_, id, x0, listY + i * lineH, color, false);
        }

        com.bridatro.biohazardchanges.client.card.elements.CardElement selected = getSelectedEditable();
        if (selected != null) {
            ElementTransform def = selected.getDefaultTransform();
            ElementTransform cur = com.bridatro.biohazardchanges.client.card.layout.CardLayoutManager.get(
                    cardData.layoutId(),
                    selected.getElementId()
            );
            // Each coordinate shown prefers the stored layout value, then the element's default,
            // then 0. Scale is shown only when a stored entry has one.
            float x = cur != null && cur.x != null ? cur.x : (def != null && def.x != null ? def.x : 0f);
            float y = cur != null && cur.y != null ? cur.y : (def != null && def.y != null ? def.y : 0f);
            float z = cur != null && cur.z != null ? cur.z : (def != null && def.z != null ? def.z : 0f);
            Float s = cur != null ? cur.scale : null;

            String extra = s != null ? ("  scale=" + String.format("%.2f", s)) : "";
            gui.m_280056_(
                    f_96547_,
                    String.format("x=%.2f y=%.2f z=%.2f%s", x, y, z, extra),
                    x0,
                    y0 + h - 12,
                    0xFFFFFFFF,
                    false
            );
        }
    }
}
