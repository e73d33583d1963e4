// Stand-in for Minecraft's resource manager: the packs here are the class path's resources.
package net.minecraft.server.packs.resources;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.ScanResult;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;

/** Reads {@code assets/} or {@code data/} from the class path (the mods' resources). Made by the host. */
public class ClasspathResourceManager implements ResourceManager {
    private final Map<ResourceLocation, Resource> files = new TreeMap<>();

    public ClasspathResourceManager(PackType type) {
        String root = type.m_10305_() + "/";
        try (ScanResult scan = new ClassGraph().acceptPaths(type.m_10305_()).scan()) {
            for (io.github.classgraph.Resource r : scan.getAllResources()) {
                String rel = r.getPath().substring(root.length());
                int slash = rel.indexOf('/');
                if (slash <= 0) continue;
                ResourceLocation id = new ResourceLocation(rel.substring(0, slash), rel.substring(slash + 1));
                // When two class path entries hold the same file, the first one scanned is kept,
                // and the resource's pack id is the entry's URI rather than a pack name as in
                // Minecraft.
                files.putIfAbsent(id, new Resource(r.getClasspathElementURI().toString(), r.load()));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Optional<Resource> m_213713_(ResourceLocation location) { return Optional.ofNullable(files.get(location)); }

    public Map<ResourceLocation, Resource> m_214159_(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> found = new TreeMap<>();
        files.forEach((id, res) -> {
            if (id.m_135815_().startsWith(path + "/") && filter.test(id)) found.put(id, res);
        });
        return found;
    }
}
