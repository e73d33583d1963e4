/*
 * Stores a console's unexplored-only search preference, sent from a client toggle. On the server
 * thread the packet is dropped without a message if there is no sender, if the position is
 * rejected or out of reach, or if the block entity is not a console. Otherwise the handler plays a
 * click and saves the flag.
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

public record C2SConsoleSetPreferencePacket(BlockPos consolePos, boolean findUnexplored) {

    public static void encode(C2SConsoleSetPreferencePacket msg, FriendlyByteBuf buf) {
        buf.m_130064_(msg.consolePos);
        // Decode reads the position and then the boolean, matching this order.
        buf.writeBoolean(msg.findUnexplored);
    }

    public static C2SConsoleSetPreferencePacket decode(FriendlyByteBuf buf) {
        return new C2SConsoleSetPreferencePacket(buf.m_130135_(), buf.readBoolean());
    }

    public static void handle(C2SConsoleSetPreferencePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            var level = player.m_284548_();
            if (!level.m_46749_(msg.consolePos) || !isWithinReach(player, msg.consolePos)) return;
            var be = level.m_7702_(msg.consolePos);
            if (!(be instanceof ConsoleBE console)) return;

            // Terminal click feedback.
            level.m_5594_(null, msg.consolePos, BioSounds.TERMINAL_SOUND.get(), SoundSource.BLOCKS, 0.6f, 1.0f);

            // Only the preference is stored. No search starts, and no power or link checks apply,
            // unlike the search packet.
            console.setUnexploredPreference(msg.findUnexplored());
        });

        ctx.get().setPacketHandled(true);
    }

    private static boolean isWithinReach(ServerPlayer player, BlockPos pos) {
        return player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0;
    }
}
