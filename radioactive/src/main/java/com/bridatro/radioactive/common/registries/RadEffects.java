/*
 * Registers the mod's seven mob effects in one deferred register. Each effect is built lazily by
 * its supplier when Forge fires registration, after register has attached the register to the mod
 * event bus. Other code reaches the effects through these public fields; for example, RadItems
 * reads EGO_DISSOLVING for the mushroom food.
 */
package com.bridatro.radioactive.common.registries;

import com.bridatro.radioactive.common.effects.EffectEgoDissolving;
import com.bridatro.radioactive.common.effects.EffectImpendingDeath;
import com.bridatro.radioactive.common.effects.EffectRadiationFlushing;
import com.bridatro.radioactive.common.effects.EffectRadiationPoisoning;
import com.bridatro.radioactive.common.effects.EffectRadiationResistance;
import com.bridatro.radioactive.common.effects.EffectToxicParticles;
import com.bridatro.radioactive.common.effects.EffectWoozy;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class RadEffects {

    public static final DeferredRegister<MobEffect> MOB_EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "radioactive");

    /**
     * Built by the no-argument constructor, so its category and the int value the other effects
     * pass are set inside that class. Its name matches the attribute in RadAttributes without
     * clashing, because the two live in separate registries.
     */
    public static final RegistryObject<MobEffect> RADIATION_RESISTANCE = MOB_EFFECTS.register("radiation_resistance", EffectRadiationResistance::new);
    public static final RegistryObject<MobEffect> IMPENDING_DEATH = MOB_EFFECTS.register("impending_death", () -> new EffectImpendingDeath(MobEffectCategory.NEUTRAL, 0x4A0000));
    public static final RegistryObject<MobEffect> WOOZY = MOB_EFFECTS.register("woozy", () -> new EffectWoozy(MobEffectCategory.HARMFUL, 0xC872EC));
    /**
     * Shares both its category and its int value with TOXIC_PARTICLES. WOOZY and EGO_DISSOLVING
     * likewise share one int value, but under different categories.
     */
    public static final RegistryObject<MobEffect> RADIATION_POISONING = MOB_EFFECTS.register("radiation_poisoning", () -> new EffectRadiationPoisoning(MobEffectCategory.HARMFUL, 0x7FB11B));
    public static final RegistryObject<MobEffect> TOXIC_PARTICLES = MOB_EFFECTS.register("toxic_particles", () -> new EffectToxicParticles(MobEffectCategory.HARMFUL, 0x7FB11B));
    public static final RegistryObject<MobEffect> RADIATION_FLUSHING = MOB_EFFECTS.register("radiation_flushing", () -> new EffectRadiationFlushing(MobEffectCategory.BENEFICIAL, 0x7FB2B2));
    public static final RegistryObject<MobEffect> EGO_DISSOLVING = MOB_EFFECTS.register("ego_dissolving", () -> new EffectEgoDissolving(MobEffectCategory.NEUTRAL, 0xC872EC));

    /**
     * Registers all effects with Forge.
     *
     * @param eventBus Mod's event bus, passed to the DeferredRegister
     */
    public static void register(IEventBus eventBus) {
        MOB_EFFECTS.register(eventBus);
    }
}
