// Stand-in for Minecraft's Registry: read access to a registry (the same object as Forge's registry).
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.Optional;

public interface Registry<T> extends Iterable<T> {

    /** get */
    T m_7745_(ResourceLocation id);

    /** getHolder */
    default Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> key) {
        T value = m_7745_(key.m_135782_());
        // Builds a new reference on each call, unlike Minecraft, which returns the registry's
        // single reference for the key.
        return value == null ? Optional.empty() : Optional.of(new Holder.Reference<>(key, value));
    }

    /** getHolderOrThrow */
    default Holder.Reference<T> m_246971_(ResourceKey<T> key) {
        return m_203636_(key).orElseThrow(() -> new IllegalStateException("Missing key: " + key));
    }
}
