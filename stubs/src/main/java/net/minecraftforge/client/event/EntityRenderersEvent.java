// Stand-in for Forge's EntityRenderersEvent: keeps the entity renderers registered.
package net.minecraftforge.client.event;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class EntityRenderersEvent extends Event implements IModBusEvent {
    public static class RegisterRenderers extends EntityRenderersEvent {
        private final Map<EntityType<?>, EntityRendererProvider<?>> renderers = new LinkedHashMap<>();

        /**
         * Keeps the provider in this event's map; Forge's passes it to the game's EntityRenderers.
         */
        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
            renderers.put(type, provider);
        }

        /** The entity renderers registered, by entity type. */
        public Map<EntityType<?>, EntityRendererProvider<?>> getRenderers() { return Collections.unmodifiableMap(renderers); }
    }
}
