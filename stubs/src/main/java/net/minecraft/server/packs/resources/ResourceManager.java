// Stand-in for Minecraft's ResourceManager: lists and finds pack files.
package net.minecraft.server.packs.resources;

import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceLocation;

public interface ResourceManager extends ResourceProvider {
    /** Every file under {@code <root>/<namespace>/<path>/}, keyed by namespace:path/..., that passes the filter. */
    Map<ResourceLocation, Resource> m_214159_(String path, Predicate<ResourceLocation> filter);
}
