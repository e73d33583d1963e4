/*
 * Turns a console search click into a server-side action. The client sends the console position, a
 * structure id, a radius, a list index and an unexplored-only flag, and the handler either cancels
 * a running search or validates and starts a new one. Validation runs on the server thread in a
 * fixed order: reach and block entity, per-player target availability, console energy, antenna
 * link, antenna obstruction, then antenna power. Each failure stops the chain with an action-bar
 * message. An accepted request stores the selected index, passes the forced flag into the
 * console's search and refreshes the antenna link.
 */
package com.bridatro.biohazardchanges.common.network;

import com.bridatro.biohazardchanges.Biohazardchanges;
import com.bridatro.biohazardchanges.common.blocks.blockentity.ConsoleBE;
import com.bridatro.biohazardchanges.common.locate.LocatorTarget;
import com.bridatro.biohazardchanges.common.locate.LocatorTargetRegistry;
import com.bridatro.biohazardchanges.common.locate.PlayerLocatorTargets;
import com.bridatro.biohazardchanges.common.registry.BioSounds;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.network.NetworkEvent;

public record C2SConsoleSearchPacket(BlockPos consolePos, ResourceLocation structureTag, int radius, int selectedIndex, boolean findUnexplored) {

    /**
     * Field order here must match decode exactly. Radius and selectedIndex are sent as
     * variable-length ints, so small values such as 0 to 127 take one byte each.
     */
    public static void encode(C2SConsoleSearchPacket msg, FriendlyByteBuf buf) {
        buf.m_130064_(msg.consolePos);
        buf.m_130085_(msg.structureTag);
        buf.m_130130_(msg.radius);
        buf.m_130130_(msg.selectedIndex);
        buf.writeBoolean(msg.findUnexplored);
    }

    public static C2SConsoleSearchPacket decode(FriendlyByteBuf buf) {
        return new C2SConsoleSearchPacket(
                buf.m_130135_(),
                buf.m_130281_(),
                buf.m_130242_(),
                buf.m_130242_(),
                buf.readBoolean()
        );
    }

