package com.bridatro.biohazardchanges.common.events;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * A server-side action that runs at a position on behalf of a player; implementations must handle
 * a null extraData.
 */
@FunctionalInterface
public interface IServerEvent {
    /**
     * @param player    Player that initiated the event
     * @param position  World position where the event should run
     * @param extraData Optional additional data (e.g. parameters), may be {@code null}
     */
    void trigger(ServerPlayer player, Vec3 position, @Nullable CompoundTag extraData);
}
