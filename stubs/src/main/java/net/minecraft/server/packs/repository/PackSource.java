// Stand-in for Minecraft's PackSource: where a pack came from.
package net.minecraft.server.packs.repository;

public interface PackSource {
    PackSource f_10528_ = () -> "builtin";

    String name();
}
