// Stand-in for Minecraft's TransientCraftingContainer: a width x height crafting grid.
package net.minecraft.world.inventory;

import java.util.List;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class TransientCraftingContainer extends SimpleContainer implements CraftingContainer {
    private final int width, height;
    public TransientCraftingContainer(AbstractContainerMenu menu, int width, int height) { super(width * height); this.width = width; this.height = height; }
    @Override public int m_39347_() { return width; }
    @Override public int m_39346_() { return height; }
    @Override public List<ItemStack> m_280657_() { java.util.List<ItemStack> l = new java.util.ArrayList<>(); for (int i = 0; i < m_6643_(); i++) l.add(m_8020_(i)); return l; }
}
