// Stand-in for Minecraft's NarratableEntry: an element the narrator could read (nothing is narrated).
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
    default boolean m_142518_() { return true; }
}
