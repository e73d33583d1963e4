// Stand-in for FML's ModContainer: one loaded mod — its id, @Mod class, own event bus, configs and files.
package net.minecraftforge.fml;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.forgespi.language.IModFileInfo;
import net.minecraftforge.forgespi.locating.IModFile;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike FML's abstract ModContainer, this is a concrete class built from just a mod id and class,
 * and it holds the mod event bus that FML keeps on FMLModContainer.
 */
public class ModContainer {
    private final String modId;
    private final Class<?> modClass;
    private final IEventBus eventBus = new EventBus();
    private final List<ModConfig> configs = new ArrayList<>();
    private Object instance;
    private Path root;

    public ModContainer(String modId, Class<?> modClass) {
        this.modId = modId;
        this.modClass = modClass;
    }

    public String getModId() {
        return modId;
    }

    public Class<?> getModClass() {
        return modClass;
    }

    public IEventBus getEventBus() {
        return eventBus;
    }

    public List<ModConfig> getConfigs() {
        return configs;
    }

    public void addConfig(ModConfig config) {
        // FML keeps one config per config type, so a later one of the same type replaces the
        // earlier, but this list keeps every config added.
        configs.add(config);
    }

    public Object getMod() {
        return instance;
    }

    void setMod(Object instance) {
        this.instance = instance;
    }

    /** The folder or jar the @Mod class was loaded from. */
    public Path getRoot() {
        if (root == null) {
            try {
                Path p = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
                root = Files.isDirectory(p) ? p : FileSystems.newFileSystem(p).getPath("/");
            } catch (URISyntaxException | IOException e) {
                throw new UncheckedIOException(new IOException("Cannot open the files of mod " + modId, e));
            }
        }
        return root;
    }

    public IModFileInfo getModFileInfo() {
        IModFile file = names -> getRoot().resolve(String.join("/", names));
        return () -> file;
    }
}
