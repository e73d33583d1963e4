/*
 * Lets a player join or leave a console's sync set through the nearest powered antenna. The client
 * sends the console position and an action. The server first applies the config switch, then the
 * usual reach and console checks, and plays a click. For JOIN it looks up the nearest powered
 * antenna before asking the console to add the player; LEAVE only asks to remove them. Every
 * result the console reports becomes an action-bar message through message.
 */
package com.bridatro.biohazardchanges.common.network;

import com.bridatro.biohazardchanges.BiohazardConfig;
import com.bridatro.biohazardchanges.common.blocks.blockentity.AntennaBE;
import com.bridatro.biohazardchanges.common.blocks.blockentity.ConsoleBE;
import com.bridatro.biohazardchanges.common.registry.BioSounds;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client requests to join/leave the sync set for this console, using the nearest powered antenna.
 */
public record C2SConsoleSyncPacket(BlockPos consolePos, C2SConsoleSyncPacket.Action action) {

    public enum Action { JOIN, LEAVE }

    public static void encode(C2SConsoleSyncPacket msg, FriendlyByteBuf buf) {
        buf.m_130064_(msg.consolePos);
        // The action is sent as its ordinal in one byte, so reordering the Action constants
        // changes how sent bytes decode.
        buf.writeByte(msg.action.ordinal());
    }

    public static C2SConsoleSyncPacket decode(FriendlyByteBuf buf) {
        BlockPos pos = buf.m_130135_();
        int a = buf.readByte();
        // Out-of-range bytes fall back to JOIN. With two actions, a byte of 5 or -1 (readByte is
        // signed) decodes as JOIN.
        Action act = a >= 0 && a < Action.values().length ? Action.values()[a] : Action.JOIN;
        return new C2SConsoleSyncPacket(pos, act);
    }

    public static void handle(C2SConsoleSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // Config gate (server authoritative)
            if (!BiohazardConfig.XAERO_COMPAT_ENABLED.get()) {
                // The config check runs before the reach and console checks, so a disabled server
                // still answers for a far or missing console.
                player.m_5661_(Component.m_237113_("Console sync is disabled by config."), true);
                return;
            }

            var level = player.m_284548_();
            if (!level.m_46749_(msg.consolePos) || !isWithinReach(player, msg.consolePos)) return;
            var be = level.m_7702_(msg.consolePos);
            if (!(be instanceof ConsoleBE console)) return;

            // Confirm click.
            level.m_5594_(null, msg.consolePos, BioSounds.TERMINAL_SOUND.get(), SoundSource.BLOCKS, 0.6f, 1.0f);

            if (msg.action == Action.JOIN) {
                // The antenna search starts from the console's position, not the player's. If no
                // antenna is found, nothing is requested from the console.
                AntennaBE ant = AntennaBE.findNearestPoweredAntenna(level, msg.consolePos);
                if (ant == null) {
                    player.m_5661_(Component.m_237113_("No powered antenna linked."), true);
                    return;
                }
                ConsoleBE.SyncResult res = console.requestSyncJoin(player.m_20148_(), ant.m_58899_());

                player.m_5661_(Component.m_237113_(message(res)), true);
            } else {
                ConsoleBE.SyncResult res = console.requestSyncLeave(player.m_20148_());
                player.m_5661_(Component.m_237113_(message(res)), true);
            }
        });

        ctx.get().setPacketHandled(true);
    }

    private static boolean isWithinReach(ServerPlayer player, BlockPos pos) {
        return player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0;
    }

    private static String message(ConsoleBE.SyncResult res) {
        // This switch expression has no default, so it must cover every SyncResult constant.
        // Adding a constant stops compilation until it gets a message here.
        return switch (res) {
            case OK -> "Sync updated.";
            case FULL -> "Sync slots full (2/2).";
            case ALREADY -> "You are already synced.";
            case NOT_SYNCED -> "You are not synced.";
            case NO_ANTENNA -> "No powered antenna linked.";
            case WRONG_PAIR -> "This console is already paired to another antenna.";
            case ERROR -> "Sync failed.";
        };
    }
}
