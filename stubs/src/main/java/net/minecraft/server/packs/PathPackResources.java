// Stand-in for Minecraft's PathPackResources: a pack read from a folder.
package net.minecraft.server.packs;

import java.nio.file.Path;

public class PathPackResources implements PackResources {
    private final String name;
    private final Path root;
    private final boolean builtin;

    public PathPackResources(String name, Path root, boolean builtin) {
        this.name = name;
        this.root = root;
        this.builtin = builtin;
    }

    public String m_5542_() { return name; }

    public Path getRoot() { return root; }
}
