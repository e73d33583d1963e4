/*
 * Keeps one map entry per block position for a looping sound. ensure starts a sound from the
 * factory unless the stored one is still playing, and stop cancels it. Entries are keyed by the
 * position packed into a long. Each instance gets a stop callback, so a sound that ends on its own
 * removes its entry.
 */
package com.bridatro.biohazardchanges.client.sound;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;

public final class BlockLoopingSoundManager<T extends CancellableTickableSoundInstance> {

    // BlockPos.asLong → instance
    private final Map<Long, T> active = new HashMap<>();

    private final Function<BlockPos, T> factory;

    public BlockLoopingSoundManager(Function<BlockPos, T> factory) {
        this.factory = factory;
    }

    public void ensure(BlockPos pos) {
        Minecraft mc = Minecraft.m_91087_();
        // Does nothing while no client level is loaded.
        if (mc.f_91073_ == null) return;

        long key = pos.m_121878_();
        T inst = active.get(key);

        // already playing
        if (inst != null && mc.m_91106_().m_120403_(inst)) return;

        // start new
        inst = factory.apply(pos);
        final T created = inst;

        // A stored instance that the sound manager no longer plays is replaced here, and the new
        // one overwrites its entry.
        created.setOnStopCallback(() -> onSelfStopped(key, created));
        active.put(key, created);
        mc.m_91106_().m_120367_(created);
    }

    public void stop(BlockPos pos) {
        Minecraft mc = Minecraft.m_91087_();
        long key = pos.m_121878_();
        // Removing the entry before requestStop means the callback's onSelfStopped finds no match
        // and leaves the map alone.
        T inst = active.remove(key);
        if (inst != null) {
            inst.requestStop();
            if (mc.f_91073_ != null) mc.m_91106_().m_120399_(inst);
        }
    }

    private void onSelfStopped(long key, T inst) {
        // if manager removed it already, only cleanup if it's still the same instance
        T current = active.get(key);
        if (current == inst) active.remove(key);
    }
}
