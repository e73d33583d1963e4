package com.bridatro.radioactive.common.radiation.sources;

import java.util.concurrent.CompletableFuture;

import net.minecraft.world.entity.player.Player;

public interface IAsyncRadiationSourceProvider extends IRadiationSourceProvider {
    /**
     * Asynchronously calculates radiation.
     */
    CompletableFuture<Float> getRadiationAsync(Player player);

    /**
     * Callers that only use the synchronous method see zero from async providers, so async results
     * must be collected through getRadiationAsync.
     */
    @Override
    default float getRadiation(Player player) {
        return 0.0f; // Synchronous fallback; async providers report through getRadiationAsync
    }
}
