/*
 * Registers one particle type, confetti, using the Lodestone library's world particle type.
 */
package com.bridatro.biohazardchanges.common.registry;

import net.minecraft.core.particles.ParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import team.lodestar.lodestone.systems.particle.world.type.LodestoneWorldParticleType;

public class BioParticles {
    /**
     * CONFETTI holds a value only once PARTICLES has been registered on a mod event bus; until
     * then it has nothing to return.
     */
    public static final DeferredRegister<ParticleType<?>> PARTICLES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "biohazardchanges");

    public static final RegistryObject<LodestoneWorldParticleType> CONFETTI = PARTICLES.register("confetti", LodestoneWorldParticleType::new);
}
