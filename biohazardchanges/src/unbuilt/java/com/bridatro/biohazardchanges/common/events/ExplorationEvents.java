/*
 * Server-side Forge event handlers that detect a player standing inside a structure listed in
 * Config.LOCATOR_WHITELIST, or opening a chest inside one, and report it to ExplorationPool. The
 * whitelist strings are resolved into registry holders through the level's registry access and
 * cached in a static list that both handlers share. invalidateWhitelistCache empties that list so
 * the next event rebuilds it. For each matching structure start, a reference position is built
 * from the box's x and z midpoints and m_162396_. Every report within one structure instance
 * therefore carries the same position along with the structure's id.
 */
package com.bridatro.biohazardchanges.common.events;

import com.bridatro.biohazardchanges.Config;
import com.bridatro.biohazardchanges.common.explore.ExplorationPool;

import java.util.ArrayList;
import java.util.List;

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

/**
 * Listens to server-side events that indicate player exploration progress:
 * standing inside a whitelisted structure and opening chests within one.
 */
@Mod.EventBusSubscriber
public class ExplorationEvents {

    private static final ResourceKey<Registry<Structure>> STRUCTURE_REG_KEY = Registries.f_256944_;

    /**
     * An empty list means "not yet built". A whitelist that is empty, or whose ids all fail to
     * resolve, also leaves it empty, so resolution is retried on every call in that case.
     */
    private static List<Holder<Structure>> CACHED_WHITELIST = List.of();

    private static List<Holder<Structure>> getWhitelistHolders(ServerLevel level) {
        if (CACHED_WHITELIST.isEmpty()) {
            var reg = level.m_9598_().m_175515_(STRUCTURE_REG_KEY);
            var wl = Config.LOCATOR_WHITELIST.get();
            ArrayList<Holder<Structure>> list = new ArrayList<>();
            for (Object idObj : wl) {
                // Config entries are cast to String, so a non-string entry in the list throws
                // ClassCastException here.
                String idStr = (String) idObj;
                ResourceKey<Structure> key = ResourceKey.m_135785_(STRUCTURE_REG_KEY, ResourceLocation.m_135820_(idStr));
                // Ids with no matching registry entry are skipped without error, so the cache
                // holds only the structures that resolved.
                reg.m_203636_(key).ifPresent(list::add);
            }
            // Stored as an immutable copy so the shared cache cannot be altered through the
            // returned list.
            CACHED_WHITELIST = List.copyOf(list);
        }
        return CACHED_WHITELIST;
    }

    /** Call on config/reload changes to refresh whitelist cache */
    public static void invalidateWhitelistCache() {
        CACHED_WHITELIST = List.of();
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.PlayerTickEvent event) {
        // Player ticks fire in both START and END phases; handling only END processes each player
        // once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        // Levels reporting m_5776_ return here, and the ServerPlayer cast below relies on being
        // reached only for the other levels.
        if (event.player.m_9236_().m_5776_()) return;
        ServerPlayer player = (ServerPlayer) event.player;
        ServerLevel level = player.m_284548_();

        StructureManager structManager = level.m_215010_();
        List<Holder<Structure>> holders = getWhitelistHolders(level);
        if (holders.isEmpty()) return;

        BlockPos pos = player.m_20183_();
        // Unlike onChestOpen, this loop never breaks, so a player inside several whitelisted
        // structures gets a visit marked for each one on every tick.
        for (Holder<Structure> holder : holders) {
            StructureStart start = structManager.m_220524_(pos, holder.m_203334_());
            if (start != null && start.m_73603_()) {
                BoundingBox box = start.m_73601_();
                // Integer division truncates toward zero. For example, x values 100 and 131 give
                // 115, and z values -20 and 5 give -15/2 = -7.
                BlockPos ref = new BlockPos((box.m_162395_() + box.m_162399_()) / 2,
                        box.m_162396_(),
                        (box.m_162398_() + box.m_162401_()) / 2);
                // orElseThrow requires the holder to carry a key; a holder without one would throw
                // here and abort the tick handler.
                ExplorationPool.markVisit(level, holder.m_203543_().orElseThrow().m_135782_(), ref, player);
            }
        }
    }

    @SubscribeEvent
    public static void onChestOpen(PlayerInteractEvent.RightClickBlock event) {
        if (event.getLevel().m_5776_()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        BlockState state = event.getLevel().m_8055_(event.getPos());
        // Non-chest clicks leave before the whitelist and structure lookups, so ordinary
        // right-clicks cost only a block-state read.
        if (!(state.m_60734_() instanceof ChestBlock)) return;

        ServerLevel level = player.m_284548_();
        List<Holder<Structure>> holders = getWhitelistHolders(level);
        if (holders.isEmpty()) return;
        // The clicked block's position is tested against structures, not the player's position, so
        // a chest is credited by where it stands.
        BlockPos pos = event.getPos();

        StructureManager structManager = level.m_215010_();
        for (Holder<Structure> holder : holders) {
            StructureStart start = structManager.m_220524_(pos, holder.m_203334_());
            if (start != null && start.m_73603_()) {
                BoundingBox box = start.m_73601_();
                BlockPos ref = new BlockPos((box.m_162395_()+box.m_162399_())/2, box.m_162396_(), (box.m_162398_()+box.m_162401_())/2);
                ExplorationPool.markChestOpened(level, holder.m_203543_().orElseThrow().m_135782_(), ref, player);
                // Stops at the first match so one chest open is credited to a single structure
                // even where whitelisted structures overlap.
                break;
            }
        }
    }
}
