/*
 * Defines the console's container menu, which has no item slots and exposes only a block of
 * DATA_COUNT synced integers. Slots 0 to 11 hold console and antenna state. Module fields sit at
 * MODULE_DATA_START plus an offset, with the locator offsets given by the LOCATOR_ constants.
 * Values wider than 16 bits are split across low and high slot pairs and rejoined by i32 and
 * i32Module. The server side supplies the live data object, while fromNetwork builds a blank one
 * for the client.
 */
package com.bridatro.biohazardchanges.common.menu;

import com.bridatro.biohazardchanges.common.registry.BioMenus;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;

public class ConsoleMenu extends AbstractContainerMenu {
	public static final int DATA_ENERGY_LO = 0;
	public static final int DATA_ENERGY_HI = 1;
	public static final int DATA_MAX_ENERGY_LO = 2;
	public static final int DATA_MAX_ENERGY_HI = 3;
	public static final int DATA_LINKED = 4;

	public static final int DATA_ANTENNA_POWERED = 5;
	public static final int DATA_ANTENNA_ENERGY_LO = 6;
	public static final int DATA_ANTENNA_ENERGY_HI = 7;
	public static final int DATA_ANTENNA_MAX_ENERGY_LO = 8;
	public static final int DATA_ANTENNA_MAX_ENERGY_HI = 9;

	public static final int DATA_MODULE_INDEX = 10;
	public static final int DATA_ANTENNA_BLOCKED = 11;

	/**
	 * Module offsets are added to this base, so LOCATOR_LAST_RESULT_INDEX at offset 12 lands in
	 * slot 24, inside the 32 slots of DATA_COUNT.
	 */
	public static final int MODULE_DATA_START = 12;

	public static final int LOCATOR_PROGRESS = 0;
	public static final int LOCATOR_FOUND_X_LO = 1;
	public static final int LOCATOR_FOUND_X_HI = 2;
	public static final int LOCATOR_FOUND_Y_LO = 3;
	public static final int LOCATOR_FOUND_Y_HI = 4;
	public static final int LOCATOR_FOUND_Z_LO = 5;
	public static final int LOCATOR_FOUND_Z_HI = 6;
	public static final int LOCATOR_SEARCHING = 7;
	public static final int LOCATOR_FOUND_EXPLORED = 8;
	public static final int LOCATOR_PREF_UNEXPLORED = 9;
	public static final int LOCATOR_FAILED = 10;
	public static final int LOCATOR_SELECTED_INDEX = 11;
	public static final int LOCATOR_LAST_RESULT_INDEX = 12;

	public static final int SYNC_SLOTS_USED = 0;
	public static final int SYNC_HAS_PAIR = 1;

	public static final int DATA_COUNT = 32;

	private final BlockPos consolePos;
	private final ContainerData data;

	public ConsoleMenu(int id, Inventory inv, BlockPos pos, ContainerData data) {
		super((MenuType<?>) BioMenus.CONSOLE.get(), id);
		this.consolePos = pos;
		this.data = data;
		// Checks the data object's slot count against DATA_COUNT before registering its slots for
		// syncing.
		m_38886_(this.data, DATA_COUNT);
		this.m_38884_(this.data);
	}

	/**
	 * The client reads the console position from the buffer, so the server must write that
	 * BlockPos first; the blank SimpleContainerData then receives its values through the
	 * registered slots.
	 */
	public static ConsoleMenu fromNetwork(int id, Inventory inv, FriendlyByteBuf buf) {
		BlockPos pos = buf.m_130135_();
		return new ConsoleMenu(id, inv, pos, new SimpleContainerData(DATA_COUNT));
	}

	@Override
	public boolean m_6875_(Player player) {
		// The menu stays usable while the player's squared distance to the centre of the console
		// block is at most 64, that is, within 8 blocks.
		return player.m_20275_(consolePos.m_123341_() + 0.5, consolePos.m_123342_() + 0.5, consolePos.m_123343_() + 0.5) <= 64;
	}

