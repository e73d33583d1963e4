/*
 * Static helpers over the entity radiation capability. Setters do nothing and getters return 0
 * when an entity lacks it. updateResistance gathers reduction fractions from each worn armor piece
 * (enchantment and item value), from every Curios slot and from the resistance effect. It then
 * combines them by the configured stacking strategy, subtracts the fog reduction while toxic
 * particles are active, clamps the result to 0–1 and stores it. The remaining helpers build a text
 * summary of radiation, rate, resistance and decay, and test the head slot for a gas mask.
 */
package com.bridatro.radioactive.common.radiation;

import com.bridatro.radioactive.common.config.RadioactiveCommonConfigs;
import com.bridatro.radioactive.common.config.StackingStrategy;
import com.bridatro.radioactive.common.radiation.capabilities.IRadiationCapability;
import com.bridatro.radioactive.common.radiation.capabilities.RadiationProvider;
import com.bridatro.radioactive.common.registries.RadEffects;
import com.bridatro.radioactive.common.registries.RadEnchantments;
import com.bridatro.radioactive.common.tags.ModTags;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;

/**
 * Radiation utilities with Curios support
 */
public class RadiationHelper {

    private static final EquipmentSlot[] ARMOR_SLOTS = {
            EquipmentSlot.HEAD, EquipmentSlot.CHEST,
            EquipmentSlot.LEGS, EquipmentSlot.FEET
    };

    public static void setRadiation(LivingEntity entity, float amount) {
        entity.getCapability(RadiationProvider.RADIATION)
                .ifPresent(cap -> cap.setRadiation(amount));
    }

    public static void addRadiation(LivingEntity entity, float amount) {
        // Reads then writes the current value; no bounds are applied here, so a negative amount
        // can push radiation below zero unless the capability limits it.
        entity.getCapability(RadiationProvider.RADIATION)
                .ifPresent(cap -> cap.setRadiation(cap.getRadiation() + amount));
    }

    public static float getRadiation(LivingEntity entity) {
        return entity.getCapability(RadiationProvider.RADIATION)
                .map(IRadiationCapability::getRadiation)
                .orElse(0f);
    }

    public static void setRadiationRate(LivingEntity entity, float amount) {
        entity.getCapability(RadiationProvider.RADIATION)
                .ifPresent(cap -> cap.setExposureRate(amount));
    }

    public static float getRadiationRate(LivingEntity entity) {
        return entity.getCapability(RadiationProvider.RADIATION)
                .map(IRadiationCapability::getExposureRate)
                .orElse(0f);
    }

    public static void setRadiationResistance(LivingEntity entity, float amount) {
        entity.getCapability(RadiationProvider.RADIATION)
                .ifPresent(cap -> cap.setResistance(amount));
    }

    public static float getRadiationResistance(LivingEntity entity) {
        return entity.getCapability(RadiationProvider.RADIATION)
                .map(IRadiationCapability::getResistance)
                .orElse(0f);
    }

    // Tick the radiation capability to apply decay
    public static void tickRadiationCapability(LivingEntity entity) {
        entity.getCapability(RadiationProvider.RADIATION)
                .ifPresent(IRadiationCapability::tick);
    }

    // Get detailed radiation info
    public static String getRadiationDecayInfo(LivingEntity entity) {
        // Resistance is stored as a fraction and shown as a percent: 0.35 prints "35.0%". Decay
        // shown is the configured base rate times the multiplier; base 2 with multiplier 1.5
        // prints "3.0/s (x1.5)".
        return entity.getCapability(RadiationProvider.RADIATION)
                .map(cap -> {
                    float radiation = cap.getRadiation();
                    float exposureRate = cap.getExposureRate();
                    float resistance = cap.getResistance();
                    float decayMultiplier = calculateDecayMultiplier(radiation);
                    float baseDecayRate = RadioactiveCommonConfigs.RADIATION_DECAY_RATE.get().floatValue();
                    float effectiveDecayRate = baseDecayRate * decayMultiplier;

                    return String.format(
                            "Radiation: %.1f | Exposure: %.1f/s | Resistance: %.1f%% | Decay: %.1f/s (x%.1f)",
                            radiation, exposureRate, resistance * 100, effectiveDecayRate, decayMultiplier
                    );
                })
                .orElse("No radiation capability");
    }

    // Calculate the decay multiplier based on current radiation level
    private static float calculateDecayMultiplier(float currentRadiation) {
        float highThreshold = RadioactiveCommonConfigs.DECAY_BOOST_THRESHOLD.get().floatValue();
        float lowThreshold = RadioactiveCommonConfigs.DECAY_REDUCTION_THRESHOLD.get().floatValue();

        // The boost test runs first, so if the low threshold is set at or above the high one,
        // values at or above the high threshold still get the boosted multiplier.
        if (currentRadiation >= highThreshold) {
            // High radiation - use the boosted decay multiplier
            return RadioactiveCommonConfigs.HIGH_RADIATION_DECAY_MULTIPLIER.get().floatValue();
        } else if (currentRadiation <= lowThreshold) {
            // Low radiation - use the reduced decay multiplier
            return RadioactiveCommonConfigs.LOW_RADIATION_DECAY_MULTIPLIER.get().floatValue();
        } else {
            // Otherwise use standard decay
            return 1.0f;
        }
    }

