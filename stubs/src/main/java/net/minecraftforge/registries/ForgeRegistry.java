// Stand-in for Forge's ForgeRegistry: values by id in registration order, one registry per registry key,
// also serving as Minecraft's Registry; tags are read from data/<ns>/tags/... JSON on the class path.
package net.minecraftforge.registries;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import io.github.classgraph.ClassGraph;
import io.github.classgraph.Resource;
import io.github.classgraph.ScanResult;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.registries.tags.IReverseTag;
import net.minecraftforge.registries.tags.ITag;
import net.minecraftforge.registries.tags.ITagManager;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ForgeRegistry<V> implements IForgeRegistry<V>, Registry<V>, ITagManager<V> {
    private static final Map<ResourceLocation, ForgeRegistry<?>> REGISTRIES = new LinkedHashMap<>();
    private final ResourceKey<Registry<V>> key;
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();
    private final Map<ResourceLocation, Set<V>> tags = new ConcurrentHashMap<>();
    private volatile List<ResourceLocation> tagIds;

    private ForgeRegistry(ResourceLocation name) {
        this.key = ResourceKey.m_135788_(name);
    }

    /** The registry with this name, created on first use. */
    @SuppressWarnings("unchecked")
    public static synchronized <V> ForgeRegistry<V> of(ResourceLocation name) {
        return (ForgeRegistry<V>) REGISTRIES.computeIfAbsent(name, ForgeRegistry::new);
    }

    public static synchronized List<ForgeRegistry<?>> all() {
        return List.copyOf(REGISTRIES.values());
    }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey() {
        return key;
    }

    @Override
    public ResourceLocation getRegistryName() {
        return key.m_135782_();
    }

    @Override
    public void register(String name, V value) {
        register(name.indexOf(':') >= 0 ? new ResourceLocation(name) : new ResourceLocation(ModLoadingContext.get().getActiveNamespace(), name), value);
    }

    @Override
    public synchronized void register(ResourceLocation id, V value) {
        if (byId.containsKey(id)) throw new IllegalArgumentException("Duplicate registration " + id + " in " + getRegistryName());
        byId.put(id, value);
        // Forge refuses one value under two names; here the later id replaces the earlier one in
        // byValue, so getKey gives the newest.
        byValue.put(value, id);
        tags.clear();
    }

    @Override
    public <T extends V> T registerVanilla(String path, T value) {
        register(new ResourceLocation("minecraft", path), value);
        return value;
    }

    @Override
    public V getValue(ResourceLocation id) {
        // An unknown id gives null here even for items and blocks, where Forge's defaulted
        // registries give their default entry.
        return byId.get(id);
    }

    @Override
    public V m_7745_(ResourceLocation id) {
        return id == null ? null : byId.get(id);
    }

    @Override
    public ResourceLocation getKey(V value) {
        // An unregistered value likewise gives null, not the default key that Forge's defaulted
        // registries give.
        return byValue.get(value);
    }

    @Override
    public Optional<ResourceKey<V>> getResourceKey(V value) {
        return Optional.ofNullable(byValue.get(value)).map(id -> ResourceKey.m_135785_(key, id));
    }

    @Override
    public Collection<V> getValues() {
        return Collections.unmodifiableCollection(byId.values());
    }

    @Override
    public Iterator<V> iterator() {
        return getValues().iterator();
    }

    @Override
    public ITagManager<V> tags() {
        return this;
    }

    @Override
    public ITag<V> getTag(TagKey<V> tagKey) {
        Set<V> values = tags.computeIfAbsent(tagKey.f_203868_(), id -> resolveTag(id, new HashSet<>()));
        return new ITag<>() {
            public boolean contains(V value) {
                return values.contains(value);
            }

            public boolean isEmpty() {
                return values.isEmpty();
            }

            public Stream<V> stream() {
                return values.stream();
            }

            public Iterator<V> iterator() {
                return values.iterator();
            }
        };
    }

    @Override
    public Optional<IReverseTag<V>> getReverseTag(V value) {
        List<TagKey<V>> keys = tagsOf(value).toList();
        return Optional.of(new IReverseTag<>() {
            public Stream<TagKey<V>> getTagKeys() {
                return keys.stream();
            }

            public boolean containsTag(TagKey<V> key) {
                return keys.contains(key);
            }
        });
    }

    /** The tags holding the value, among all tag files of this registry on the class path. */
    public Stream<TagKey<V>> tagsOf(V value) {
        if (tagIds == null) {
            List<ResourceLocation> ids = new ArrayList<>();
            String dir = "/tags/" + tagDir() + "/";
            try (ScanResult scan = new ClassGraph().acceptPaths("data").scan()) {
                for (Resource r : scan.getResourcesMatchingWildcard("data/*" + dir + "**.json")) {
                    String p = r.getPath();
                    int ns = "data/".length(), at = p.indexOf(dir);
                    ids.add(new ResourceLocation(p.substring(ns, at), p.substring(at + dir.length(), p.length() - ".json".length())));
                }
            }
            tagIds = ids.stream().distinct().toList();
        }
        return tagIds.stream().map(id -> TagKey.m_203882_(key, id)).filter(t -> getTag(t).contains(value));
    }

    @Override
    public Holder.Reference<V> getDelegateOrThrow(V value) {
        ResourceLocation id = byValue.get(value);
        if (id == null) throw new IllegalArgumentException("Not registered in " + getRegistryName() + ": " + value);
        // A new holder is made on each call, unlike Forge, which returns the one reference it
        // keeps for each value.
        return new Holder.Reference<>(ResourceKey.m_135785_(key, id), value);
    }

    private String tagDir() {
        ResourceLocation n = getRegistryName();
        String p = n.m_135815_();
        if (!n.m_135827_().equals("minecraft")) return n.m_135827_() + "/" + p;
        return Set.of("block", "item", "entity_type", "fluid", "game_event").contains(p) ? p + "s" : p;
    }

    private Set<V> resolveTag(ResourceLocation id, Set<ResourceLocation> seen) {
        Set<V> out = new LinkedHashSet<>();
        if (!seen.add(id)) return out;
        String file = "data/" + id.m_135827_() + "/tags/" + tagDir() + "/" + id.m_135815_() + ".json";
        try {
            for (URL url : Collections.list(ForgeRegistry.class.getClassLoader().getResources(file))) {
                try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(r).getAsJsonObject();
                    if (json.has("replace") && json.get("replace").getAsBoolean()) out.clear();
                    for (JsonElement e : json.getAsJsonArray("values")) {
                        String entry = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
                        // Vanilla tag loading drops a tag that names a required entry which is not
                        // registered; here an unknown id is skipped, and an entry's "required"
                        // field is ignored.
                        if (entry.startsWith("#")) out.addAll(resolveTag(new ResourceLocation(entry.substring(1)), seen));
                        else Optional.ofNullable(byId.get(new ResourceLocation(entry))).ifPresent(out::add);
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out;
    }

    @Override
    public String toString() {
        return "Registry[" + getRegistryName() + "]: " + byId.keySet().stream().map(ResourceLocation::toString).collect(Collectors.joining(", "));
    }
}
