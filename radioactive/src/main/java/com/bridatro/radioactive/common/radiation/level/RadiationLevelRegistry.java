/*
 * Loads radiation levels from the JSON files under radioactive/levels on each resource reload, and
 * finds which level applies to a given radiation value. A Forge event registers a new instance as
 * a reload listener. When the reload runs, apply parses every file with a Gson that uses
 * RadiationDamage's deserializer, fills the static id map, then rebuilds a list sorted by
 * threshold. The static lookups read the map and list left by the last reload. Before the first
 * reload the map is empty and the threshold lookup returns null.
 */
package com.bridatro.radioactive.common.radiation.level;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.bridatro.radioactive.common.Radioactive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "radioactive", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class RadiationLevelRegistry extends SimpleJsonResourceReloadListener {
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(RadiationDamage.class, new RadiationDamage.Deserializer())
            .create();

    /**
     * Keyed by the resource location of each file. Cleared and refilled on each reload.
     */
    private static final Map<ResourceLocation, RadiationLevel> radiationLevels = new ConcurrentHashMap<>();
    /**
     * Replaced by a new list at the end of apply rather than edited in place. A reference obtained
     * earlier keeps the old levels.
     */
    private static List<RadiationLevel> sortedRadiationLevels = new ArrayList<>();

    public RadiationLevelRegistry() {
        super(GSON, "radioactive/levels");
    }

    @SubscribeEvent
    public static void onResourceReload(AddReloadListenerEvent event) {
        event.addListener(new RadiationLevelRegistry());
    }

    protected void apply(Map<ResourceLocation, JsonElement> resourceMap, ResourceManager resourceManager, ProfilerFiller profiler) {
        // Clearing first means levels whose files were removed do not survive the reload. The
        // sorted list keeps the previous levels until it is reassigned below.
        radiationLevels.clear();
        Radioactive.LOGGER.debug("Reloading radiation levels from 'radioactive/levels'...");

        resourceMap.forEach((location, jsonElement) -> {
            try {
                // A file that fails to parse is logged and skipped, so one bad file does not stop
                // the rest from loading.
                RadiationLevel radiationLevel = GSON.fromJson(jsonElement, RadiationLevel.class);
                radiationLevel.setId(location);
                radiationLevels.put(location, radiationLevel);
                Radioactive.LOGGER.debug("Loaded radiation level: {}", location);
            } catch (Exception e) {
                Radioactive.LOGGER.error("Error loading radiation level from {}: {}", location, e.getMessage());
            }
        });

        // Sorted in ascending order of threshold. getRadiationLevel(int) depends on this order to
        // stop early.
        sortedRadiationLevels = radiationLevels.values().stream()
                .sorted(Comparator.comparingInt(RadiationLevel::getRadiationThreshold))
                .collect(Collectors.toList());

        Radioactive.LOGGER.info("Successfully loaded {} radiation levels.", radiationLevels.size());
    }

    @Nullable
    public static RadiationLevel getRadiationLevel(int radiation) {
        RadiationLevel applicableLevel = null;
        for (RadiationLevel level : sortedRadiationLevels) {
            if (radiation >= level.getRadiationThreshold()) {
                applicableLevel = level;
            } else {
                break;
            }
        }
        return applicableLevel;
    }

    @Nullable
    public static RadiationLevel getRadiationLevel(ResourceLocation id) {
        return radiationLevels.get(id);
    }

    /**
     * Returns the live map, so callers see later reloads, including the moment apply clears it.
     */
    public static Map<ResourceLocation, RadiationLevel> getLevels() {
        return radiationLevels;
    }

    public static List<RadiationLevel> getSortedLevels() {
        return sortedRadiationLevels;
    }

    @Override
    protected void m_5787_(Map<ResourceLocation, JsonElement> resourceMap, ResourceManager manager, ProfilerFiller filler) {
        apply(resourceMap, manager, filler);
    }
}
