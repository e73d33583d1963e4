// Stand-in for Minecraft's SmithingMenu: template, base, addition and result slots.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class SmithingMenu extends AbstractContainerMenu {
    private final SimpleContainer inputs = new SimpleContainer(4);

    public SmithingMenu(int id, Inventory inventory) {
        super(MenuType.SMITHING, id);
        // Unlike the game, this menu has no player inventory slots and no result slot computed
        // from a recipe.
        for (int i = 0; i < 4; i++) m_38897_(new Slot(inputs, i, 8 + i * 18, 48));
    }
    @Override public ItemStack m_7648_(Player player, int index) { return ItemStack.f_41583_; }
    @Override public boolean m_6875_(Player player) { return true; }
}
