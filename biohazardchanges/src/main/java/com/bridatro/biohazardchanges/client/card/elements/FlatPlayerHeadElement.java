/*
 * Draws a player's head on a card as a skull model squashed in depth. It sits at an offset from
 * the card, and a CardLayoutManager entry keyed by layout and element id can move or rescale it.
 * On render it asks once for the profile's skin textures if they are missing; the callback
 * replaces the profile, and until then getSkullRenderType falls back to a default skin. FIXED
 * heads use a set angle, while the other behaviours use whatever setTargetRotation last stored, so
 * a caller must set those values for the head to turn.
 */
package com.bridatro.biohazardchanges.client.card.elements;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.bridatro.biohazardchanges.client.card.CardRenderContext;
import com.bridatro.biohazardchanges.client.card.CardSide;
import com.bridatro.biohazardchanges.client.card.layout.CardLayoutManager;
import com.bridatro.biohazardchanges.client.card.layout.ElementTransform;

import java.util.Map;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.SkullModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.core.UUIDUtil;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.SkullBlockEntity;

public class FlatPlayerHeadElement implements CardElement {
    private final CardSide side;
    /**
     * Not final because the skin lookup callback swaps in the completed profile.
     */
    private GameProfile profile;
    private final float x, y, z, scale, flatness;
    private final Behavior behavior;
    private final String elementId;

    public enum Behavior { FIXED, LOOK_AT_PLAYER, FACE_MOUSE }

    /**
     * These stay 0 until setTargetRotation is called, and they are read only when behavior isn't
     * FIXED.
     */
    private float targetXRot = 0.0F;
    private float targetYRot = 0.0F;

    /**
     * One model is shared by every instance and built from the player-head layer on the first
     * render3D call.
     */
    private static SkullModel cachedSkullModel;

    /**
     * Set when the skin request is sent and never cleared. Each instance therefore asks at most
     * once, even if the returned profile still lacks textures.
     */
    private boolean isSkinLoading = false;

    public FlatPlayerHeadElement(CardSide side, GameProfile profile, float x, float y, float z, float scale, float flatness, Behavior behavior) {
        this(null, side, profile, x, y, z, scale, flatness, behavior);
    }

    public FlatPlayerHeadElement(String elementId, CardSide side, GameProfile profile, float x, float y, float z, float scale, float flatness, Behavior behavior) {
        this.side = side;
        this.profile = profile;
        this.x = x; this.y = y; this.z = z;
        this.scale = scale; this.flatness = flatness;
        this.behavior = behavior;
        this.elementId = elementId;
    }

    public FlatPlayerHeadElement(CardSide side, GameProfile profile, float x, float y, float z, float scale, float flatness) {
        this(null, side, profile, x, y, z, scale, flatness, Behavior.FIXED);
    }

    @Override
    public CardSide getSide() { return side; }

    @Override
    public String getElementId() { return elementId; }

    @Override
    public ElementTransform getDefaultTransform() {
        // Without an id the layout system can't match the element, so there is no default to
        // offer.
        if (elementId == null) return null;
        return ElementTransform.ofXYZS(x, y, z, scale);
    }

    public Behavior getBehavior() { return behavior; }
    public void setTargetRotation(float xRot, float yRot) {
        this.targetXRot = xRot;
        this.targetYRot = yRot;
    }

    @Override
    public void render3D(PoseStack poseStack, int cardWidth, int cardHeight, CardRenderContext ctx) {
        poseStack.m_85836_();

        // Shifts by minus half the card width and height, so x, y and any layout values are
        // offsets from that point. A 64 by 96 card shifts by -32, -48.
        poseStack.m_252880_(-cardWidth / 2.0f, -cardHeight / 2.0f, 0);

        float rx = this.x;
        float ry = this.y;
        float rz = this.z;
        float rs = this.scale;

        // Each non-null field of the layout entry replaces one constructor value. An entry with
        // only y set keeps x, z and scale as constructed.
        if (elementId != null) {
            ElementTransform t = CardLayoutManager.get(ctx.layoutId(), elementId);
            if (t != null) {
                if (t.x != null) rx = t.x;
                if (t.y != null) ry = t.y;
                if (t.z != null) rz = t.z;
                if (t.scale != null) rs = t.scale;
            }
        }

        poseStack.m_252880_(rx, ry, rz);
        // The depth factor is -rs*flatness, so scale 8 with flatness 0.1 gives 8, 8 and -0.8. This
        // flattens the head and reverses its z direction.
        poseStack.m_85841_(rs, rs, -rs * flatness);

        // Request the full profile (with skin textures) once; the callback swaps it in when ready
        if (profile != null && !isSkinLoading && !profile.getProperties().containsKey("textures")) {
            isSkinLoading = true;
            SkullBlockEntity.m_155738_(profile, updatedProfile -> {
                this.profile = updatedProfile;
            });
        }

        Minecraft mc = Minecraft.m_91087_();

        if (cachedSkullModel == null) {
            ModelPart headPart = mc.m_167973_().m_171103_(ModelLayers.f_171163_);
            cachedSkullModel = new SkullModel(headPart);
        }

        RenderType renderType = getSkullRenderType(this.profile);

        MultiBufferSource.BufferSource bufferSource = mc.m_91269_().m_110104_();
        VertexConsumer consumer = bufferSource.m_6299_(renderType);

        // FIXED passes 15 and 0; the other behaviours pass the stored targets.
        float finalY = behavior == Behavior.FIXED ? 15.0F : targetYRot;
        float finalX = behavior == Behavior.FIXED ? 0.0F : targetXRot;

        cachedSkullModel.m_6251_(0.0f, finalY, finalX);

        // 15728880 = full-bright packed light
        cachedSkullModel.m_7695_(poseStack, consumer, 15728880, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);

        bufferSource.m_109911_();

        poseStack.m_85849_();
    }

    private RenderType getSkullRenderType(GameProfile gameProfile) {
        if (gameProfile != null) {
            Minecraft minecraft = Minecraft.m_91087_();
            Map<MinecraftProfileTexture.Type, MinecraftProfileTexture> map = minecraft.m_91109_().m_118815_(gameProfile);

            // A SKIN entry means the textures have arrived, so its location is fetched and used.
            // Otherwise a default skin is chosen from the profile's UUID, and a null profile uses
            // the default skin for Util.f_137441_.
            if (map.containsKey(MinecraftProfileTexture.Type.SKIN)) {
                MinecraftProfileTexture texture = map.get(MinecraftProfileTexture.Type.SKIN);
                ResourceLocation resourceLocation = minecraft.m_91109_().m_118825_(texture, MinecraftProfileTexture.Type.SKIN);
                return RenderType.m_110473_(resourceLocation);
            }

            return RenderType.m_110458_(DefaultPlayerSkin.m_118627_(UUIDUtil.m_235875_(gameProfile)));
        }
        return RenderType.m_110458_(DefaultPlayerSkin.m_118627_(Util.f_137441_));
    }
}
