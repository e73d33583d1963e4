/*
 * Applies a server packet that marks one chunk as safe or unsafe: the queued work reads the chunk
 * position and flag and hands them to SafeChunkRenderer.
 */
package com.bridatro.radioactive.client.handler;

import com.bridatro.radioactive.client.renderer.SafeChunkRenderer;
import com.bridatro.radioactive.common.network.packets.S2CUpdateSafeChunkPacket;

import java.util.function.Supplier;

import net.minecraft.world.level.ChunkPos;
import net.minecraftforge.network.NetworkEvent;

public class ClientPacketHandler {

    public static void handleSafeChunkUpdate(S2CUpdateSafeChunkPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ChunkPos pos = packet.getChunkPos();
            boolean safe = packet.isSafe();

            SafeChunkRenderer.setChunkSafe(pos, safe);
        });
        // Marked handled at once; the queued work runs later.
        ctx.get().setPacketHandled(true);
    }
}
