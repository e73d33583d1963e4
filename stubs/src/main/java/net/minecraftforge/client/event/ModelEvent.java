// Stand-in for Forge's ModelEvent: models are not baked here.
package net.minecraftforge.client.event;

import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class ModelEvent extends Event {
    public static class RegisterAdditional extends ModelEvent implements IModBusEvent {
        private final Set<ResourceLocation> models = new LinkedHashSet<>();

        public void register(ResourceLocation model) { models.add(model); }

        /** The extra models asked for; nothing is baked. */
        public Set<ResourceLocation> getModels() { return models; }
    }
}
