// Stand-in for Minecraft's DataSlot: one synced int of a menu, remembering the last value sent.
package net.minecraft.world.inventory;

public abstract class DataSlot {
    private int prev;
    public abstract int m_6501_();
    public abstract void m_6422_(int value);
    public static DataSlot m_39401_(ContainerData data, int index) {
        return new DataSlot() {
            @Override public int m_6501_() { return data.m_6413_(index); }
            @Override public void m_6422_(int value) { data.m_8050_(index, value); }
        };
    }
    public boolean m_39409_() { int v = m_6501_(); boolean changed = v != prev; prev = v; return changed; }
}
