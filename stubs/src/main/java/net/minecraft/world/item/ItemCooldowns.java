// Stand-in for Minecraft's ItemCooldowns: per-item cooldowns of a player, counted in ticks.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Integer> ends = new HashMap<>();
    private int tickCount;

    public boolean m_41519_(Item item) { return m_41521_(item, 0.0F) > 0.0F; }
    /**
     * Gives the ticks left, unlike Minecraft, which gives the fraction left from 0 to 1.
     */
    public float m_41521_(Item item, float partialTicks) {
        Integer end = ends.get(item);
        return end == null ? 0.0F : Math.max(0.0F, end - tickCount - partialTicks);
    }
    public void m_41518_() { tickCount++; ends.values().removeIf(end -> end <= tickCount); }
    public void m_41524_(Item item, int ticks) { ends.put(item, tickCount + ticks); }
}
