package com.bridatro.radioactive.client.renderer.entity;

import com.bridatro.radioactive.common.entities.RadLightningEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Random;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Matrix4f;

/**
 * Draws the bolt as a green, jagged column from 128 blocks up down to the strike point. Its shape
 * comes from the entity's seed, which changes on every flash.
 */
@OnlyIn(Dist.CLIENT)
public class RadLightningRenderer extends EntityRenderer<RadLightningEntity> {
    private static final int SEGMENTS = 16;
    /**
     * 16 segments of 8 blocks give the 128-block height.
     */
    private static final float SEGMENT_HEIGHT = 8.0f;

    public RadLightningRenderer(EntityRendererProvider.Context pContext) {
        super(pContext);
    }

    @Override
    public void m_7392_(RadLightningEntity pEntity, float pEntityYaw, float pPartialTick, PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight) {
        // Offsets drift from the strike point upward, so the bottom always meets the ground there.
        Random random = new Random(pEntity.seed);
        float[] xs = new float[SEGMENTS + 1];
        float[] zs = new float[SEGMENTS + 1];
        for (int i = 1; i <= SEGMENTS; i++) {
            // Each step shifts x and z by up to 2 blocks either way, so the top can sit at most 32
            // blocks off on each axis.
            xs[i] = xs[i - 1] + (random.nextFloat() - 0.5f) * 4.0f;
            zs[i] = zs[i - 1] + (random.nextFloat() - 0.5f) * 4.0f;
        }

        VertexConsumer consumer = pBuffer.m_6299_(RenderType.m_110502_());
        Matrix4f matrix = pPoseStack.m_85850_().m_252922_();
        // Four nested layers, each wider and fainter, give the glow around the core.
        for (int layer = 0; layer < 4; layer++) {
            // Layer 0 has half width 0.1 and alpha 0.5, and layer 3 has half width 0.4 and alpha
            // 0.2.
            float halfWidth = 0.1f + layer * 0.1f;
            float alpha = 0.5f - layer * 0.1f;
            for (int i = 0; i < SEGMENTS; i++) {
                tube(consumer, matrix, xs[i], i * SEGMENT_HEIGHT, zs[i], xs[i + 1], (i + 1) * SEGMENT_HEIGHT, zs[i + 1], halfWidth, alpha);
            }
        }
    }

    // The four side faces of a square tube of the given half width between two points.
    private static void tube(VertexConsumer consumer, Matrix4f matrix, float x0, float y0, float z0,
                             float x1, float y1, float z1, float halfWidth, float alpha) {
        // Corners go round the square in order, so c and (c + 1) % 4 are always adjacent. The wrap
        // to 0 closes the fourth face.
        float[] cornerX = {-halfWidth, halfWidth, halfWidth, -halfWidth};
        float[] cornerZ = {-halfWidth, -halfWidth, halfWidth, halfWidth};
        for (int c = 0; c < 4; c++) {
            int n = (c + 1) % 4;
            // Each face is bottom c, top c, top n, bottom n: four vertices in order around one
            // quad.
            vertex(consumer, matrix, x0 + cornerX[c], y0, z0 + cornerZ[c], alpha);
            vertex(consumer, matrix, x1 + cornerX[c], y1, z1 + cornerZ[c], alpha);
            vertex(consumer, matrix, x1 + cornerX[n], y1, z1 + cornerZ[n], alpha);
            vertex(consumer, matrix, x0 + cornerX[n], y0, z0 + cornerZ[n], alpha);
        }
    }

    private static void vertex(VertexConsumer consumer, Matrix4f matrix, float x, float y, float z, float alpha) {
        // Colour is fixed, and only alpha differs between layers.
        consumer.m_252986_(matrix, x, y, z).m_85950_(0.45f, 0.95f, 0.3f, alpha).m_5752_();
    }

    @Override
    public ResourceLocation m_5478_(RadLightningEntity pEntity) {
        return TextureAtlas.f_118259_;
    }
}
