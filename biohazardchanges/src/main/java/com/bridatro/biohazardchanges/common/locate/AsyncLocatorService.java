/*
 * Runs structure searches on a shared static thread pool rather than the caller's thread. setup
 * must run before locate, because locate hands the static executor to
 * CompletableFuture.supplyAsync, which throws NullPointerException for a null executor. Each
 * search resolves the id in the level's Structure registry and passes a one-element holder set,
 * with the origin, radius and flag, to m_223037_ reached from the level. shutdown stops the pool
 * and clears the field.
 */
package com.bridatro.biohazardchanges.common.locate;

import com.mojang.datafixers.util.Pair;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.Structure;

public final class AsyncLocatorService {
    /**
     * Null until setup runs, and null again after shutdown.
     */
    private static ExecutorService EXECUTOR;
    private AsyncLocatorService() {}

    public static void setup() {
        // Any previous pool is shut down first, so repeated setup calls replace the pool rather
        // than adding another.
        shutdown();
        // Uses half the available processors, but at least one: 8 gives 4, and 1 gives 0, which is
        // raised to 1.
        EXECUTOR = Executors.newFixedThreadPool(Math.max(1, Runtime.getRuntime().availableProcessors() / 2));
    }

    public static void shutdown() {
        if (EXECUTOR != null) {
            // shutdownNow interrupts running searches and drops queued ones. Futures for dropped
            // searches are not completed by this call.
            EXECUTOR.shutdownNow();
            EXECUTOR = null;
        }
    }

    public static CompletableFuture<Pair<BlockPos, Holder<Structure>>> locate(
            ServerLevel level,
            ResourceLocation structureId,
            BlockPos origin,
            int radius,
            boolean skipExistingChunks
    ) {
        return CompletableFuture.supplyAsync(() -> doLocate(level, structureId, origin, radius, skipExistingChunks), EXECUTOR);
    }

    private static Pair<BlockPos, Holder<Structure>> doLocate(
            ServerLevel level,
            ResourceLocation structureId,
            BlockPos origin,
            int radius,
            boolean skipExistingChunks
    ) {
        Registry<Structure> reg = level.m_9598_().m_175515_(Registries.f_256944_);
        ResourceKey<Structure> key = ResourceKey.m_135785_(Registries.f_256944_, structureId);
        Optional<Holder.Reference<Structure>> holderOpt = reg.m_203636_(key);
        // An id that is not in the registry completes the future with null rather than failing it.
        if (holderOpt.isEmpty()) return null;
        Holder<Structure> holder = holderOpt.get();
        // The search covers only this one structure.
        HolderSet<Structure> set = HolderSet.m_205809_(holder);
        return level.m_7726_().m_8481_().m_223037_(level, set, origin, radius, skipExistingChunks);
    }
}
