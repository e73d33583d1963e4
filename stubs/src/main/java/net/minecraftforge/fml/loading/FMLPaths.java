// Stand-in for FML's FMLPaths: the game directory is the working directory (or -Dhost.gameDir).
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR(""), CONFIGDIR("config");

    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    public Path get() {
        return Path.of(System.getProperty("host.gameDir", ".")).toAbsolutePath().normalize().resolve(relative);
    }
}
