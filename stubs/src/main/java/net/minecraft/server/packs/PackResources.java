// Stand-in for Minecraft's PackResources: the files of one pack.
package net.minecraft.server.packs;

public interface PackResources extends AutoCloseable {
    String m_5542_();

    /**
     * Closing does nothing unless overridden, while the game's interface leaves it abstract.
     */
    @Override
    default void close() {}
}
