// Stand-in for Minecraft's LevelRenderer: the level is not drawn (its render events are posted); keeps block-breaking progress shown.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;
import com.mojang.blaze3d.shaders.FogShape;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import org.joml.Matrix4f;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.phys.AABB;

public class LevelRenderer {
    private PlayerRenderer players;
    private final Map<Integer, BlockPos> destroyingBlocks = new HashMap<>();
    private final Map<BlockPos, Integer> destroyProgress = new HashMap<>();

    /**
     * One progress value is kept per block, and a breaker that moves on leaves its old block's
     * entry; Minecraft keeps a set of breakers per block and moves the breaker's entry.
     */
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

    /**
     * Draws the level (nothing is drawn): the camera angles and fog colour, the AFTER_SKY stage, the fog, each player through
     * its renderer between RenderLivingEvent.Pre and Post, then the AFTER_PARTICLES and AFTER_WEATHER stages.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void renderLevel(Minecraft mc, float partialTick) {
        if (mc.f_91073_ == null) return;
        PoseStack pose = new PoseStack();
        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
        if (players == null) players = new PlayerRenderer(new EntityRendererProvider.Context(mc), false);
        Camera camera = mc.f_91063_.m_109153_();
        MinecraftForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(mc.f_91063_, camera, partialTick, camera.m_90590_(), camera.m_90589_(), 0.0F));
        MinecraftForge.EVENT_BUS.post(new ViewportEvent.ComputeFogColor(camera, partialTick, mc.f_91063_, 0.5F, 0.7F, 1.0F));
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_SKY, this, pose, new Matrix4f(), partialTick, camera));
        MinecraftForge.EVENT_BUS.post(new ViewportEvent.RenderFog(FogRenderer.FogMode.FOG_TERRAIN, mc.f_91063_, camera, partialTick, 0.0F, 192.0F, FogShape.CYLINDER));
        // The camera's own player gets these events too; Minecraft skips the camera entity in
        // first-person view.
        for (Player player : mc.f_91073_.m_6907_()) {
            if (MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre(player, players, partialTick, pose, buffers, 0xF000F0))) continue;
            MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post(player, players, partialTick, pose, buffers, 0xF000F0));
        }
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES, this, pose, new Matrix4f(), partialTick, camera));
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_WEATHER, this, pose, new Matrix4f(), partialTick, camera));
    }

    /** Packed sky and block light at pos. */
    public static int m_109541_(Level level, BlockPos pos) {
        // Ignores the block's own light emission, which Minecraft's version takes into account.
        return LightTexture.m_109885_(level.m_45517_(LightLayer.BLOCK, pos), level.m_45517_(LightLayer.SKY, pos));
    }

    public static void m_109646_(PoseStack poseStack, VertexConsumer consumer, AABB box, float r, float g, float b, float a) {}
}
