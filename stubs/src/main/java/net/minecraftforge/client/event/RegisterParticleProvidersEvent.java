// Stand-in for Forge's RegisterParticleProvidersEvent: keeps the particle providers.
package net.minecraftforge.client.event;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class RegisterParticleProvidersEvent extends Event implements IModBusEvent {
    private final Map<ParticleType<?>, ParticleEngine.SpriteParticleRegistration<?>> providers = new LinkedHashMap<>();

    public <T extends ParticleOptions> void registerSpriteSet(ParticleType<T> type, ParticleEngine.SpriteParticleRegistration<T> registration) {
        providers.put(type, registration);
    }

    /** The sprite-set providers registered, by particle type, for the client's particle engine. */
    public Map<ParticleType<?>, ParticleEngine.SpriteParticleRegistration<?>> getProviders() { return Collections.unmodifiableMap(providers); }
}
