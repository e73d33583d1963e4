/*
 * Draws a BirthdayButtonBE with GeckoLib and, while a VFX instance exists at the block's position,
 * offsets it by a random amount on each render call. actuallyRender looks up VFXSystem instances
 * at that position, reads jitter_magnitude from the first one, and adds a random offset per axis
 * before calling the GeckoLib render. The offset sits inside a pose stack pair, so it affects only
 * this draw.
 */
package com.bridatro.biohazardchanges.client.render.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.bridatro.biohazardchanges.client.model.blockentity.BirthdayButtonBEModel;
import com.bridatro.biohazardchanges.client.vfx.VfxInstance;
import com.bridatro.biohazardchanges.client.vfx.playback.VFXSystem;
import com.bridatro.biohazardchanges.common.blocks.blockentity.BirthdayButtonBE;

import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class BirthdayButtonBERenderer extends GeoBlockRenderer<BirthdayButtonBE> {

    /**
     * One random source per renderer object, shared by every block it draws and never reseeded
     * here, so the offset changes on every call.
     */
    private final RandomSource random = RandomSource.m_216327_();

    public BirthdayButtonBERenderer(BlockEntityRendererProvider.Context ctx) {
        super(new BirthdayButtonBEModel());
    }

    @Override
    public void actuallyRender(PoseStack poseStack, BirthdayButtonBE animatable, BakedGeoModel model, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {

        float jitterMagnitude = 0F;

        // Only the first instance returned is read. With none, the magnitude stays 0 and no offset
        // is applied.
        List<VfxInstance> instances = VFXSystem.getInstancesAt(Vec3.m_82512_(animatable.m_58899_()));
        if (!instances.isEmpty()) {

            VfxInstance birthdayCake = instances.get(0);
            jitterMagnitude = birthdayCake.getFloatValue("jitter_magnitude");
        }

        // m_85836_ here and m_85849_ after the super call form a pair around the offset; keep
        // both, or the stack is left unbalanced for later draws.
        poseStack.m_85836_();

        // A zero or negative magnitude skips the offset.
        if (jitterMagnitude > 0) {

            // Each axis gets (r - 0.5) * magnitude; for a magnitude of 0.2 and r = 0.9, that is
            // 0.08.
            float jitterX = (random.m_188501_() - 0.5f) * jitterMagnitude;
            float jitterY = (random.m_188501_() - 0.5f) * jitterMagnitude;
            float jitterZ = (random.m_188501_() - 0.5f) * jitterMagnitude;

            poseStack.m_252880_(jitterX, jitterY, jitterZ);
        }

        super.actuallyRender(poseStack, animatable, model, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
        poseStack.m_85849_();
    }

    @Override
    public boolean m_5932_(BirthdayButtonBE blockEntity) {
        return false;
    }
}
