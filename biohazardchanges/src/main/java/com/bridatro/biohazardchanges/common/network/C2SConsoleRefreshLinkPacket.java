/*
 * Carries a console position from client to server. The handler runs on the server thread and
 * checks the sender, that the player's level accepts the position, that the player is within
 * reach, and that a console block entity sits there. It then plays a click and asks the console to
 * re-check its antenna link at once.
 */
package com.bridatro.biohazardchanges.common.network;

import com.bridatro.biohazardchanges.common.blocks.blockentity.ConsoleBE;
import com.bridatro.biohazardchanges.common.registry.BioSounds;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client asks server to refresh antenna link state immediately.
 */
public record C2SConsoleRefreshLinkPacket(BlockPos consolePos) {

    public static void encode(C2SConsoleRefreshLinkPacket msg, FriendlyByteBuf buf) {
        // The position is the only payload, so decode must read back exactly one position.
        buf.m_130064_(msg.consolePos);
    }

    public static C2SConsoleRefreshLinkPacket decode(FriendlyByteBuf buf) {
        return new C2SConsoleRefreshLinkPacket(buf.m_130135_());
    }

    public static void handle(C2SConsoleRefreshLinkPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            var server = ctx.get().getSender();
            if (server == null) return;

            var level = server.m_284548_();
            if (!level.m_46749_(msg.consolePos) || !isWithinReach(server, msg.consolePos)) return;
            var be = level.m_7702_(msg.consolePos);
            if (!(be instanceof ConsoleBE console)) return;

            // Feedback click for the refresh.
            level.m_5594_(null, msg.consolePos, BioSounds.TERMINAL_SOUND.get(), SoundSource.BLOCKS, 0.6f, 1.0f);

            console.refreshLinkNow();
        });
        ctx.get().setPacketHandled(true);
    }

    private static boolean isWithinReach(ServerPlayer player, BlockPos pos) {
        // Distance is measured from the block's centre (+0.5 on each axis). It is compared as a
        // squared distance against 64.0, so the reach is 8 blocks.
        return player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0;
    }
}
