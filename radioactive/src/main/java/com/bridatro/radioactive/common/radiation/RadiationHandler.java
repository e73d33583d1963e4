/*
 * Runs the server-side radiation loop for players. Every 20 ticks of a player's own tick count, it
 * refreshes resistance and sums doses from the sync providers. It then waits for the async
 * providers and, on the server thread, stores the rate, ticks the capability and maps the new
 * total to a set of active levels. A change in that set triggers activation work (attribute
 * modifiers, commands) or deactivation work (modifier removal, reset of scaling damage). Every
 * active level then gets damage and mob effects on its own tick rate. Two UUID-keyed maps hold
 * each player's last active set and scaling damage, and the death and logout handlers clear them.
 */
package com.bridatro.radioactive.common.radiation;

import com.bridatro.radioactive.common.config.RadioactiveCommonConfigs;
import com.bridatro.radioactive.common.radiation.capabilities.IRadiationCapability;
import com.bridatro.radioactive.common.radiation.capabilities.RadiationProvider;
import com.bridatro.radioactive.common.radiation.level.RadiationAttributeModifier;
import com.bridatro.radioactive.common.radiation.level.RadiationDamage;
import com.bridatro.radioactive.common.radiation.level.RadiationLevel;
import com.bridatro.radioactive.common.radiation.level.RadiationLevelEffect;
import com.bridatro.radioactive.common.radiation.level.RadiationLevelRegistry;
import com.bridatro.radioactive.common.radiation.sources.BiomeRadiationProvider;
import com.bridatro.radioactive.common.radiation.sources.BlockRadiationProvider;
import com.bridatro.radioactive.common.radiation.sources.ContainerRadiationProvider;
import com.bridatro.radioactive.common.radiation.sources.DimensionRadiationProvider;
import com.bridatro.radioactive.common.radiation.sources.EntityRadiationProvider;
import com.bridatro.radioactive.common.radiation.sources.HeightRadiationProvider;
import com.bridatro.radioactive.common.radiation.sources.IAsyncRadiationSourceProvider;
import com.bridatro.radioactive.common.radiation.sources.IRadiationSourceProvider;
import com.bridatro.radioactive.common.radiation.sources.InventoryRadiationProvider;
import com.bridatro.radioactive.common.radiation.sources.MiscRadiationProvider;
import com.bridatro.radioactive.common.radiation.sources.StructureRadiationProvider;
import com.bridatro.radioactive.common.radiation.sources.compat.BackpackedRadiation;
import com.bridatro.radioactive.common.registries.RadDamageTypes;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "radioactive", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class RadiationHandler {

    private static final int TICKS_PER_CHECK = 20; // Check every second

    /**
     * One instance of each provider is shared by every player. Sync providers are summed on the
     * tick thread; async ones are started here and awaited later.
     */
    private static final List<IRadiationSourceProvider> radiationProviders = List.of(
            new InventoryRadiationProvider(),
            new BlockRadiationProvider(),
            new ContainerRadiationProvider(),
            new BiomeRadiationProvider(),
            new StructureRadiationProvider(),
            new MiscRadiationProvider(),
            new EntityRadiationProvider(),
            new DimensionRadiationProvider(),
            new HeightRadiationProvider(),
            new BackpackedRadiation()
    );

    /**
     * The level set seen at each player's last check. A missing entry counts as empty, so the
     * first check with any level reached fires activation for all of them.
     */
    private static final Map<UUID, Set<ResourceLocation>> playerActiveRadiationLevels = new ConcurrentHashMap<>();
    /**
     * Accumulated extra damage per player per scaling level. It grows on each application and is
     * dropped when that level deactivates or the player logs out.
     */
    private static final Map<UUID, Map<ResourceLocation, Float>> playerProgressiveDamage = new ConcurrentHashMap<>();

    private RadiationHandler() {}

    @SubscribeEvent
    public static void onPlayerTick(LivingEvent.LivingTickEvent event) {
        // LivingTickEvent fires for every living entity, so anything other than a live,
        // non-spectator player on the server is ignored here.
        if (!(event.getEntity() instanceof Player player) || player.level().isClientSide || player.isSpectator() || !player.isAlive()) return;
        // tickCount is per player, so different players are checked on different ticks.
        if (player.tickCount % TICKS_PER_CHECK != 0) return;

        // Resistance must be refreshed before the capability tick below, so the dose for this
        // check uses the gear and effects worn now.
        RadiationHelper.updateResistance(player);

        float syncRadiation = 0;
        List<CompletableFuture<Float>> asyncTasks = new ArrayList<>();

        for (IRadiationSourceProvider provider : radiationProviders) {
            if (provider instanceof IAsyncRadiationSourceProvider asyncProvider) {
                asyncTasks.add(asyncProvider.getRadiationAsync(player));
            } else {
                syncRadiation += provider.getRadiation(player);
            }
        }

        final float finalSyncRadiation = syncRadiation;
        // The tick is captured now because the continuation may run on a later tick. Level
        // tick-rate tests use this value, which is always a multiple of 20.
        final int checkTick = player.tickCount;

        // With no async providers, allOf completes at once. The server is passed as the executor,
        // so the continuation runs on the server thread. If any async task completes
        // exceptionally, allOf does too, and this check's continuation is skipped.
        CompletableFuture.allOf(asyncTasks.toArray(new CompletableFuture[0])).thenAcceptAsync(unused -> {
            float asyncRadiation = 0;
            for (CompletableFuture<Float> task : asyncTasks) {
                // All tasks are complete at this point, so the 0 default is never used.
                asyncRadiation += task.getNow(0.0f);
            }
            
            float totalRadiation = finalSyncRadiation + asyncRadiation;
            RadiationHelper.setRadiationRate(player, totalRadiation);
            
            // The capability's tick decays, then adds the dose at this rate with the resistance
            // refreshed above; levels are then worked out from the resulting total.
            player.getCapability(RadiationProvider.RADIATION).ifPresent(IRadiationCapability::tick);
            handleRadiationLevelEffects(player, checkTick);
        }, player.getServer());
    }

    /**
     * Continuous effects run on every check. Transition work and the stored set are only touched
     * when the set differs from the last one.
     */
    private static void handleRadiationLevelEffects(Player player, int checkTick) {
        Set<ResourceLocation> newActiveLevels = determineActiveLevels(RadiationHelper.getRadiation(player));
        // The default set is not stored; it only stands in for a player with no recorded levels.
        Set<ResourceLocation> lastActiveLevels = playerActiveRadiationLevels.getOrDefault(player.getUUID(), new HashSet<>());

        if (newActiveLevels.equals(lastActiveLevels)) {
            applyContinuousEffects(player, newActiveLevels, checkTick);
            return;
        }

        // Deactivations run before activations. A modifier's UUID comes from its attribute name,
        // so removing an old level after adding a new one could strip the new level's modifier on
        // the same attribute.
        processLevelTransitions(player, lastActiveLevels, newActiveLevels);
        playerActiveRadiationLevels.put(player.getUUID(), newActiveLevels);

        applyContinuousEffects(player, newActiveLevels, checkTick);
    }

    /**
     * Levels whose id no longer resolves in the registry are skipped on both sides.
     */
    private static void processLevelTransitions(Player player, Set<ResourceLocation> lastActiveLevels, Set<ResourceLocation> newActiveLevels) {
        Set<ResourceLocation> removedLevels = new HashSet<>(lastActiveLevels);
        removedLevels.removeAll(newActiveLevels);
        for (ResourceLocation levelId : removedLevels) {
            RadiationLevel level = RadiationLevelRegistry.getRadiationLevel(levelId);
            if (level != null) onLevelDeactivated(player, level);
        }

        Set<ResourceLocation> addedLevels = new HashSet<>(newActiveLevels);
        addedLevels.removeAll(lastActiveLevels);
        for (ResourceLocation levelId : addedLevels) {
            RadiationLevel level = RadiationLevelRegistry.getRadiationLevel(levelId);
            if (level != null) onLevelActivated(player, level);
        }
    }

    /**
     * Walks the sorted levels from last to first. The first level whose threshold is met becomes
     * the active set. If that level does not stack, the walk stops there; otherwise every
     * later-met level is added too. Example: A(10), B(50, stacking), C(100) with radiation 60
     * skips C, takes B, then adds A, giving {B, A}. If B did not stack, the result would be {B}.
     */
    private static Set<ResourceLocation> determineActiveLevels(float radiation) {
        Set<ResourceLocation> activeLevels = new HashSet<>();
        List<RadiationLevel> sortedLevels = RadiationLevelRegistry.getSortedLevels();

        boolean stacking = false;
        for (int i = sortedLevels.size() - 1; i >= 0; i--) {
            RadiationLevel level = sortedLevels.get(i);
            if (radiation >= level.getRadiationThreshold()) {
                if (stacking) {
                    activeLevels.add(level.getId());
                } else {
                    activeLevels.clear();
                    activeLevels.add(level.getId());
                    if (!level.isStackEffectsFromLowerLevels()) break;
                    stacking = true;
                }
            }
        }
        return activeLevels;
    }

    /**
     * Runs only on the check where the level enters the set, so its commands run once per entry,
     * not once per check.
     */
    private static void onLevelActivated(Player player, RadiationLevel level) {
        applyAttributeModifiers(player, level);
        executeCommands(player, level);
    }

    /**
     * Clearing the scaling entry means damage restarts from the base value if the level is reached
     * again.
     */
    private static void onLevelDeactivated(Player player, RadiationLevel level) {
        removeAttributeModifiers(player, level);
        if (level.getRadiationDamage() != null && level.getRadiationDamage().isScaling()) {
            playerProgressiveDamage.computeIfAbsent(player.getUUID(), k -> new ConcurrentHashMap<>()).remove(level.getId());
        }
    }

    private static void applyContinuousEffects(Player player, Set<ResourceLocation> activeLevels, int checkTick) {
        for (ResourceLocation levelId : activeLevels) {
            RadiationLevel level = RadiationLevelRegistry.getRadiationLevel(levelId);
            if (level != null) applyTickBasedEffects(player, level, checkTick);
        }
    }

    private static void applyTickBasedEffects(Player player, RadiationLevel level, int checkTick) {
        // The level fires only when the check tick is divisible by its tick rate. Example: rate 60
        // fires every third check (ticks 60, 120, …). Rate 30 fires only on ticks 60, 120, …,
        // because checks happen at multiples of 20.
        if (checkTick % level.getTickRate() != 0) return;

        RadiationDamage damageInfo = level.getRadiationDamage();
        if (damageInfo != null) {
            // For scaling levels, damage is the base plus the stored extra, capped at the max. The
            // stored extra still grows by scalingPerTick with no cap. Example: base 1, step 0.5,
            // max 2 deals 1, 1.5, 2, 2, …
            float damageToApply = (float) damageInfo.getBase();
            if (damageInfo.isScaling()) {
                Map<ResourceLocation, Float> playerDamageMap = playerProgressiveDamage.computeIfAbsent(player.getUUID(), k -> new ConcurrentHashMap<>());
                float currentScalingDamage = playerDamageMap.getOrDefault(level.getId(), 0.0f);
                damageToApply += currentScalingDamage;
                damageToApply = (float) Math.min(damageToApply, damageInfo.getMaxDamage());

                float nextDamage = currentScalingDamage + (float) damageInfo.getScalingPerTick();
                playerDamageMap.put(level.getId(), nextDamage);
            }
            if (damageToApply > 0.0F && !player.isSpectator()) {
                player.hurt(RadDamageTypes.get(player.level(), RadDamageTypes.RADIATION), damageToApply);
            }
        }

        if (level.getRadiationEffects() != null) {
            for (RadiationLevelEffect effectInfo : level.getRadiationEffects()) {
                // The effect id is looked up on each application; ids not in the registry are
                // skipped.
                MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation(effectInfo.getName()));
                // A random float in [0,1) is compared with the chance, so 1 always applies and 0
                // never does. Apply-once effects are skipped while the player still has that
                // effect.
                if (effect != null && !player.isSpectator() &&
                        !(effectInfo.isApplyOnce() && player.hasEffect(effect)) &&
                        player.level().random.nextFloat() < effectInfo.getChance()) {
                    player.addEffect(new MobEffectInstance(effect, effectInfo.getDuration(), effectInfo.getAmplifier(), effectInfo.isAmbient(), effectInfo.showParticles()));
                }
            }
        }
    }

    private static void executeCommands(Player player, RadiationLevel level) {
        if (level.getExecuteCommands() == null || player.getServer() == null) return;
        // Commands run from a server source at permission level 2, with the player as the
        // executing entity.
        CommandSourceStack source = player.getServer().createCommandSourceStack().withEntity(player).withPermission(2);
        for (String command : level.getExecuteCommands()) {
            // Every "@p" in the command text is replaced with the player's profile name before it
            // runs.
            player.getServer().getCommands().performPrefixedCommand(source, command.replace("@p", player.getGameProfile().getName()));
        }
    }

    private static void applyAttributeModifiers(Player player, RadiationLevel level) {
        if (level.getRadiationAttributeModification() == null) return;
        for (RadiationAttributeModifier modInfo : level.getRadiationAttributeModification()) {
            ResourceLocation attributeName = new ResourceLocation(modInfo.getName());
            Attribute attribute = ForgeRegistries.ATTRIBUTES.getValue(attributeName);
            if (attribute == null) continue;

            AttributeInstance instance = player.getAttribute(attribute);
            if (instance == null) continue;

            // The UUID is derived from the attribute name alone, so all levels share one radiation
            // modifier per attribute, and the last level applied wins.
            UUID modifierUUID = UUID.nameUUIDFromBytes(modInfo.getName().getBytes());
            AttributeModifier modifier = new AttributeModifier(modifierUUID, "Radioactive." + attributeName.getPath(), modInfo.getValue(), modInfo.getOperation());

            // The old modifier with this UUID is removed first, so re-adding on reactivation never
            // collides with an existing one.
            instance.removeModifier(modifierUUID);
            // Permanent modifiers are saved with the player; transient ones are not.
            if (modInfo.isPersistent()) {
                instance.addPermanentModifier(modifier);
            } else {
                instance.addTransientModifier(modifier);
            }
        }
    }

    /**
     * Uses the same name-derived UUID as when applying, so it removes whatever radiation modifier
     * is on that attribute, whichever level added it.
     */
    private static void removeAttributeModifiers(Player player, RadiationLevel level) {
        if (level.getRadiationAttributeModification() == null) return;
        for (RadiationAttributeModifier modInfo : level.getRadiationAttributeModification()) {
            ResourceLocation attributeName = new ResourceLocation(modInfo.getName());
            Attribute attribute = ForgeRegistries.ATTRIBUTES.getValue(attributeName);
            if (attribute == null) continue;

            AttributeInstance instance = player.getAttribute(attribute);
            UUID modifierUUID = UUID.nameUUIDFromBytes(modInfo.getName().getBytes());
            if (instance != null && instance.getModifier(modifierUUID) != null) {
                instance.removeModifier(modifierUUID);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Only respawn after death is handled; clones from returning from the End keep all state.
        if (!event.isWasDeath()) return;
        // With no stored set, the next check treats every level reached as newly activated, so
        // modifiers are reapplied and commands run again.
        playerActiveRadiationLevels.remove(event.getEntity().getUUID());
        if (!RadioactiveCommonConfigs.PERSIST_RADIATION_ON_DEATH.get()) {
            Player player = event.getEntity();
            if (!player.level().isClientSide) {
                // Radiation, rate and resistance are all zeroed; the next check recomputes
                // resistance and rate anyway.
                RadiationHelper.setRadiation(player, 0f);
                RadiationHelper.setRadiationRate(player, 0f);
                RadiationHelper.setRadiationResistance(player, 0f);
            }
        } else {
            // The dead player's capabilities are invalidated; revive them to read the radiation.
            event.getOriginal().reviveCaps();
            RadiationHelper.setRadiation(event.getEntity(), RadiationHelper.getRadiation(event.getOriginal()));
            // The original's capabilities are invalidated again after the copy, back to their
            // state on death.
            event.getOriginal().invalidateCaps();
        }
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // The scaling-damage entry is only dropped here and on deactivation; a death does not
        // reset it.
        playerActiveRadiationLevels.remove(event.getEntity().getUUID());
        playerProgressiveDamage.remove(event.getEntity().getUUID());
    }
}
