// Stand-in for FML's ModList: the mods the host loaded.
package net.minecraftforge.fml;

import net.minecraftforge.forgespi.language.IModFileInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final List<ModContainer> mods = new ArrayList<>();

    public static ModList get() {
        return INSTANCE;
    }

    void add(ModContainer container) {
        mods.add(container);
    }

    public List<ModContainer> getContainers() {
        return List.copyOf(mods);
    }

    public Optional<? extends ModContainer> getModContainerById(String modId) {
        return mods.stream().filter(m -> m.getModId().equals(modId)).findFirst();
    }

    public IModFileInfo getModFileById(String modId) {
        return getModContainerById(modId).map(ModContainer::getModFileInfo).orElse(null);
    }
}
