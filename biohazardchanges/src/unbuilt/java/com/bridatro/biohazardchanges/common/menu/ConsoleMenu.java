package com.bridatro.biohazardchanges.common.menu;

import com.bridatro.biohazardchanges.common.registry.BioMenus;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;

/**
 * Container menu for the console block; all synced state lives in the 28-slot ContainerData (14
 * values and their high halves), and only the selection index is local to this side.
 */
public class ConsoleMenu extends AbstractContainerMenu {
    private final BlockPos consolePos;
    private final ContainerData data;

    // Index of the currently selected target
    private int selectedIndex = 0;

    // Server constructor
    public ConsoleMenu(int containerId, Inventory inv, BlockPos consolePos, ContainerData data) {
        super(BioMenus.CONSOLE.get(), containerId);
        this.consolePos = consolePos;
        this.data = data;

        // Track progress and status for client sync
        this.m_38884_(this.data);
    }

    // Client constructor
    public static ConsoleMenu fromNetwork(int containerId, Inventory inv, FriendlyByteBuf buf) {
        // Must read the position first, matching the order the server wrote it into the open-menu
        // buffer.
        BlockPos pos = buf.m_130135_();
        // Slots: [progress, linked, energy, maxEnergy, fx, fy, fz, antennaPowered, antennaEnergy, searching, lastExplored, preferenceUnexplored, antennaMaxEnergy, locateFailed]
        return new ConsoleMenu(containerId, inv, pos, new ContainerData() {
            // Size must stay 28 to match the server's data; out-of-range reads return 0 and
            // out-of-range writes are dropped.
            private final int[] v = new int[28];
            @Override public int m_6413_(int i) { return (i >= 0 && i < v.length) ? v[i] : 0; }
            @Override public void m_8050_(int i, int val) { if (i >= 0 && i < v.length) v[i] = val; }
            @Override public int m_6499_() { return v.length; }
        });
    }

    /**
     * Compares squared distance, so 64.0 means within 8 blocks of the console's centre.
     */
    @Override public boolean m_6875_(Player player) {
        return player.m_20275_(consolePos.m_123341_() + 0.5D, consolePos.m_123342_() + 0.5D, consolePos.m_123343_() + 0.5D) <= 64.0D;
    }

    /**
     * Shift-clicking moves nothing, since the menu adds no slots.
     */
    @Override public net.minecraft.world.item.ItemStack m_7648_(Player p, int i) { return net.minecraft.world.item.ItemStack.f_41583_; }

    public BlockPos getConsolePos() { return consolePos; }
    public int getProgress() { return data.m_6413_(0); }
    public boolean isLinked() { return data.m_6413_(1) != 0; }
    public int getEnergy() { return i32(2); }
    public int getMaxEnergy() { return i32(3); }
    public int getFoundX() { return i32(4); }
    public int getFoundY() { return i32(5); }
    public int getFoundZ() { return i32(6); }
    public boolean isAntennaPowered() { return data.m_6413_(7) != 0; }
    public int getAntennaEnergy() { return i32(8); }
    public boolean isSearching() { return data.m_6413_(9) != 0; }
    public boolean wasLastFoundExplored() { return data.m_6413_(10) != 0; }
    public boolean getUnexploredPreference() { return data.m_6413_(11) != 0; }
    /**
     * Slot 13 is read here and slot 12 below; the indices follow the list above the client data,
     * not the order of these getters.
     */
    public boolean wasLocateFailed() { return data.m_6413_(13) != 0; }

    public int getAntennaMaxEnergy() { return i32(12); }

    // Rebuilds an int from its synced low half (slot i) and high half (slot i + 14).
    private int i32(int i) { return (data.m_6413_(i + 14) << 16) | (data.m_6413_(i) & 0xFFFF); }

    // Selection index, clamped to non-negative values
    public int getSelectedIndex() { return selectedIndex; }
    /**
     * Negative values are stored as 0; there is no upper bound here.
     */
    public void setSelectedIndex(int idx) { this.selectedIndex = Math.max(0, idx); }
}
