/*
 * Sends the console's find-unexplored setting from client to server, where it is stored on the
 * console block entity at the given position. Handling runs on the server thread and ignores the
 * packet when the sender is absent, out of reach, or the block entity there is not a console. The
 * layout is a block position followed by one boolean, and decode must read them in that order.
 */
package com.bridatro.biohazardchanges.common.network;

import com.bridatro.biohazardchanges.common.blocks.blockentity.ConsoleBE;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

public record C2SConsoleSetPreferencePacket(BlockPos consolePos, boolean findUnexplored) {
    public static void encode(C2SConsoleSetPreferencePacket msg, FriendlyByteBuf buf) {
        buf.m_130064_(msg.consolePos);
        buf.writeBoolean(msg.findUnexplored);
    }

    public static C2SConsoleSetPreferencePacket decode(FriendlyByteBuf buf) {
        return new C2SConsoleSetPreferencePacket(buf.m_130135_(), buf.readBoolean());
    }

    public static void handle(C2SConsoleSetPreferencePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            if (!isWithinReach(player, msg.consolePos)) return;
            ServerLevel level = player.m_284548_();
            net.minecraft.world.level.block.entity.BlockEntity be = level.m_7702_(msg.consolePos);
            if (be instanceof com.bridatro.biohazardchanges.common.blocks.blockentity.ConsoleBE console) {
                // This handler only stores the preference; a search request carries its own
                // findUnexplored value in the search packet.
                console.setUnexploredPreference(msg.findUnexplored());
            }
        });
        ctx.get().setPacketHandled(true);
    }

    private static boolean isWithinReach(ServerPlayer player, BlockPos pos) {
        return player.m_20275_(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D) <= 64.0D;
    }
}
