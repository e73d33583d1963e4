// Stand-in for Minecraft's LevelRenderer: the level is not drawn; keeps block-breaking progress shown.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.phys.AABB;

public class LevelRenderer {
    private final Map<Integer, BlockPos> destroyingBlocks = new HashMap<>();
    private final Map<BlockPos, Integer> destroyProgress = new HashMap<>();

    public void m_109774_(int breakerId, BlockPos pos, int progress) {
        if (progress < 0 || progress >= 10) {
            BlockPos old = destroyingBlocks.remove(breakerId);
            if (old != null) destroyProgress.remove(old);
        } else {
            destroyingBlocks.put(breakerId, pos);
            destroyProgress.put(pos, progress);
        }
    }

    public Map<BlockPos, Integer> destroyProgress() { return destroyProgress; }

    /** Packed sky and block light at pos. */
    public static int m_109541_(Level level, BlockPos pos) {
        return LightTexture.m_109885_(level.m_45517_(LightLayer.BLOCK, pos), level.m_45517_(LightLayer.SKY, pos));
    }

    public static void m_109646_(PoseStack poseStack, VertexConsumer consumer, AABB box, float r, float g, float b, float a) {}
}