    public static void handle(C2SConsoleSearchPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            var level = player.m_284548_();
            if (!level.m_46749_(msg.consolePos) || !isWithinReach(player, msg.consolePos)) return;
            var be = level.m_7702_(msg.consolePos);
            // A missing console is logged with the sender's name before the packet is dropped.
            if (!(be instanceof ConsoleBE console)) {
                Biohazardchanges.LOGGER.info(
                        "[LocatorDebug][Server] Search packet from {} at {}: no ConsoleBE found",
                        player.m_36316_().getName(),
                        msg.consolePos
                );
                return;
            }

            // Terminal click feedback.
            level.m_5594_(null, msg.consolePos, BioSounds.TERMINAL_SOUND.get(), SoundSource.BLOCKS, 0.7f, 1.0f);

            // Logs the full console state before any decision is made. The antenna energy reads -1
            // when the console reports no powered antenna.
            Biohazardchanges.LOGGER.info(
                    "[LocatorDebug][Server] Search click from {} console={} target={} radius={} selectedIndex={} unexplored={} " +
                            "searching={} linked={} blocked={} antPowered={} consoleEnergy={} antEnergy={}",
                    player.m_36316_().getName(),
                    msg.consolePos,
                    msg.structureTag,
                    msg.radius,
                    msg.selectedIndex,
                    msg.findUnexplored,
                    console.isSearching(),
                    console.isLinkedToAntenna(),
                    console.isAntennaBlocked(),
                    console.isAntennaPowered(),
                    console.getEnergyStorage().getEnergyStored(),
                    console.getPoweredAntenna() != null ? console.getPoweredAntenna().getEnergyStorage().getEnergyStored() : -1
            );

            // Clicking search again while searching cancels.
            if (console.isSearching()) {
                // The cancel branch comes before every availability, power and link check. A
                // player can therefore stop a running search even if power or the antenna link has
                // since been lost.
                Biohazardchanges.LOGGER.info("[LocatorDebug][Server] Cancelling current search for console={}", msg.consolePos);
                console.cancelSearch();
                return;
            }

            // Server-enforce per-player availability
            LocatorTarget target = LocatorTargetRegistry.get(msg.structureTag);
            boolean playerListed = PlayerLocatorTargets.isEnabled(player, msg.structureTag);
            boolean playerForced = PlayerLocatorTargets.isForceEnabled(player, msg.structureTag);
            boolean globallyEnabled = target != null && target.isEnabled();

            // The target must exist in the registry. After that, it must either be globally
            // enabled and listed for this player, or be force-enabled for the player, which
            // bypasses the global switch. Example: a target that is disabled globally, with
            // playerListed true and playerForced false, gives false; the same case with
            // playerForced true gives true.
            boolean allowed = target != null && ((target.isEnabled() && playerListed) || playerForced);
            if (!allowed) {
                Biohazardchanges.LOGGER.info(
                        "[LocatorDebug][Server] Reject: not enabled for player. targetExists={} globalEnabled={} playerListed={} playerForced={}",
                        target != null,
                        globallyEnabled,
                        playerListed,
                        playerForced
                );
                player.m_5661_(Component.m_237113_("That location is not enabled for you."), true);
                return;
            }

            // Must have console internal FE to run search
            boolean consoleHasPower = console.getEnergyStorage().getEnergyStored() > 0;
            // This handler only requires the console's stored energy to be non-zero; it deducts no
            // energy itself.
            if (!consoleHasPower) {
                Biohazardchanges.LOGGER.info(
                        "[LocatorDebug][Server] Reject: no console power. energy={}",
                        console.getEnergyStorage().getEnergyStored()
                );
                player.m_5661_(Component.m_237115_("gui.biohazardchanges.console.no_console_power"), true);
                return;
            }

            // Must be linked to some antenna and that antenna must be powered
            if (!console.isLinkedToAntenna()) {
                Biohazardchanges.LOGGER.info("[LocatorDebug][Server] Reject: no antenna link (in range).");
                player.m_5661_(Component.m_237115_("gui.biohazardchanges.console.no_antenna"), true);
                // Refreshing after the rejection means the next click sees the current link state
                // rather than a stale one.
                console.refreshLinkNow();
                return;
            }

            // The obstruction and power checks run only after the link check has passed. Each
            // rejects with its own translation key.
            if (console.isAntennaBlocked()) {
                Biohazardchanges.LOGGER.info("[LocatorDebug][Server] Reject: antenna blocked.");
                player.m_5661_(Component.m_237115_("gui.biohazardchanges.console.antenna_blocked"), true);
                return;
            }

            if (!console.isAntennaPowered()) {
                Biohazardchanges.LOGGER.info("[LocatorDebug][Server] Reject: antenna has no power.");
                player.m_5661_(Component.m_237115_("gui.biohazardchanges.console.no_antenna_power"), true);
                return;
            }

            // On acceptance the selection is saved first. Math.max clamps a negative index, so -3
            // becomes 0.
            Biohazardchanges.LOGGER.info("[LocatorDebug][Server] Accept: starting search.");

            // Persist selection
            console.setSelectedIndex(Math.max(0, msg.selectedIndex));

            // playerForced travels with the request, so the console receives whether this target
            // was allowed only through the per-player override. The radius is passed on as
            // received.
            console.requestSearch(msg.structureTag, msg.radius, msg.findUnexplored, playerForced);

            // Refresh the link immediately after the request.
            console.refreshLinkNow();
        });

        // The packet is marked handled right away. The queued work runs later on the server
        // thread, so its early returns don't change this.
        ctx.get().setPacketHandled(true);
    }

    private static boolean isWithinReach(ServerPlayer player, BlockPos pos) {
        // Same 8-block reach test as the other console packets: squared distance from the block
        // centre against 64.
        return player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0;
    }
}
