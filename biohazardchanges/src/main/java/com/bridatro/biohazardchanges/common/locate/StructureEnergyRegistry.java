/*
 * Maps structure ids to energy specs, each holding a start cost, a per-tick sustain cost and a
 * default radius. Four vanilla structures are registered when the class loads, and a fallback spec
 * covers every other id.
 */
package com.bridatro.biohazardchanges.common.locate;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * Energy parameters per structure, stored in a registry keyed by structure id.
 */
public final class StructureEnergyRegistry {
    private StructureEnergyRegistry() {
    }

    public record EnergySpec(int startCost, int sustainCostPerTick, int defaultRadius) {
    }

    private static final Map<ResourceLocation, EnergySpec> ENERGIES = new HashMap<>();

    static {
        register("minecraft", "village_plains", new EnergySpec(2000, 20, 2048));
        register("minecraft", "mansion", new EnergySpec(10_000, 50, 4096));
        register("minecraft", "stronghold", new EnergySpec(8_000, 40, 4096));
        register("minecraft", "bastion_remnant", new EnergySpec(6_000, 30, 4096));
    }

    public static void register(String namespace, String path, EnergySpec spec) {
        // Registering an id that already exists replaces its spec.
        ENERGIES.put(new ResourceLocation(namespace, path), spec);
    }

    /**
     *没有显式配置的结构：给一份默认能量设定。
     */
    public static EnergySpec get(ResourceLocation structureId) {
        EnergySpec spec = ENERGIES.get(structureId);
        if (spec != null) return spec;
        // Returns a new spec on each call with the same values as village_plains: start 2000,
        // sustain 20 per tick, radius 2048.
        return new EnergySpec(2000, 20, 2048);
    }
}