	public BlockPos getConsolePos() {
		return consolePos;
	}

	/**
	 * Masking keeps only the low 16 bits, so a slot that reads back as -1 becomes 65535 instead of
	 * spreading sign bits into the high half.
	 */
	private int u16(int index) {
		return this.data.m_6413_(index) & 0xFFFF;
	}

	// Combines two 16-bit data slots into one int.
	private int i32(int loIndex, int hiIndex) {
		// For example, lo 0x5678 and hi 0x1234 give 0x12345678; a high half of 0xFFFF makes the
		// result negative, so negative coordinates survive the split.
		return (u16(hiIndex) << 16) | u16(loIndex);
	}

	private int u16Module(int offset) {
		return this.data.m_6413_(MODULE_DATA_START + offset) & 0xFFFF;
	}

	private int i32Module(int loOffset, int hiOffset) {
		return (u16Module(hiOffset) << 16) | u16Module(loOffset);
	}

	public int getEnergy() {
		return i32(DATA_ENERGY_LO, DATA_ENERGY_HI);
	}

	public int getMaxEnergy() {
		return i32(DATA_MAX_ENERGY_LO, DATA_MAX_ENERGY_HI);
	}

	public boolean isLinked() {
		return this.data.m_6413_(DATA_LINKED) != 0;
	}

	public boolean isAntennaPowered() {
		return this.data.m_6413_(DATA_ANTENNA_POWERED) != 0;
	}

	public int getAntennaEnergy() {
		return i32(DATA_ANTENNA_ENERGY_LO, DATA_ANTENNA_ENERGY_HI);
	}

	public int getAntennaMaxEnergy() {
		return i32(DATA_ANTENNA_MAX_ENERGY_LO, DATA_ANTENNA_MAX_ENERGY_HI);
	}

	public int getModuleIndex() {
		return this.data.m_6413_(DATA_MODULE_INDEX);
	}

	public boolean isAntennaBlocked() {
		return this.data.m_6413_(DATA_ANTENNA_BLOCKED) != 0;
	}

	/**
	 * Returns the raw slot value without masking, so single-slot fields such as progress or flags
	 * keep their sign.
	 */
	public int getModuleField(int offset) {
		return this.data.m_6413_(MODULE_DATA_START + offset);
	}

	public int getProgress() {
		return getModuleField(LOCATOR_PROGRESS);
	}

	public int getFoundX() {
		return i32Module(LOCATOR_FOUND_X_LO, LOCATOR_FOUND_X_HI);
	}

	public int getFoundY() {
		return i32Module(LOCATOR_FOUND_Y_LO, LOCATOR_FOUND_Y_HI);
	}

	public int getFoundZ() {
		return i32Module(LOCATOR_FOUND_Z_LO, LOCATOR_FOUND_Z_HI);
	}

	public boolean isSearching() {
		return getModuleField(LOCATOR_SEARCHING) != 0;
	}

	public boolean wasLastFoundExplored() {
		return getModuleField(LOCATOR_FOUND_EXPLORED) != 0;
	}

	public boolean getUnexploredPreference() {
		return getModuleField(LOCATOR_PREF_UNEXPLORED) != 0;
	}

	public boolean wasLocateFailed() {
		return getModuleField(LOCATOR_FAILED) != 0;
	}

	public int getSelectedIndex() {
		return getModuleField(LOCATOR_SELECTED_INDEX);
	}

	public int getLastResultIndex() {
		return getModuleField(LOCATOR_LAST_RESULT_INDEX);
	}

	public void setSelectedIndex(int idx) {
		// Negative indices are clamped to 0 before being written into the module's selected-index
		// slot.
		this.data.m_8050_(MODULE_DATA_START + LOCATOR_SELECTED_INDEX, Math.max(0, idx));
	}

	@Override
	public ItemStack m_7648_(Player player, int index) {
		// Shift-click transfer always yields the empty stack, since the menu has no item slots to
		// move between.
		return ItemStack.f_41583_;
	}
}
