/*
 * Sends the console module the client switched to. On the server thread the handler checks the
 * sender, that the level accepts the position, the player's reach and that the block entity is a
 * console, then plays a click and sets the active module.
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

public record C2SConsoleSetModulePacket(BlockPos pos, int moduleIndex) {

    public static void encode(C2SConsoleSetModulePacket packet, FriendlyByteBuf buffer) {
        buffer.m_130064_(packet.pos);
        // The module index is sent as a fixed four-byte int, unlike the variable-length ints used
        // by the other console packets. Decode must therefore read it with readInt, in the same
        // order.
        buffer.writeInt(packet.moduleIndex);
    }

    public static C2SConsoleSetModulePacket decode(FriendlyByteBuf buffer) {
        return new C2SConsoleSetModulePacket(buffer.m_130135_(), buffer.readInt());
    }

    public static void handle(C2SConsoleSetModulePacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        contextSupplier.get().enqueueWork(() -> {
            ServerPlayer player = contextSupplier.get().getSender();
            if (player == null) return;

            ServerLevel level = player.m_284548_();
            if (!level.m_46749_(packet.pos) || !isWithinReach(player, packet.pos)) return;
            BlockEntity blockEntity = level.m_7702_(packet.pos);
            if (blockEntity instanceof ConsoleBE be) {
                // Terminal click feedback.
                level.m_5594_(null, packet.pos, BioSounds.TERMINAL_SOUND.get(), SoundSource.BLOCKS, 0.7f, 1.0f);

                // The index is passed on as received; this handler does no clamping.
                be.setActiveModule(packet.moduleIndex);
            }
        });

        contextSupplier.get().setPacketHandled(true);
    }

    private static boolean isWithinReach(ServerPlayer player, BlockPos pos) {
        // Reach is 8 blocks: the squared distance from the block centre is compared against 64.
        return player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0;
    }
}
