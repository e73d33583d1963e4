/*
 * Renders a player's head as a 3D skull model on one card side. The skin comes from the profile,
 * or from a default skin when the profile is null. Holographic mode uses a different render type
 * with a cyan-green, partly transparent tint and spins the head, while normal mode is opaque white
 * and turned a fixed 15 degrees. The skull model is built once and shared by all instances through
 * a static field. Each render flushes its own buffer before restoring the pose.
 */
package com.bridatro.biohazardchanges.client.card.elements;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.bridatro.biohazardchanges.client.card.CardRenderContext;
import com.bridatro.biohazardchanges.client.card.CardSide;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.SkullModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;

public class Player3DHeadElement implements CardElement {
    private final CardSide side;
    private final GameProfile profile;
    /**
     * The position is fixed at construction. This element has no id and no layout override.
     */
    private final float x, y, z;
    private final float scale;
    private final boolean holographic;
    
    /**
     * Created lazily on the first render from the head model layer and reused afterwards. Every
     * render sets the model's rotation again before drawing, so no angle carries over between
     * instances.
     */
    private static SkullModel cachedSkullModel;

    public Player3DHeadElement(CardSide side, GameProfile profile, float x, float y, float z, float scale, boolean holographic) {
        this.side = side;
        this.profile = profile;
        this.x = x;
        this.y = y;
        this.z = z;
        this.scale = scale;
        this.holographic = holographic;
    }

    @Override
    public CardSide getSide() { return side; }

    @Override
    public void render3D(PoseStack poseStack, int cardWidth, int cardHeight, CardRenderContext ctx) {
        poseStack.m_85836_();
        poseStack.m_252880_(-cardWidth / 2.0f, -cardHeight / 2.0f, 0.0f);
        poseStack.m_252880_(x, y, z);
        // The z factor is negated, mirroring the model along the depth axis while x and y keep the
        // given scale.
        poseStack.m_85841_(scale, scale, -scale); 
        Minecraft mc = Minecraft.m_91087_();
        
        ResourceLocation skin = profile != null ? 
            mc.m_91109_().m_240306_(profile) :
            DefaultPlayerSkin.m_118627_(UUID.randomUUID());

        if(cachedSkullModel == null) {
            ModelPart headPart = mc.m_167973_().m_171103_(ModelLayers.f_171163_);
            cachedSkullModel = new SkullModel(headPart);
        }

        RenderType renderType;
        float r, g, b, a;
        if (holographic) {
            renderType = RenderType.m_110473_(skin);
            // Colour multipliers 0.4, 1.0, 0.9 with alpha 0.65 give the holographic tint. The
            // normal branch uses 1 on every channel.
            r = 0.4f; g = 1.0f; b = 0.9f; a = 0.65f;  
        } else {
            renderType = RenderType.m_110458_(skin);
            r = 1.0f; g = 1.0f; b = 1.0f; a = 1.0f; 
        }
        
        MultiBufferSource.BufferSource bufferSource = mc.m_91269_().m_110104_();
        VertexConsumer vertexConsumer = bufferSource.m_6299_(renderType);
        // Holographic heads spin once every ten seconds
        float time = (System.currentTimeMillis() % 10000) / 10000.0f;
        // Example: 2500 ms past a ten-second boundary gives time 0.25 and a 90 degree turn.
        // Non-holographic heads stay at 15 degrees.
        float rotationY = holographic ? (time * 360.0f) : 15.0f;
        float rotationX = 0f;
        
        cachedSkullModel.m_6251_(0, rotationY, rotationX);
        cachedSkullModel.m_7695_(poseStack, vertexConsumer, 15728880, OverlayTexture.f_118083_, r, g, b, a);
        // Flushed here so the head is drawn with the current pose before that pose is popped
        // below.
        bufferSource.m_109911_();

        poseStack.m_85849_();
    }
}
