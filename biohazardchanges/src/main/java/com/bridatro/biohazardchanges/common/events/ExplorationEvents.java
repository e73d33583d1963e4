/*
 * On the server, reports structure activity to ExplorationPool: a visit for each whitelisted
 * structure containing a player's position at the end of their tick, and a chest opening for the
 * first whitelisted structure containing a right-clicked chest. The whitelist comes from the
 * structure ids of all locator targets, resolved against the level's structure registry and cached
 * in one static list that both handlers share until invalidateWhitelistCache clears it. Each
 * report carries the structure's registry id and a reference point derived from its bounding box,
 * so one structure instance always yields the same position.
 */
package com.bridatro.biohazardchanges.common.events;

import com.bridatro.biohazardchanges.common.explore.ExplorationPool;
import com.bridatro.biohazardchanges.common.locate.LocatorTarget;
import com.bridatro.biohazardchanges.common.locate.LocatorTargetRegistry;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class ExplorationEvents {

    private static final ResourceKey<Registry<Structure>> STRUCTURE_REG_KEY = Registries.f_256944_;
    /**
     * An empty list means the whitelist is not built yet; because a build that resolves nothing
     * also leaves it empty, resolution is retried on later calls rather than cached as empty.
     */
    private static List<Holder<Structure>> CACHED_TARGET_STRUCTURES = List.of();

    private static List<Holder<Structure>> getWhitelistHolders(ServerLevel level) {
        if (CACHED_TARGET_STRUCTURES.isEmpty()) {
            if (LocatorTargetRegistry.getAllTargets().isEmpty()) return List.of();
            Registry<Structure> reg = level.m_9598_().m_175515_(STRUCTURE_REG_KEY);
            List<Holder<Structure>> list = new ArrayList<>();
            // A LinkedHashSet resolves a structure named by several targets only once, while
            // keeping the order in which targets first listed it.
            Set<ResourceLocation> ids = new LinkedHashSet<>();
            for (LocatorTarget t : LocatorTargetRegistry.getAllTargets()) ids.addAll(t.getStructures());
            for (ResourceLocation id : ids) {
                ResourceKey<Structure> key = ResourceKey.m_135785_(STRUCTURE_REG_KEY, id);
                // Ids with no entry in the structure registry are dropped without error.
                reg.m_203636_(key).ifPresent(list::add);
            }
            // Only a non-empty result is cached, so a whitelist with no resolvable ids is rebuilt
            // on every call.
            if (!list.isEmpty()) CACHED_TARGET_STRUCTURES = List.copyOf(list);
        }
        return CACHED_TARGET_STRUCTURES;
    }

    public static void invalidateWhitelistCache() {
        // Resetting to the empty list makes the next getWhitelistHolders call rebuild from the
        // current targets.
        CACHED_TARGET_STRUCTURES = List.of();
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase is handled, so the structure checks run once per player tick rather
        // than twice.
        if (event.phase != TickEvent.Phase.END
                || event.player.m_9236_().m_5776_()) return;

        ServerPlayer player = (ServerPlayer) event.player;
        ServerLevel level = player.m_284548_();
        StructureManager structManager = level.m_215010_();

        List<Holder<Structure>> holders = getWhitelistHolders(level);
        if (holders.isEmpty()) return;

        BlockPos pos = player.m_20183_();

        // Each whitelisted structure is tested independently, so a player inside overlapping
        // structures marks a visit for every one of them on every tick they stay there.
        for (Holder<Structure> holder : holders) {
            StructureStart start = structManager.m_220524_(pos, holder.m_203334_());
            // A null start, or one failing m_73603_, means this position is not inside that
            // structure.
            if (start == null || !start.m_73603_()) continue;
            // Reference point: horizontal center of the structure's bounds, at its lowest Y
            BoundingBox box = start.m_73601_();
            // Integer division truncates toward zero: a box spanning x from 10 to 25 gives (10 +
            // 25) / 2 = 17, and one spanning -25 to -10 gives -17. The point depends only on the
            // box, not on where the player stands.
            BlockPos ref = new BlockPos(
                    (box.m_162395_() + box.m_162399_()) / 2,
                    box.m_162396_(),
                    (box.m_162398_() + box.m_162401_()) / 2
            );
            // orElseThrow throws if the holder carries no resource key.
            ExplorationPool.markVisit(
                    level,
                    holder.m_203543_().orElseThrow().m_135782_(),
                    ref,
                    player
            );
        }
    }

    @SubscribeEvent
    public static void onChestOpen(PlayerInteractEvent.RightClickBlock event) {
        if (event.getLevel().m_5776_()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        BlockState state = event.getLevel().m_8055_(event.getPos());
        // Only blocks whose block is a ChestBlock, including subclasses, go on to the structure
        // lookup.
        if (!(state.m_60734_() instanceof ChestBlock)) return;

        ServerLevel level = player.m_284548_();
        List<Holder<Structure>> holders = getWhitelistHolders(level);
        if (holders.isEmpty()) return;
        // The lookup uses the chest's position, not the player's, so a chest inside a structure
        // counts even when the player stands outside it.
        BlockPos pos = event.getPos();
        StructureManager structManager = level.m_215010_();

        for (Holder<Structure> holder : holders) {
            StructureStart start = structManager.m_220524_(pos, holder.m_203334_());
            if (start == null || !start.m_73603_()) continue;

            BoundingBox box = start.m_73601_();
            // Same derivation as in the tick handler, so a visit and a chest opening in one
            // structure report the same reference point.
            BlockPos ref = new BlockPos(
                    (box.m_162395_() + box.m_162399_()) / 2,
                    box.m_162396_(),
                    (box.m_162398_() + box.m_162401_()) / 2
            );

            ExplorationPool.markChestOpened(
                    level,
                    holder.m_203543_().orElseThrow().m_135782_(),
                    ref,
                    player
            );
            // Only the first matching structure is credited, in whitelist order, even when the
            // chest lies in several overlapping ones.
            break;
        }
    }
}
