package com.bridatro.radioactive.common.events;

import com.bridatro.radioactive.common.Radioactive;
import com.bridatro.radioactive.common.registries.RadEntities;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Tick handling happens on the server. Tasks live only in memory, so pending sequences are lost on
 * restart.
 */
@Mod.EventBusSubscriber(modid = "radioactive")
public class PunishmentEvent {

    // A private static class to hold all the data for the next task.
    private static class LightningTask {
        /**
         * The player is kept by UUID and looked up again each strike, so a relog still finds the
         * same player.
         */
        private final UUID playerUUID;
        private int strikesRemaining;
        private int ticksUntilNextStrike;

        public LightningTask(UUID playerUUID, int strikesRemaining, int ticksUntilNextStrike) {
            this.playerUUID = playerUUID;
            this.strikesRemaining = strikesRemaining;
            this.ticksUntilNextStrike = ticksUntilNextStrike;
        }
    }

    // The pending strike sequences.
    private static final List<LightningTask> PENDING_TASKS = new ArrayList<>();

    // Starts a strike sequence against the given player.
    public static void scheduleStrikeSequence(ServerPlayer player, int totalStrikes, int delayInTicks) {
        // The first strike comes after delayInTicks server ticks. A total of 0 or less is removed
        // on its first due tick without striking.
        PENDING_TASKS.add(new LightningTask(player.m_20148_(), totalStrikes, delayInTicks));
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase counts, so each task is ticked once per server tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        // Use a ListIterator to safely remove completed tasks from the list
        ListIterator<LightningTask> iterator = PENDING_TASKS.listIterator();
        // Removal goes through the iterator. Changing PENDING_TASKS directly during the loop would
        // throw a concurrent modification error.
        while (iterator.hasNext()) {
            LightningTask task = iterator.next();

            // Tick down the current task's timer
            task.ticksUntilNextStrike--;

            // If it's time to strike...
            if (task.ticksUntilNextStrike <= 0) {
                // Find the right player and world to do the work
                ServerPlayer player = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11259_(task.playerUUID);
                // The player's own level is used, so strikes land in the player's current
                // dimension.
                ServerLevel level = player != null ? player.m_284548_() : null;

                // If the player is not online, the task waits without using up a strike
                if (player != null && level != null) {
                    // --- The Strike Logic ---
                    EntityType<?> entityToSpawn = RadEntities.RAD_LIGHTNING.get();
                    Entity newEntity = entityToSpawn.m_20615_(level);
                    if (newEntity != null) {
                        double targetX, targetY, targetZ;
                        // Only the last strike hits the player's exact spot. Earlier ones land in
                        // a 6x6 square centred on the player, up to ±3 blocks on X and Z.
                        if (task.strikesRemaining == 1) { // Final strike
                            Radioactive.LOGGER.info("Executing final strike on player " + player.m_7755_().getString());
                            targetX = player.m_20185_();
                            targetY = player.m_20186_();
                            targetZ = player.m_20189_();
                        } else { // Warning strike
                            targetX = player.m_20185_() + (level.f_46441_.m_188500_() - 0.5) * 6.0;
                            targetY = player.m_20186_();
                            targetZ = player.m_20189_() + (level.f_46441_.m_188500_() - 0.5) * 6.0;
                        }
                        newEntity.m_6034_(targetX, targetY, targetZ);
                        level.m_7967_(newEntity);
                    }

                    // Update the task's state for the next loop
                    task.strikesRemaining--;
                }

                // If the sequence is NOT over...
                if (task.strikesRemaining > 0) {
                    // Reset the timer for the *next* strike in this sequence.
                    task.ticksUntilNextStrike = 20 + (level != null ? level.f_46441_.m_188503_(20) : 20);
                } else {
                    // The sequence IS over, so remove the task from the list.
                    iterator.remove();
                }
            }
        }
    }
}
