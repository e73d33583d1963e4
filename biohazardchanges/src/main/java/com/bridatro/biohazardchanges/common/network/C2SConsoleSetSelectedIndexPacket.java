/*
 * Saves which list entry a console has selected. After the server-thread checks on the sender, the
 * position, reach and the console block entity, the handler plays a click and stores the index. A
 * selection is therefore kept even when no search is started.
 */
package com.bridatro.biohazardchanges.common.network;

import com.bridatro.biohazardchanges.common.blocks.blockentity.ConsoleBE;
import com.bridatro.biohazardchanges.common.registry.BioSounds;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

public record C2SConsoleSetSelectedIndexPacket(BlockPos consolePos, int selectedIndex) {
    public static void encode(C2SConsoleSetSelectedIndexPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130064_(packet.consolePos);
        // selectedIndex is sent as a variable-length int and read back in decode with the matching
        // reader. A negative value still encodes, but it takes the full five bytes.
        buffer.m_130130_(packet.selectedIndex);
    }

    public static C2SConsoleSetSelectedIndexPacket decode(FriendlyByteBuf buffer) {
        return new C2SConsoleSetSelectedIndexPacket(buffer.m_130135_(), buffer.m_130242_());
    }

    public static void handle(C2SConsoleSetSelectedIndexPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        contextSupplier.get().enqueueWork(() -> {
            ServerPlayer player = contextSupplier.get().getSender();
            if (player == null) return;
            ServerLevel level = player.m_284548_();
            if (!level.m_46749_(packet.consolePos) || !isWithinReach(player, packet.consolePos)) return;
            BlockEntity blockEntity = level.m_7702_(packet.consolePos);
            if (blockEntity instanceof ConsoleBE be) {
                // Terminal click feedback.
                level.m_5594_(null, packet.consolePos, BioSounds.TERMINAL_SOUND.get(), SoundSource.BLOCKS, 0.6f, 1.0f);

                // Negative indices are clamped to 0, so -1 becomes 0. There is no upper bound
                // here.
                be.setSelectedIndex(Math.max(0, packet.selectedIndex));
            }
        });
        contextSupplier.get().setPacketHandled(true);
    }

    private static boolean isWithinReach(ServerPlayer player, BlockPos pos) {
        return player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0;
    }
}
