// Stand-in for Forge's ITagManager: a registry's tags, read from data/<ns>/tags/<registry>/<path>.json on the class path.
package net.minecraftforge.registries.tags;

import net.minecraft.tags.TagKey;

import java.util.Optional;

public interface ITagManager<V> {
    ITag<V> getTag(TagKey<V> name);

    Optional<IReverseTag<V>> getReverseTag(V value);
}
