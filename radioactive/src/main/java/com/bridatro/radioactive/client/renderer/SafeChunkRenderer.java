/*
 * Keeps a client-side set of chunks marked safe. At the end of each client tick it draws particle
 * borders only on sides where a safe chunk meets one that is not in the set. Callers update the
 * set through setChunkSafe, and the tick handler hands the drawing to
 * ChunkBorderRenderer.renderBorderEdge.
 */
package com.bridatro.radioactive.client.renderer;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.Direction;
import net.minecraft.world.level.ChunkPos;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "radioactive", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SafeChunkRenderer {
    /**
     * The concurrent key set lets setChunkSafe change it while the tick loop iterates, without a
     * ConcurrentModificationException. Adding a position already present, or removing one that is
     * absent, does nothing.
     */
    private static final Set<ChunkPos> safeChunksClient = ConcurrentHashMap.newKeySet();

    public static void setChunkSafe(ChunkPos pos, boolean isSafe) {
        if (isSafe) {
            safeChunksClient.add(pos);
        } else {
            safeChunksClient.remove(pos);
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase draws, so each tick spawns one batch of particles rather than two.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        if (level == null) {
            return;
        }

        // Draw border particles only on edges that face a non-safe chunk
        for (ChunkPos safePos : safeChunksClient) {
            if (!safeChunksClient.contains(new ChunkPos(safePos.f_45578_ + 1, safePos.f_45579_))) {
                ChunkBorderRenderer.renderBorderEdge(level, safePos, Direction.EAST);
            }
            if (!safeChunksClient.contains(new ChunkPos(safePos.f_45578_ - 1, safePos.f_45579_))) {
                ChunkBorderRenderer.renderBorderEdge(level, safePos, Direction.WEST);
            }
            if (!safeChunksClient.contains(new ChunkPos(safePos.f_45578_, safePos.f_45579_ + 1))) {
                ChunkBorderRenderer.renderBorderEdge(level, safePos, Direction.SOUTH);
            }
            if (!safeChunksClient.contains(new ChunkPos(safePos.f_45578_, safePos.f_45579_ - 1))) {
                ChunkBorderRenderer.renderBorderEdge(level, safePos, Direction.NORTH);
            }
        }
    }
}
