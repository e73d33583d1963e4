// Stand-in for Minecraft's SoundEngine: keeps playing instances and their channels; prints the id of each sound played.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;

public class SoundEngine {
    private final ChannelAccess channelAccess = new ChannelAccess();
    private final Map<SoundInstance, ChannelAccess.ChannelHandle> instanceToChannel = new HashMap<>();
    private final List<TickableSoundInstance> tickingSounds = new ArrayList<>();

    public void m_120312_(SoundInstance sound) {
        if (!sound.m_7767_()) return;
        // Only this stub prints the id; Minecraft plays the sound through its audio channels
        // instead.
        System.out.println("[sound] " + sound.m_7904_());
        ChannelAccess.ChannelHandle handle = channelAccess.m_120128_();
        handle.m_120154_(c -> { c.m_83666_(calculateVolume(sound)); c.m_83650_(sound.m_7783_()); });
        instanceToChannel.put(sound, handle);
        if (sound instanceof TickableSoundInstance t) tickingSounds.add(t);
    }

    public void play(SoundInstance sound) { m_120312_(sound); }

    /**
     * Only the instance's own volume is clamped to 0-1 here; Minecraft also multiplies it by the
     * volume set for the sound's source category.
     */
    private float calculateVolume(SoundInstance sound) { return Mth.m_14036_(sound.m_7769_(), 0.0F, 1.0F); }

    public boolean m_120305_(SoundInstance sound) { return instanceToChannel.containsKey(sound); }

    public void m_120274_(SoundInstance sound) {
        ChannelAccess.ChannelHandle handle = instanceToChannel.remove(sound);
        if (handle != null) handle.m_120155_();
        tickingSounds.remove(sound);
    }

    public void m_120390_() {
        instanceToChannel.values().forEach(ChannelAccess.ChannelHandle::m_120155_);
        instanceToChannel.clear();
        tickingSounds.clear();
    }

    /** One client tick: ticks tickable sounds, drops stopped ones; one-shot sounds end after the tick they were played in. */
    public void m_120302_(boolean paused) {
        if (paused) return;
        for (TickableSoundInstance t : new ArrayList<>(tickingSounds)) {
            if (!t.m_7801_()) t.m_7788_();
            ChannelAccess.ChannelHandle handle = instanceToChannel.get(t);
            if (t.m_7801_()) {
                m_120274_(t);
            } else if (handle != null) {
                handle.m_120154_(c -> { c.m_83666_(calculateVolume(t)); c.m_83650_(t.m_7783_()); });
            }
        }
        for (SoundInstance s : new ArrayList<>(instanceToChannel.keySet())) {
            // Minecraft keeps such a sound until its channel stops playing, not just for one tick.
            if (!(s instanceof TickableSoundInstance) && !s.m_7775_()) m_120274_(s);
        }
    }

    /** Stops the sounds with this id (any id when null) from this source (any source when null). */
    public void m_120299_(ResourceLocation id, SoundSource source) {
        for (SoundInstance s : new ArrayList<>(instanceToChannel.keySet())) {
            if ((id == null || id.equals(s.m_7904_())) && (source == null || source == s.m_8070_())) m_120274_(s);
        }
    }
}
