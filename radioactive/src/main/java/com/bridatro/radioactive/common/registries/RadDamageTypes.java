package com.bridatro.radioactive.common.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.level.LevelAccessor;

public class RadDamageTypes {

    /**
     * Damage types of this mod. Their data (name, death message, etc) is defined via JSON; these keys are used
     * to look them up whenever an entity is damaged by the mod.
     */

    public static final ResourceKey<DamageType> RADIATION = ResourceKey.m_135785_(Registries.f_268580_,
            new ResourceLocation("radioactive", "radiation"));

    /**
     * Keys only. Each key needs a matching damage_type JSON under data/radioactive, or the lookup
     * in get() fails.
     */
    public static final ResourceKey<DamageType> DOOM = ResourceKey.m_135785_(Registries.f_268580_,
            new ResourceLocation("radioactive", "doom"));

    public static final ResourceKey<DamageType> SYRINGE = ResourceKey.m_135785_(Registries.f_268580_,
            new ResourceLocation("radioactive", "syringe"));

    /**
     * Returns a damage source with this damage type.
     *
     * @param level LevelAccessor for currently loaded server
     * @param key Key of the damage type
     * @return Damage source for the specified type
     */
    public static DamageSource get(LevelAccessor level, ResourceKey<DamageType> key) {
        // The registry comes from the level's registry access, so the level must be loaded. Damage
        // types are data-driven and differ per world.
        Registry<DamageType> registry = level.m_9598_().m_175515_(Registries.f_268580_);
        // Builds a fresh DamageSource with no direct or causing entity each time this is called.
        DamageSource source = new DamageSource(registry.m_246971_(key));
        return source;
    }

    void test() {
        int test = Integer.MAX_VALUE;
    }

}
