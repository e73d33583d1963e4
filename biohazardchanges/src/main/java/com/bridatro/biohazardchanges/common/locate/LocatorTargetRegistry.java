/*
 * Keeps the server's table of locator targets, built by init in registration order, and a separate
 * client table filled from sync packets; reads pick a table through EffectiveSide. Each player is
 * sent copies whose enabled flag combines the global flag with per-player state from
 * PlayerLocatorTargets. Index lookups work over enabled targets only, so an index is a position
 * among enabled entries, not among all targets.
 */
package com.bridatro.biohazardchanges.common.locate;

import com.bridatro.biohazardchanges.common.network.NetworkHandler;
import com.bridatro.biohazardchanges.common.network.S2CSyncLocatorTargetsPacket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.util.thread.EffectiveSide;
import net.minecraftforge.network.PacketDistributor;

/**
 * Static table of locator targets, filled by init on the server. The client keeps its own table,
 * replaced by setClientTargets, since a single-player client shares these statics with its server.
 */
public class LocatorTargetRegistry {
    /**
     * LinkedHashMap keeps registration order, and TARGET_LIST mirrors it, so index access follows
     * the order of the register calls.
     */
    private static final Map<ResourceLocation, LocatorTarget> TARGETS = new LinkedHashMap<>();
    private static final List<LocatorTarget> TARGET_LIST = new ArrayList<>();
    private static final Map<ResourceLocation, LocatorTarget> CLIENT_TARGETS = new LinkedHashMap<>();
    private static final List<LocatorTarget> CLIENT_TARGET_LIST = new ArrayList<>();

    private static Map<ResourceLocation, LocatorTarget> targets() {
        // The table is chosen by EffectiveSide at call time, so the same accessor returns client
        // data on the client side and server data otherwise.
        return EffectiveSide.get().isClient() ? CLIENT_TARGETS : TARGETS;
    }

    private static List<LocatorTarget> targetList() {
        return EffectiveSide.get().isClient() ? CLIENT_TARGET_LIST : TARGET_LIST;
    }

    private static String key(ResourceLocation id, String suffix) {
        // Builds "locator_target." + m_135827_ + "." + m_135815_ + "." + suffix. name, subtitle
        // and description differ only in the suffix.
        return "locator_target." + id.m_135827_() + "." + id.m_135815_() + "." + suffix;
    }
    private static MutableComponent name(ResourceLocation id) {
        return Component.m_237115_(key(id, "name"));
    }
    private static MutableComponent subtitle(ResourceLocation id) {
        return Component.m_237115_(key(id, "subtitle"));
    }
    private static MutableComponent description(ResourceLocation id) {
        return Component.m_237115_(key(id, "description"));
    }

    /**
     * The four numbers are base duration, start cost, sustain cost per tick and default radius, in
     * that order. Every target starts disabled, because the constructor sets both flags false.
     */
    public static void init() {
        var id = ResourceLocation.parse("spore:lodge");
        register(new LocatorTarget(
                id,
                name(id),
                subtitle(id),
                description(id),
                200,
                2000,
                20,
                2048
        ));

        var id2 = ResourceLocation.parse("spore:church");
        register(new LocatorTarget(
                id2,
                name(id2),
                subtitle(id2),
                description(id2),
                250,
                3000,
                25,
                2048
        ));

        var id3 = ResourceLocation.parse("spore:cathedral");
        register(new LocatorTarget(
                id3,
                name(id3),
                subtitle(id3),
                description(id3),
                400,
                5000,
                35,
                4096
        ));

        var id4 = ResourceLocation.parse("spore:iceberg_mines");
        register(new LocatorTarget(
                id4,
                name(id4),
                subtitle(id4),
                description(id4),
                300,
                4000,
                30,
                3000
        ));

        // id10 is registered fifth; position comes from the order of the register calls, not from
        // variable names.
        var id10 = ResourceLocation.parse("spore:mines");
        register(new LocatorTarget(
                id10,
                name(id10),
                subtitle(id10),
                description(id10),
                300,
                4000,
                30,
                3000
        ));

        var id5 = ResourceLocation.parse("spore:biomass_tower");
        register(new LocatorTarget(
                id5,
                name(id5),
                subtitle(id5),
                description(id5),
                600,
                8000,
                50,
                5000
        ));

        var id6 = ResourceLocation.parse("spore:hospital");
        register(new LocatorTarget(
                id6,
                name(id6),
                subtitle(id6),
                description(id6),
                500,
                7000,
                45,
                4096
        ));

        var id7 = ResourceLocation.parse("spore:lab");
        register(new LocatorTarget(
                id7,
                name(id7),
                subtitle(id7),
                description(id7),
                800,
                10000,
                60,
                6000
        ));

        var id8 = ResourceLocation.parse("spore:prison");
        // Unlike the earlier targets, this description is styled with ChatFormatting.RED and then
        // ITALIC before being stored.
        register(new LocatorTarget(
                id8,
                name(id8),
                subtitle(id8),
                description(id8)
                        .m_130940_(ChatFormatting.RED)
                        .m_130940_(ChatFormatting.ITALIC),
                450,
                6000,
                40,
                4096
        ));

        var id9 = ResourceLocation.parse("spore:military_camp");
        // This description also carries two ChatFormatting styles, which are sent to clients along
        // with the rest of the target.
        register(new LocatorTarget(
                id9,
                name(id9),
                subtitle(id9),
                description(id9)
                        .m_130940_(ChatFormatting.OBFUSCATED)
                        .m_130940_(ChatFormatting.DARK_RED),
                700,
                9000,
                55,
                6000
        ));
    }

