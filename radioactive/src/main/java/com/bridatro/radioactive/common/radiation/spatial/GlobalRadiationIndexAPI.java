/*
 * Caches one GlobalRadiationIndex per ServerLevel, built by copying each source from that level's
 * GlobalRadiationWorldData index into a fresh in-memory index. The cache is filled on level load
 * or lazily by of(), and cleared on unload or by remove(). After clearing, the next of() rebuilds
 * the index from saved data. The cached index and the saved RadiationIndex are separate objects,
 * so adding to one leaves the other unchanged.
 */
package com.bridatro.radioactive.common.radiation.spatial;

import com.bridatro.radioactive.common.Radioactive;

import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "radioactive", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class GlobalRadiationIndexAPI {
    private GlobalRadiationIndexAPI() {}
    private static final ConcurrentHashMap<ServerLevel, GlobalRadiationIndex> MAP = new ConcurrentHashMap<>();

    public static GlobalRadiationIndex of(ServerLevel level) {
        // computeIfAbsent builds the index at most once per level while that level stays in the
        // map.
        return MAP.computeIfAbsent(level, l -> {
            GlobalRadiationWorldData worldData = GlobalRadiationWorldData.get(l);
            GlobalRadiationIndex globalIndex = new GlobalRadiationIndex();

            worldData.getIndex().entries().forEach(e -> globalIndex.add(e.value()));

            return globalIndex;
        });
    }

    @SubscribeEvent
    public static void onWorldLoad(LevelEvent.Load e) {
        if (e.getLevel() instanceof ServerLevel sl) {
            GlobalRadiationWorldData worldData = GlobalRadiationWorldData.get(sl);
            GlobalRadiationIndex globalIndex = new GlobalRadiationIndex();

            worldData.getIndex().entries().forEach(entry -> globalIndex.add(entry.value()));

            // put replaces any index that of() built before this event, discarding sources added
            // to it in the meantime.
            MAP.put(sl, globalIndex);
            Radioactive.LOGGER.debug("Loaded radiation sources from saved data for {}", sl.m_46472_().m_135782_());
        }
    }
    @SubscribeEvent
    public static void onWorldUnload(LevelEvent.Unload e) {
        if (e.getLevel() instanceof ServerLevel sl) MAP.remove(sl);
    }

    public static void decayDynamic(ServerLevel level, float factor) {
        of(level).decayDynamic(factor);
    }

    public static Optional<RadiationSource> findDynamicSource(ServerLevel level, ChunkPos pos) {
        return of(level).findDynamicSource(pos);
    }

    public static void remove(ServerLevel level) {
        MAP.remove(level);
    }
}
