package com.bridatro.radioactive.common.radiation.spatial;

import com.bridatro.radioactive.common.Radioactive;

import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Forge-bus friendly accessor for per-dimension {@link RadiationIndex} objects.
 *
 * <p>Loads radiation sources from saved data for each world.</p>
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, modid = "radioactive")
public final class RadiationIndexAPI {

    /** Per-level index cache. */
    private static final ConcurrentHashMap<ServerLevel, RadiationIndex> MAP = new ConcurrentHashMap<>();

    private RadiationIndexAPI() {
    }

    /* ---------- public helpers ---------- */

    /**
     * @return the {@link RadiationIndex} for the given level.
     */
    public static RadiationIndex of(ServerLevel level) {
        // A level queried before its load event still gets the sources stored in its saved data.
        return MAP.computeIfAbsent(level, l -> {
            GlobalRadiationWorldData data = GlobalRadiationWorldData.get(l);
            return data.getIndex();
        });
    }

    /* ---------- Forge event wiring ---------- */

    @SubscribeEvent
    public static void onWorldLoad(LevelEvent.Load e) {
        if (e.getLevel() instanceof ServerLevel sl) {
            GlobalRadiationWorldData data = GlobalRadiationWorldData.get(sl);
            // This overwrites any index already cached for this level by an earlier of() call.
            MAP.put(sl, data.getIndex());
            Radioactive.LOGGER.debug("Loaded radiation sources from saved data for {}", sl.m_46472_().m_135782_());
        }
    }

    @SubscribeEvent
    public static void onWorldUnload(LevelEvent.Unload e) {
        if (e.getLevel() instanceof ServerLevel sl) {
            // After unload, the next of() call for this level reloads from saved data.
            MAP.remove(sl);
        }
    }

    /**
     * Manually removes a level’s index from the cache.
     */
    public static void remove(ServerLevel level) {
        // The next of() call for this level rebuilds its entry from saved data.
        MAP.remove(level);
    }
}