    private static void register(LocatorTarget target) {
        // A repeated id replaces the earlier entry but keeps its original position.
        TARGETS.put(target.getId(), target);
        // The list is rebuilt on every register call, so it matches the map after each one; init
        // rebuilds it ten times.
        rebuildList();
    }

    private static void rebuildList() {
        TARGET_LIST.clear();
        TARGET_LIST.addAll(TARGETS.values());
    }

    public static List<LocatorTarget> getAllTargets() {
        // A read-only view over the live list, so it reflects later rebuilds or client
        // replacements.
        return Collections.unmodifiableList(targetList());
    }

    public static List<LocatorTarget> getEnabledTargets() {
        // Returns a fresh list on every call, in registration order on the server and in received
        // order on the client.
        return targetList().stream().filter(LocatorTarget::isEnabled).collect(Collectors.toList());
    }

    public static LocatorTarget get(ResourceLocation id) { return targets().get(id); }

    public static LocatorTarget getByIndex(int index) {
        List<LocatorTarget> enabled = getEnabledTargets();
        if (enabled.isEmpty()) return null;
        // Out-of-range indexes are clamped: with three enabled targets, 7 gives the third and -4
        // gives the first. With no enabled targets the result is null.
        return enabled.get(Math.max(0, Math.min(index, enabled.size() - 1)));
    }

    public static int getIndex(ResourceLocation id) {
        List<LocatorTarget> enabled = getEnabledTargets();
        for (int i = 0; i < enabled.size(); i++) {
            if (enabled.get(i).getId().equals(id)) return i;
        }
        // An id that is missing or not enabled also yields 0, the same index as the first enabled
        // target.
        return 0;
    }

    public static void setEnabled(ResourceLocation id, boolean enabled) {
        // Reads TARGETS directly rather than targets(), so it changes the server table on
        // whichever side it is called.
        LocatorTarget target = TARGETS.get(id);
        if (target != null) target.setEnabled(enabled);
    }

    public static void syncToPlayer(ServerPlayer player) {
        // Per-player state is prepared before any lookup in the loop below.
        PlayerLocatorTargets.ensureInitialized(player);
        List<LocatorTarget> perPlayer = new ArrayList<>(TARGET_LIST.size());
        for (LocatorTarget t : TARGET_LIST) {
            // A target is sent enabled when it is enabled both globally and for this player, or
            // when it is force-enabled for them. A globally disabled target that is force-enabled
            // is therefore still sent enabled.
            boolean enabled = (t.isEnabled() && PlayerLocatorTargets.isEnabled(player, t.getId()))
                    || PlayerLocatorTargets.isForceEnabled(player, t.getId());
            // A copy carries the per-player enabled value, so the shared server object keeps its
            // global flag.
            LocatorTarget copy = new LocatorTarget(
                    t.getId(),
                    t.getDisplayName(),
                    t.getSubtitle(),
                    t.getDescription(),
                    t.getBaseDuration(),
                    t.getStartCost(),
                    t.getSustainCostPerTick(),
                    t.getDefaultRadius()
            );
            copy.setEnabledOnStart(t.isEnabledOnStart());
            copy.setEnabled(enabled);
            // The copy already holds its own id, so replaying the original list through
            // addStructure reproduces it in the same order.
            for (ResourceLocation extra : t.getStructures()) copy.addStructure(extra);
            perPlayer.add(copy);
        }
        NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), new S2CSyncLocatorTargetsPacket(perPlayer));
    }

    public static void syncToAll(MinecraftServer server) {
        if (server == null) return;
        // Each player returned by m_11314_ gets a separately computed list.
        for (ServerPlayer p : server.m_6846_().m_11314_()) {
            syncToPlayer(p);
        }
    }

    /**
     * Client side: fully replaces the client's table with what the server sent, in the received order.
     */
    public static void setClientTargets(List<LocatorTarget> targets) {
        // The map is filled first and the list is rebuilt from it. A duplicate id in the packet
        // keeps its first position but holds the later object.
        CLIENT_TARGETS.clear();
        for (LocatorTarget t : targets) {
            CLIENT_TARGETS.put(t.getId(), t);
        }
        CLIENT_TARGET_LIST.clear();
        CLIENT_TARGET_LIST.addAll(CLIENT_TARGETS.values());
    }
}
