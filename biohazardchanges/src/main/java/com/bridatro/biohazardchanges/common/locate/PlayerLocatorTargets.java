/*
 * Keeps each player's locator target choices as lists of id strings inside a "biohazardchanges"
 * compound in the player's persistent data. The enabled list is filled lazily with every
 * registered target the first time it is read. The force-enabled list exists only after setEnabled
 * or setForceEnabledSet writes it. Readers parse the stored strings into a fresh set on each call,
 * and writers rebuild the whole list.
 */
package com.bridatro.biohazardchanges.common.locate;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public final class PlayerLocatorTargets {
    private PlayerLocatorTargets() {}

    private static final String ROOT = "biohazardchanges";
    private static final String TAG_ENABLED_LIST = "LocatorEnabledTargets";
    private static final String TAG_FORCE_ENABLED_LIST = "LocatorForceEnabledTargets";

    private static CompoundTag getRoot(ServerPlayer player) {
        CompoundTag persistent = player.getPersistentData();
        // 10 = compound tag type
        if (!persistent.m_128425_(ROOT, 10)) {
            // Because the compound is created on first access, even read-only calls leave an empty
            // root in the player's persistent data.
            persistent.m_128365_(ROOT, new CompoundTag());
        }
        return persistent.m_128469_(ROOT);
    }

    /**
     * Seeds the enabled list with every id from LocatorTargetRegistry when no list tag exists yet,
     * so a new player starts with all targets on.
     */
    public static void ensureInitialized(ServerPlayer player) {
        CompoundTag root = getRoot(player);
        // 9 = list tag type
        if (root.m_128425_(TAG_ENABLED_LIST, 9)) {
            // An existing list counts as initialized even when it is empty, so a player who
            // disabled everything is not reset to all targets.
            return;
        }
        Set<ResourceLocation> all = new HashSet<>();
        for (LocatorTarget t : LocatorTargetRegistry.getAllTargets()) all.add(t.getId());
        setEnabledSet(player, all);
    }

    /**
     * Returns false for null arguments instead of throwing; otherwise it tests membership on a
     * freshly parsed copy of the enabled list.
     */
    public static boolean isEnabled(ServerPlayer player, ResourceLocation id) {
        if (player == null || id == null) return false;
        ensureInitialized(player);
        return getEnabledSet(player).contains(id);
    }

    public static boolean isForceEnabled(ServerPlayer player, ResourceLocation id) {
        if (player == null || id == null) return false;
        CompoundTag root = getRoot(player);
        // With no stored force list, nothing is force-enabled, and this path never triggers the
        // lazy seeding of the enabled list.
        if (!root.m_128425_(TAG_FORCE_ENABLED_LIST, 9)) {
            return false;
        }
        return getForceEnabledSet(player).contains(id);
    }

    public static Set<ResourceLocation> getEnabledSet(ServerPlayer player) {
        ensureInitialized(player);
        CompoundTag root = getRoot(player);
        // 8 = string tag type
        ListTag list = root.m_128437_(TAG_ENABLED_LIST, 8);
        Set<ResourceLocation> out = new HashSet<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            String s = list.m_128778_(i);
            // Strings that fail to parse are skipped silently, so a corrupt entry drops out of the
            // returned set instead of failing the read.
            try {
                out.add(ResourceLocation.parse(s));
            } catch (Exception ignored) {}
        }
        return out;
    }

    public static Set<ResourceLocation> getForceEnabledSet(ServerPlayer player) {
        CompoundTag root = getRoot(player);
        ListTag list = root.m_128437_(TAG_FORCE_ENABLED_LIST, 8);
        Set<ResourceLocation> out = new HashSet<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            String s = list.m_128778_(i);
            try {
                out.add(ResourceLocation.parse(s));
            } catch (Exception ignored) {}
        }
        return out;
    }

    /**
     * Enabling adds the id to both lists and disabling removes it from both, so a target switched
     * on here is also recorded as force-enabled.
     */
    public static void setEnabled(ServerPlayer player, ResourceLocation id, boolean enabled) {
        if (player == null || id == null) return;
        ensureInitialized(player);
        Set<ResourceLocation> set = getEnabledSet(player);
        Set<ResourceLocation> force = getForceEnabledSet(player);
        if (enabled) {
            set.add(id);
            force.add(id);
        } else {
            set.remove(id);
            force.remove(id);
        }
        setEnabledSet(player, set);
        setForceEnabledSet(player, force);
    }

    /**
     * With both lists removed, the next enabled-list read reseeds every registered target.
     */
    public static void clear(ServerPlayer player) {
        if (player == null) return;
        CompoundTag root = getRoot(player);
        root.m_128473_(TAG_ENABLED_LIST);
        root.m_128473_(TAG_FORCE_ENABLED_LIST);
    }

    /**
     * Replaces the stored list outright; a null set gives an empty list, which ensureInitialized
     * then treats as already set up.
     */
    public static void setEnabledSet(ServerPlayer player, Set<ResourceLocation> ids) {
        CompoundTag root = getRoot(player);
        ListTag list = new ListTag();
        if (ids != null) {
            for (ResourceLocation id : ids) {
                if (id == null) continue;
                list.add(StringTag.m_129297_(id.toString()));
            }
        }
        root.m_128365_(TAG_ENABLED_LIST, list);
    }

    public static void setForceEnabledSet(ServerPlayer player, Set<ResourceLocation> ids) {
        CompoundTag root = getRoot(player);
        ListTag list = new ListTag();
        if (ids != null) {
            for (ResourceLocation id : ids) {
                if (id == null) continue;
                list.add(StringTag.m_129297_(id.toString()));
            }
        }
        root.m_128365_(TAG_FORCE_ENABLED_LIST, list);
    }

    /**
     * Writes ids in list order without removing duplicates; the set-returning readers collapse
     * them.
     */
    public static void setEnabledList(ServerPlayer player, List<ResourceLocation> ids) {
        CompoundTag root = getRoot(player);
        ListTag list = new ListTag();
        if (ids != null) {
            for (ResourceLocation id : ids) {
                if (id == null) continue;
                list.add(StringTag.m_129297_(id.toString()));
            }
        }
        root.m_128365_(TAG_ENABLED_LIST, list);
        // A null or empty list also drops the force-enabled list, so nothing stays forced once the
        // enabled list is emptied this way.
        if (ids == null || ids.isEmpty()) {
            root.m_128473_(TAG_FORCE_ENABLED_LIST);
        }
    }
}
