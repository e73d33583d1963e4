package com.bridatro.radioactive.common.radiation.spatial;

import com.bridatro.radioactive.common.radiation.capabilities.RadiationCapabilities;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Server-thread safe queue for R-Tree updates.
 * <p>
 * Code that needs to add or remove a block radiation source enqueues an {@link UpdateCommand}.
 * The queue is processed at the end of every server tick, inside a
 * {@link TickEvent.ServerTickEvent}, up to a fixed number of commands per tick.
 * <p>
 * Because the Forge event fires on the <strong>server main thread</strong>, all index
 * mutations remain single-threaded.
 * <p>
 * Thread-safety notes:
 * ──────────────────────────────
 * • The underlying queue is a {@link ConcurrentLinkedQueue} so producers on other threads
 *   can enqueue without additional locks.
 * • The consumer (the server main thread) is single-threaded by nature.
 * • Immutable record-type {@link UpdateCommand} objects keep each command thread-neutral.
 */
@Mod.EventBusSubscriber(modid = "radioactive", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class RadiationUpdateService {

    /* ------------------------------------------------------------------------- */
    /*  Core queue                                                              */
    /* ------------------------------------------------------------------------- */

    /**
     * Lock-free, unbounded producer-queue.
     */
    private static final Queue<UpdateCommand> UPDATE_QUEUE = new ConcurrentLinkedQueue<>();
    /* ------------------------------------------------------------------------- */
    /*  Tick loop — drains the queue on the *server main thread*               */
    /* ------------------------------------------------------------------------- */
    /**
     * Hard cap per tick to avoid lag spikes when many updates are queued at once.
     */
    private static final int MAX_OPS_PER_TICK = 512;

    /**
     * Enqueue an <em>addition</em> of a single-block radiation source.
     *
     * @param level     The server level where the block resides
     * @param pos       Block position (used for both chunk lookup and R-Tree entry)
     * @param radiation Strength of radiation
     */
    public static void queueAdd(ServerLevel level, BlockPos pos, float radiation) {
        // Only enqueues; the index is not touched until a later server tick drains the queue.
        UPDATE_QUEUE.add(new UpdateCommand.Add(level, pos, radiation));
    }

    /**
     * Enqueue a <em>removal</em> of a previously added radiation source.
     * <p>
     * The caller must supply the exact same {@code radiation} value that was originally
     * enqueued, because the entry to remove is identified by {@code equals/hashCode}
     * of {@link RadiationSource}.
     *
     * @param level     The server level where the block resides
     * @param pos       Block position
     * @param radiation Exact strength originally enqueued
     */
    public static void queueRemove(ServerLevel level, BlockPos pos, float radiation) {
        // Removal builds a fresh block source and relies on equality, so pos and radiation must
        // match the added entry exactly.
        UPDATE_QUEUE.add(new UpdateCommand.Remove(level, pos, radiation));
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // The event fires in both START and END phases; draining only on END processes the queue
        // once per tick.
        if (event.phase != TickEvent.Phase.END) return;

        int processed = 0;
        // Commands beyond 512 stay queued for later ticks, so a burst of N commands takes ceil(N /
        // 512) ticks, e.g. 1300 takes 3.
        while (!UPDATE_QUEUE.isEmpty() && processed < MAX_OPS_PER_TICK) {
            // The null check guards against poll() returning null after isEmpty() reported an
            // element.
            UpdateCommand cmd = UPDATE_QUEUE.poll();
            if (cmd != null) {
                cmd.execute();
                processed++;
            }
        }
    }

    /* ------------------------------------------------------------------------- */
    /*  Command records — immutable, cross-thread-safe                           */
    /* ------------------------------------------------------------------------- */

    /**
     * Internal command abstraction, limited to the add and remove commands.
     */
    private sealed interface UpdateCommand permits UpdateCommand.Add, UpdateCommand.Remove {
        void execute();

        /**
         * Add command — resolve chunk → capability → R-Tree insert.
         */
        record Add(ServerLevel level, BlockPos pos, float radiation) implements UpdateCommand {
            @Override
            public void execute() {
                // Obtains the chunk holding pos; the source goes into that chunk's own index.
                LevelChunk chunk = level.m_46745_(pos);
                chunk.getCapability(RadiationCapabilities.CHUNK_RADIATION)
                        .ifPresent(cap -> {
                            cap.getIndex()
                               .add(RadiationSource.block(pos, radiation));
                            // Without the unsaved flag the chunk might not be written again, and
                            // the index change would be lost on unload.
                            chunk.m_8092_(true);   // mark unsaved so the change persists
                        });
            }
        }

        /**
         * Remove command — mirrors {@link Add} but deletes from the R-Tree.
         */
        record Remove(ServerLevel level, BlockPos pos, float radiation) implements UpdateCommand {
            @Override
            public void execute() {
                // Resolves the same chunk as Add so the removal hits the index that holds the
                // entry.
                LevelChunk chunk = level.m_46745_(pos);
                chunk.getCapability(RadiationCapabilities.CHUNK_RADIATION)
                        .ifPresent(cap -> {
                            cap.getIndex()
                               .remove(RadiationSource.block(pos, radiation));
                            // Also marked unsaved when nothing matched, so every removal causes a
                            // save.
                            chunk.m_8092_(true);
                        });
            }
        }
    }
}
