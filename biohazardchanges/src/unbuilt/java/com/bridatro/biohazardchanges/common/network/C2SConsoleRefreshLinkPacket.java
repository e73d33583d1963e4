/*
 * Carries a console block position from client to server and asks the console block entity there
 * to refresh its link at once. The work is queued onto the server thread. It is dropped when there
 * is no sending player, when the player is out of reach, or when the block entity at that position
 * is not a console.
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

public record C2SConsoleRefreshLinkPacket(BlockPos consolePos) {
    public static void encode(C2SConsoleRefreshLinkPacket msg, FriendlyByteBuf buf) { buf.m_130064_(msg.consolePos); }
    public static C2SConsoleRefreshLinkPacket decode(FriendlyByteBuf buf) { return new C2SConsoleRefreshLinkPacket(buf.m_130135_()); }
    public static void handle(C2SConsoleRefreshLinkPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            if (!isWithinReach(player, msg.consolePos)) return;
            ServerLevel level = player.m_284548_();
            BlockEntity be = level.m_7702_(msg.consolePos);
            if (be instanceof ConsoleBE console) console.refreshLinkNow();
        });
        ctx.get().setPacketHandled(true);
    }

    private static boolean isWithinReach(ServerPlayer player, BlockPos pos) {
        // The squared distance from the player to the block's centre must be at most 64, so within
        // 8 blocks, the same test the console menu uses to stay open.
        return player.m_20275_(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D) <= 64.0D;
    }
}
