/*
 * Sends a console search request from client to server, where it acts as a toggle: a running
 * search is cancelled, and otherwise a new search starts with the given structure tag, radius,
 * selected index and unexplored preference. Work is queued onto the server thread, the sender and
 * reach are checked, and only a console block entity at the position is acted on. Without antenna
 * power or stored console energy, no search starts and any running one is stopped.
 */
package com.bridatro.biohazardchanges.common.network;

import com.bridatro.biohazardchanges.common.blocks.blockentity.ConsoleBE;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

public record C2SConsoleSearchPacket(BlockPos consolePos, ResourceLocation structureTag, int radius, int selectedIndex, boolean findUnexplored) {
    public static void encode(C2SConsoleSearchPacket msg, FriendlyByteBuf buf) {
        buf.m_130064_(msg.consolePos);
        buf.m_130085_(msg.structureTag);
        buf.m_130130_(msg.radius);
        buf.m_130130_(msg.selectedIndex);
        buf.writeBoolean(msg.findUnexplored);
    }

    public static C2SConsoleSearchPacket decode(FriendlyByteBuf buf) {
        // Fields are read in the order encode writes them; the two ints share a type, so swapping
        // either pair would silently swap radius and selected index.
        return new C2SConsoleSearchPacket(buf.m_130135_(), buf.m_130281_(), buf.m_130242_(), buf.m_130242_(), buf.readBoolean());
    }

    public static void handle(C2SConsoleSearchPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            if (!isWithinReach(player, msg.consolePos)) return;
            ServerLevel level = player.m_284548_();
            net.minecraft.world.level.block.entity.BlockEntity be = level.m_7702_(msg.consolePos);
            if (be instanceof com.bridatro.biohazardchanges.common.blocks.blockentity.ConsoleBE console) {
                boolean consoleHasPower = console.getEnergyStorage().getEnergyStored() > 0;
                // In this state a running search is stopped instead of toggled, so a click can
                // never start a search without power.
                if (!console.isAntennaPowered() || !consoleHasPower) {
                    if (console.isSearching()) {
                        console.cancelSearch();
                    }
                    return;
                }
                if (console.isSearching()) {
                    console.cancelSearch();
                    return;
                }
                // A negative index from the client is clamped before the search is requested, for
                // example -3 becomes 0.
                console.setSelectedIndex(Math.max(0, msg.selectedIndex));
                console.requestSearch(msg.structureTag, msg.radius, msg.findUnexplored);
                // The link is refreshed right after a new search is requested; the cancel branches
                // above return before reaching this.
                console.refreshLinkNow();
            }
        });
        ctx.get().setPacketHandled(true);
    }

    private static boolean isWithinReach(ServerPlayer player, BlockPos pos) {
        return player.m_20275_(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D) <= 64.0D;
    }
}
