// Stand-in for Minecraft's SoundManager: passes sounds to the SoundEngine, which prints their ids.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public class SoundManager {
    /**
     * Minecraft builds its engine from the game options and resources; here it needs nothing.
     */
    private final SoundEngine soundEngine = new SoundEngine();

    public void m_120367_(SoundInstance sound) { soundEngine.m_120312_(sound); }

    public void play(SoundInstance sound) { m_120367_(sound); }

    public void m_120399_(SoundInstance sound) { soundEngine.m_120274_(sound); }

    public boolean m_120403_(SoundInstance sound) { return soundEngine.m_120305_(sound); }

    public void m_120389_(boolean paused) { soundEngine.m_120302_(paused); }

    public void m_120386_(ResourceLocation id, SoundSource source) { soundEngine.m_120299_(id, source); }
}
