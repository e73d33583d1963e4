// Stand-in for Minecraft's Pack: an offered resource or data pack.
package net.minecraft.server.packs.repository;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;

/**
 * Always builds the pack without opening its resources; Minecraft's version reads pack metadata
 * first and gives null when that fails.
 */
public class Pack {
    public enum Position { TOP, BOTTOM }

    @FunctionalInterface
    public interface ResourcesSupplier {
        PackResources m_247679_(String id);
    }

    private final String id;
    private final Component title;
    private final boolean required;
    private final ResourcesSupplier resources;
    private final PackType type;
    private final Position position;
    private final PackSource source;

    private Pack(String id, Component title, boolean required, ResourcesSupplier resources, PackType type, Position position, PackSource source) {
        this.id = id;
        this.title = title;
        this.required = required;
        this.resources = resources;
        this.type = type;
        this.position = position;
        this.source = source;
    }

    public static Pack m_245429_(String id, Component title, boolean required, ResourcesSupplier resources, PackType type, Position position, PackSource source) {
        return new Pack(id, title, required, resources, type, position, source);
    }
}
