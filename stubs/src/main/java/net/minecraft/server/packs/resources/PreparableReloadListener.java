// Stand-in for Minecraft's PreparableReloadListener: reloaded by the host (one call, on its own thread).
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    /** Loads this listener's data from the manager; the host calls it for each listener added by AddReloadListenerEvent. */
    void reload(ResourceManager manager);
}
