// Stand-in for Minecraft's RegistryAccess: finds a registry by its key (all registries live in Forge's registry map).
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraftforge.registries.ForgeRegistry;

public interface RegistryAccess {
    /** The one registry access of the host (levels and the server return it). */
    RegistryAccess HOST = new RegistryAccess() {
    };

    /** registryOrThrow */
    @SuppressWarnings("unchecked")
    default <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
        return (Registry<E>) ForgeRegistry.of(key.m_135782_());
    }
}
