// Stand-in for Minecraft's ParticleRenderType: named render groups that set up nothing.
package net.minecraft.client.particle;

public interface ParticleRenderType {
    /**
     * Begins and ends no render state, unlike Minecraft's version.
     */
    ParticleRenderType f_107431_ = () -> "PARTICLE_SHEET_TRANSLUCENT";

    String name();
}
