// Stand-in for Minecraft's ParticleEngine: keeps providers by particle type and ticks live particles.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.util.RandomSource;

public class ParticleEngine {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();

    public <T extends ParticleOptions> void m_107381_(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        providers.put(type, registration.m_107419_(new Sprites()));
    }

    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> Particle m_107370_(T options, double x, double y, double z, double xd, double yd, double zd) {
        ParticleProvider<T> provider = (ParticleProvider<T>) providers.get(options.m_6012_());
        Particle p = provider == null ? null : provider.m_6966_(options, Minecraft.m_91087_().f_91073_, x, y, z, xd, yd, zd);
        if (p != null) m_107344_(p);
        return p;
    }

    /**
     * Particles are added to one unbounded list; Minecraft queues them and keeps at most 16384 per
     * render type.
     */
    public void m_107344_(Particle particle) { particles.add(particle); }

    public List<Particle> particles() { return particles; }

    public void m_107388_() {
        for (Particle p : new ArrayList<>(particles)) {
            p.m_5989_();
            if (!p.m_107276_()) particles.remove(p);
        }
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> m_107419_(SpriteSet sprites);
    }

    static class Sprites implements SpriteSet {
        private final TextureAtlasSprite sprite = new TextureAtlasSprite();

        /**
         * Every call returns the same blank sprite; Minecraft's sprite sets pick from the type's
         * loaded textures.
         */
        @Override public TextureAtlasSprite m_5819_(int age, int lifetime) { return sprite; }

        @Override public TextureAtlasSprite m_213979_(RandomSource random) { return sprite; }
    }
}
