// Stand-in for Forge's RegistryObject: a registered value by id, present once its RegisterEvent has run.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.function.Supplier;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private final ResourceKey<? extends Registry<?>> registryKey;

    RegistryObject(ResourceLocation id, ResourceKey<? extends Registry<?>> registryKey) {
        this.id = id;
        this.registryKey = registryKey;
    }

    @SuppressWarnings("unchecked")
    private T value() {
        // Looked up on every call; Forge's RegistryObject keeps a reference, refreshed as its
        // registry changes.
        return (T) ForgeRegistry.of(registryKey.m_135782_()).getValue(id);
    }

    @Override
    public T get() {
        T value = value();
        if (value == null) throw new NullPointerException("Registry Object not present: " + id);
        return value;
    }

    public boolean isPresent() {
        return value() != null;
    }

    public ResourceLocation getId() {
        return id;
    }
}
