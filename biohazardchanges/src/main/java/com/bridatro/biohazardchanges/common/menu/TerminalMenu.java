/*
 * A container menu with no slots, registered under BioMenus.TERMINAL; both constructors ignore the
 * inventory, and the client copy is rebuilt from the window id alone.
 */
package com.bridatro.biohazardchanges.common.menu;

import com.bridatro.biohazardchanges.common.registry.BioMenus;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;

/**
 * The terminal's menu holds no slots and no data; it only carries the terminal screen.
 */
public class TerminalMenu extends AbstractContainerMenu {

	public TerminalMenu(int id, Inventory inv) {
		super((MenuType<?>) BioMenus.TERMINAL.get(), id);
	}

	/**
	 * Nothing is read from buf, so the server writes no extra data when opening this menu.
	 */
	public static TerminalMenu fromNetwork(int id, Inventory inv, FriendlyByteBuf buf) {
		return new TerminalMenu(id, inv);
	}

	@Override
	public boolean m_6875_(Player player) {
		return true;
	}

	@Override
	public ItemStack m_7648_(Player player, int index) {
		return ItemStack.f_41583_;
	}
}