    /**
     * Updates radiation resistance based on armor, enchantments, curios and effects.
     */
    public static void updateResistance(LivingEntity entity) {
        // Each entry is a fraction of dose blocked; how they combine depends on the stacking
        // strategy below.
        List<Float> reductionSources = new ArrayList<>();

        // Check equipped armor
        for (EquipmentSlot slot : ARMOR_SLOTS) {
            ItemStack armor = entity.getItemBySlot(slot);
            if (!armor.isEmpty()) {
                // Handle anti-radiation enchantment
                int level = armor.getEnchantmentLevel(RadEnchantments.ANTI_RADIATION.get());
                if (level > 0) {
                    // Each armor piece adds its own enchantment entry, so four enchanted pieces
                    // give four entries.
                    reductionSources.add(getEnchantmentReduction(level));
                }
                // Handle direct item protection
                float armorReduction = getItemReduction(armor);
                if (armorReduction > 0) {
                    reductionSources.add(armorReduction);
                }
            }
        }

        // Check Curios slots for protection items
        CuriosApi.getCuriosInventory(entity).ifPresent(inventory -> {
            // Every slot of every curio type is scanned; each non-empty stack with a positive
            // reduction adds its own entry.
            inventory.getCurios().forEach((slotId, handler) -> {
                for (int i = 0; i < handler.getSlots(); i++) {
                    ItemStack stack = handler.getStacks().getStackInSlot(i);
                    if (!stack.isEmpty()) {
                        float curioReduction = getItemReduction(stack);
                        if (curioReduction > 0) {
                            reductionSources.add(curioReduction);
                        }
                    }
                }
            });
        });

        // Check for radiation resistance effect
        if (entity.hasEffect(RadEffects.RADIATION_RESISTANCE.get())) {
            Optional.ofNullable(entity.getEffect(RadEffects.RADIATION_RESISTANCE.get()))
                    .ifPresent(effect -> {
                        int amplifier = effect.getAmplifier();
                        // Amplifier 0 gives 0.25, 1 gives 0.5 and 3 gives 1.0.
                        reductionSources.add(0.25f + (amplifier * 0.25f));
                    });
        }

        // Calculate total resistance based on the configured stacking strategy
        float totalResistance;
        StackingStrategy strategy = RadioactiveCommonConfigs.PROTECTION_STACKING_STRATEGY.get();

        // Multiplicative stacking multiplies what each source lets through: 0.5 and 0.5 let 0.25
        // through, for 0.75 resistance. Additive stacking would give 1.0 from the same sources.
        if (strategy == StackingStrategy.MULTIPLICATIVE) {
            // Multiplicative stacking
            float remaining = 1.0f;
            for (float reduction : reductionSources) {
                remaining *= (1.0f - reduction);
            }
            totalResistance = 1.0f - remaining;
        } else {
            // Additive stacking
            totalResistance = 0.0f;
            for (float reduction : reductionSources) {
                totalResistance += reduction;
            }
        }

        // Apply fog reduction if entity has toxic particles
        if (entity.hasEffect(RadEffects.TOXIC_PARTICLES.get())) {
            // This can push the total below zero; the clamp below then floors it at 0.
            totalResistance -= RadioactiveCommonConfigs.FOG_RADIATION_REDUCTION.get().floatValue();
        }

        // Cap at 0-1 range
        totalResistance = Math.min(1.0f, Math.max(0.0f, totalResistance));

        // Store the calculated resistance
        setRadiationResistance(entity, totalResistance);
    }

    /**
     * Gets radiation protection value for an item from both RadiationRegistry and ArmorUpgradeHandler.
     */
    public static float getItemReduction(ItemStack stack) {
        // The two lookups are added, so an item can get protection from both sources at once.
        float Tagreduction = com.bridatro.radioactive.common.radiation.ArmorUpgradeHandler.getArmorReduction(stack);

        float baseReduction = com.bridatro.radioactive.common.radiation.RadiationRegistry.getArmorReduction(stack);

        return Tagreduction + baseReduction;
    }

    public static float getEnchantmentReduction(int level) {
        // Linear in level: level 3 at 0.1 per level gives 0.3.
        return level * RadioactiveCommonConfigs.ANTI_RAD_REDUCTION_PER_LEVEL.get().floatValue();
    }

    public static boolean hasGasMask(LivingEntity entity) {
        // Only the head slot is checked, so a gas mask worn in a Curios slot does not count.
        ItemStack helmet = entity.getItemBySlot(EquipmentSlot.HEAD);
        return helmet.is(ModTags.GAS_MASKS);
    }
}
