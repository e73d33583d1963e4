// Stand-in for Minecraft's Holder: a registry value with its key.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

import net.minecraft.tags.TagKey;
import net.minecraftforge.registries.ForgeRegistry;

import java.util.Optional;
import java.util.stream.Stream;

public interface Holder<T> {
    /** value */
    T m_203334_();

    /** unwrapKey */
    Optional<ResourceKey<T>> m_203543_();

    /** tags: the tags holding the value */
    default Stream<TagKey<T>> m_203616_() {
        return Stream.empty();
    }

    /** is: whether the value is in the tag */
    default boolean m_203656_(TagKey<T> tag) {
        return false;
    }

    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;

        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public T m_203334_() {
            return value;
        }

        @Override
        public Optional<ResourceKey<T>> m_203543_() {
            return Optional.of(key);
        }

        @Override
        public Stream<TagKey<T>> m_203616_() {
            return ForgeRegistry.<T>of(key.m_211136_()).tagsOf(value);
        }

        @Override
        public boolean m_203656_(TagKey<T> tag) {
            return ForgeRegistry.<T>of(key.m_211136_()).getTag(tag).contains(value);
        }
    }
}
