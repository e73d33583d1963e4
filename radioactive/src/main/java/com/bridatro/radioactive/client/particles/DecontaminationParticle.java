/*
 * Client-only particle whose velocity, lifetime and colour are fixed in the constructor. Each tick
 * re-picks its sprite from the SpriteSet and lowers f_107230_ in proportion to f_107224_ over
 * f_107225_. Provider builds one particle per request and hands every one the same SpriteSet.
 */
package com.bridatro.radioactive.client.particles;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Short-lived pale mist that keeps its spawn velocity and fades out over its life.
 */
@OnlyIn(Dist.CLIENT)
public class DecontaminationParticle extends TextureSheetParticle {
    /**
     * Kept so that every tick can pick the sprite again, not only the constructor.
     */
    private final SpriteSet sprites;

    public DecontaminationParticle(ClientLevel level, double x, double y, double z,
                                   double velocityX, double velocityY, double velocityZ, SpriteSet sprites) {
        super(level, x, y, z);
        this.sprites = sprites;
        // The spawn velocity passes straight through from the provider.
        this.f_107215_ = velocityX;
        this.f_107216_ = velocityY;
        this.f_107217_ = velocityZ;
        // Lifetime is 20 to 39 ticks.
        this.f_107225_ = 20 + level.m_213780_().m_188503_(20);
        this.f_107663_ = 0.1f + level.f_46441_.m_188501_() * 0.1f;
        this.f_107227_ = 0.7f;
        this.f_107228_ = 0.95f;
        this.f_107229_ = 1.0f;
        // Picking a sprite here means the particle has one before its first tick.
        this.m_108339_(sprites);
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        // The sprite follows the age, and alpha falls linearly to 0 at the end of life.
        this.m_108339_(this.sprites);
        // The float cast makes the division fractional; with f_107225_ at 30, f_107224_ of 0, 15
        // and 30 gives 1.0, 0.5 and 0.
        this.f_107230_ = 1.0f - (float) this.f_107224_ / this.f_107225_;
    }

    @Override
    public ParticleRenderType m_7556_() {
        // Translucent sheet, so the fade shows.
        return ParticleRenderType.f_107431_;
    }

    /**
     * Ignores the particle parameters; only the position, the velocity and the stored sprites
     * shape the particle.
     */
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle m_6966_(SimpleParticleType parameters, ClientLevel level, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
            return new DecontaminationParticle(level, x, y, z, velocityX, velocityY, velocityZ, this.sprites);
        }
    }
}
