// Stand-in for Minecraft's HolderLookup: lists the keys of a registry's entries.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

import java.util.stream.Stream;

public interface HolderLookup<T> {
    /** listElementIds */
    Stream<ResourceKey<T>> m_255209_();
}
