/*
 * Draws a full-screen white overlay after the chat panel overlay while the local player has the
 * IMPENDING_DEATH effect. The overlay grows more opaque as the value read from that effect
 * instance falls toward zero. Render state changed for the draw is restored afterwards so that
 * later drawing is unaffected.
 */
package com.bridatro.radioactive.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.bridatro.radioactive.common.registries.RadEffects;

import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;

@OnlyIn(Dist.CLIENT)
public class DeathEffectRenderer {

    @SubscribeEvent
    public void onRenderGui(RenderGuiOverlayEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        // Hooking only the chat panel's post event makes the overlay draw once per frame, not once
        // after every overlay.
        if (event.getOverlay() == VanillaGuiOverlay.CHAT_PANEL.type() && mc.f_91074_ != null && mc.f_91074_.m_21023_(RadEffects.IMPENDING_DEATH.get())) {
            // requireNonNull throws if m_21124_ returns null; the m_21023_ check just above is
            // what this relies on to avoid that.
            int duration = Objects.requireNonNull(mc.f_91074_.m_21124_(RadEffects.IMPENDING_DEATH.get())).m_19557_();

            // progress goes from 0 when duration is 200 to 1 when it is 0. For example, 100 gives
            // 0.5 and an alpha of 0.425 (progress × 0.85).
            float progress = 1 - (duration / 200f);

            // Fade a white overlay over the whole screen as the effect runs out
            RenderSystem.disableDepthTest();
            RenderSystem.depthMask(false);
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            RenderSystem.setShader(GameRenderer::m_172811_);
            RenderSystem.setShaderColor(1f, 1f, 1f, progress * 0.85f);

            BufferBuilder bufferbuilder = Tesselator.m_85913_().m_85915_();
            bufferbuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
            // The quad spans from (0,0) to the two sizes taken from m_91268_(), at depth -90, with
            // the same color on every vertex.
            bufferbuilder.m_5483_(0, mc.m_91268_().m_85442_(), -90).m_85950_(1f, 1f, 1f, progress * 0.85f).m_5752_();
            bufferbuilder.m_5483_(mc.m_91268_().m_85441_(), mc.m_91268_().m_85442_(), -90).m_85950_(1f, 1f, 1f, progress * 0.85f).m_5752_();
            bufferbuilder.m_5483_(mc.m_91268_().m_85441_(), 0, -90).m_85950_(1f, 1f, 1f, progress * 0.85f).m_5752_();
            bufferbuilder.m_5483_(0, 0, -90).m_85950_(1f, 1f, 1f, progress * 0.85f).m_5752_();
            BufferUploader.m_231202_(bufferbuilder.m_231175_());

            // Each state change is undone so that later drawing is not left with depth writes off,
            // depth testing off, a translucent shader color or blending on.
            RenderSystem.depthMask(true);
            RenderSystem.enableDepthTest();
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
            RenderSystem.disableBlend();
        }
    }
}
