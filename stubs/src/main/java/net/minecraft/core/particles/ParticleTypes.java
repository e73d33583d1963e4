// Stand-in for Minecraft's ParticleTypes: the vanilla particle types the mods name.
package net.minecraft.core.particles;

public class ParticleTypes {
    /**
     * These types are not put in any registry here; Minecraft registers each one.
     */
    public static final SimpleParticleType f_123762_ = new SimpleParticleType(false);
    public static final SimpleParticleType f_123771_ = new SimpleParticleType(false);
    public static final SimpleParticleType f_123796_ = new SimpleParticleType(false);
    public static final SimpleParticleType f_123806_ = new SimpleParticleType(false);
    public static final SimpleParticleType f_123810_ = new SimpleParticleType(false);
    public static final SimpleParticleType f_123815_ = new SimpleParticleType(false);
}
