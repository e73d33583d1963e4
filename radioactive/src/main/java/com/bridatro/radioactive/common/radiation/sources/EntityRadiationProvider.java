/*
 * Adds up the radiation a player receives from nearby living mobs and dropped item entities. Each
 * radioactive entity becomes a RadiationSource shaped like its bounding box, and a raycast future
 * scales its contribution at the player by an exposure factor. This provider waits on those
 * futures, so getRadiation blocks until every raycast is done. Mob radiation is cached per player
 * UUID and recomputed only on ticks that are multiples of the configured interval, or when there
 * is no cached value. Item radiation is recomputed on every call. The cache entry is removed when
 * the player logs out.
 */
package com.bridatro.radioactive.common.radiation.sources;

import com.evlato.rtree.geometry.Rectangle;
import com.bridatro.radioactive.common.config.RadioactiveCommonConfigs;
import com.bridatro.radioactive.common.radiation.RadiationRegistry;
import com.bridatro.radioactive.common.radiation.spatial.Attenuation;
import com.bridatro.radioactive.common.radiation.spatial.RadiationRaycast;
import com.bridatro.radioactive.common.radiation.spatial.RadiationSource;
import com.bridatro.radioactive.common.radiation.spatial.SafeChunkRegistryAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "radioactive", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EntityRadiationProvider implements IRadiationSourceProvider {

    /**
     * The last computed mob radiation for each player UUID. Entries are written on each recompute
     * and removed only at logout.
     */
    private static final Map<UUID, Float> playerMobRadiationCache = new ConcurrentHashMap<>();

    @Override
    public float getRadiation(Player player) {
        if (SafeChunkRegistryAPI.isSafe(player.m_9236_(), player.m_146902_()))
            return 0F;
        float mobRad;
        // Uses the cache unless f_19797_ is a multiple of the interval or the player has no entry
        // yet. Example with interval 20: values 20 and 40 recompute, 27 reuses the cache. The
        // interval must not be zero, or % throws ArithmeticException.
        if (player.f_19797_ % RadioactiveCommonConfigs.MOB_RADIATION_CACHE_INTERVAL.get() != 0 && playerMobRadiationCache.containsKey(player.m_20148_())) {
            mobRad = playerMobRadiationCache.getOrDefault(player.m_20148_(), 0F);
        } else {
            mobRad = mobsRadiation(player);
            playerMobRadiationCache.put(player.m_20148_(), mobRad);
        }

        float itemRad = itemEntityRadiation(player);

        return mobRad + itemRad;
    }

    private float mobsRadiation(Player player) {
        // Finds living entities that are not players inside the player's box grown by the
        // configured mob radius, keeping only those for which m_6084_() is true.
        List<LivingEntity> list = player.m_9236_().m_6443_(
                LivingEntity.class,
                player.m_20191_().m_82400_(RadioactiveCommonConfigs.MOB_RADIATION_RADIUS.get()),
                e -> !(e instanceof Player) && e.m_6084_()
        );

        float sum = 0F;
        List<CompletableFuture<Float>> tasks = new ArrayList<>();

        for (LivingEntity m : list) {
            float base = RadiationRegistry.getMobRadiation(m);
            if (base <= 0F) continue;

            AABB aabb = m.m_20191_();
            Rectangle rect = Rectangle.create(aabb.f_82288_, aabb.f_82289_, aabb.f_82290_, aabb.f_82291_, aabb.f_82292_, aabb.f_82293_);
            // Mobs use FAST_INV_SQ attenuation, while item entities below use HALF_LIFE.
            RadiationSource src = new RadiationSource(base, Attenuation.FAST_INV_SQ, rect);

            CompletableFuture<Float> f = RadiationRaycast.calculateExposureAsync(src, player.m_20182_(), player.m_20183_(), (ServerLevel) player.m_9236_())
                    .thenApply(exposure -> src.contribution(player.m_20182_()) * exposure);
            tasks.add(f);
        }

        // With no radioactive mobs nearby, nothing is waited on and the sum stays zero.
        if (!tasks.isEmpty()) {
            // join blocks the calling thread until every raycast finishes, and throws
            // CompletionException if any of them failed. The joins in the loop then only read
            // values that are already complete.
            CompletableFuture.allOf(tasks.toArray(new CompletableFuture[0])).join();
            for (CompletableFuture<Float> f : tasks) sum += f.join();
        }
        return sum;
    }

    private float itemEntityRadiation(Player player) {
        // Takes every item entity inside the player's box grown by the item radius. Unlike the mob
        // query, there is no filter.
        List<ItemEntity> items = player.m_9236_().m_45976_(ItemEntity.class, player.m_20191_().m_82400_(RadioactiveCommonConfigs.ITEM_ENTITY_RADIATION_RADIUS.get()));
        float sum = 0F;
        List<CompletableFuture<Float>> tasks = new ArrayList<>();

        for (ItemEntity ent : items) {
            ItemStack stack = ent.m_32055_();
            if (stack.m_41619_()) continue;

            // Per-item radiation times the stack count, so a stack of 32 items at 0.25 each
            // becomes one source of strength 8.
            float base = RadiationRegistry.getItemRadiation(stack) * stack.m_41613_();
            if (base <= 0F) continue;

            AABB aabb = ent.m_20191_();
            Rectangle rect = Rectangle.create(aabb.f_82288_, aabb.f_82289_, aabb.f_82290_, aabb.f_82291_, aabb.f_82292_, aabb.f_82293_);
            RadiationSource src = new RadiationSource(base, Attenuation.HALF_LIFE, rect);

            CompletableFuture<Float> f = RadiationRaycast.calculateExposureAsync(src, player.m_20182_(), player.m_20183_(), (ServerLevel) player.m_9236_())
                    .thenApply(exposure -> src.contribution(player.m_20182_()) * exposure);
            tasks.add(f);
        }

        if (!tasks.isEmpty()) {
            CompletableFuture.allOf(tasks.toArray(new CompletableFuture[0])).join();
            for (CompletableFuture<Float> f : tasks) sum += f.join();
        }
        return sum;
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Without this entry, a returning player finds no cached value and recomputes instead of
        // reading an old one.
        playerMobRadiationCache.remove(event.getEntity().m_20148_());
    }
}
