// Stand-in for Minecraft's Biomes: vanilla biome keys.
package net.minecraft.world.level.biome;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Biomes {
    /**
     * Minecraft keeps this registry key in Registries, not in Biomes.
     */
    public static final ResourceKey<Registry<Biome>> REGISTRY = ResourceKey.m_135788_(new ResourceLocation("worldgen/biome"));
    public static final ResourceKey<Biome> f_48202_ = key("plains");
    public static final ResourceKey<Biome> PLAINS = f_48202_;

    private Biomes() {}
    public static ResourceKey<Biome> key(String path) { return ResourceKey.m_135785_(REGISTRY, new ResourceLocation("minecraft", path)); }
}
