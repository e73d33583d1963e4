/*
 * Shared base for the machine menus. It keeps the block entity, its level and a ContainerData
 * whose fixed indices the getters read: 0 progress, 1 max progress, 2 energy stored, 3 max energy,
 * 4 redstone mode and 5 auto shut-off flag. The constructor casts the entity, lays out 36 player
 * slots and passes the data to m_38884_. Subclasses supply only the menu type and extra getters.
 * The packet handlers here use blockEntity and m_6875_ to check a client request before they
 * change a machine.
 */
package com.bridatro.radioactive.common.menu;

import com.bridatro.radioactive.common.blockentities.AbstractPoweredBlockEntity;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public abstract class AbstractPoweredMenu extends AbstractContainerMenu {
	/**
	 * Public so packet handlers can compare its m_58899_ with the position a client sent.
	 */
	public final AbstractPoweredBlockEntity blockEntity;
	
    protected final Level level;
    protected final ContainerData data;

    protected AbstractPoweredMenu(MenuType<?> type, int id, Inventory inv, BlockEntity entity, ContainerData data) {
        super(type, id);
        m_38869_(inv, 0); // No inventory slots
        // A non-null entity of any other type throws ClassCastException here.
        this.blockEntity = (AbstractPoweredBlockEntity) entity;
        this.level = inv.f_35978_.m_9236_();
        this.data = data;

        addPlayerInventory(inv);
        addPlayerHotbar(inv);
        m_38884_(data);
    }

    // Common progress bar calculations
    public int getScaledProgress() {
        int progress = this.data.m_6413_(0);
        int maxProgress = this.data.m_6413_(1);
        int progressArrowSize = 24;
        // Integer math gives a width from 0 to 24 while progress stays within maxProgress. For
        // example, 50 of 200 gives 50*24/200 = 6. A zero in either value returns 0 instead of
        // dividing by zero.
        return maxProgress != 0 && progress != 0 ? progress * progressArrowSize / maxProgress : 0;
    }

    public int getScaledEnergy() {
        int energyStored = this.data.m_6413_(2);
        int maxEnergy = this.data.m_6413_(3);
        int energyBarSize = 55;
        // Float division, then truncation: 5000 of 10000 gives 0.5*55 = 27.5, which the cast turns
        // into 27. A zero maximum returns 0.
        return maxEnergy != 0 ? (int) ((float) energyStored / maxEnergy * energyBarSize) : 0;
    }

    public boolean hasEnoughEnergy() {
        // Any positive amount counts, so 1 stored unit is enough.
        return getEnergyStored() > 0;
    }

    // Common data getters
    public int getRedstoneMode() {
        return data.m_6413_(4);
    }

    public boolean isAutoShutOff() {
        // Any non-zero value reads as true.
        return data.m_6413_(5) != 0;
    }

    public int getEnergyStored() {
        return data.m_6413_(2);
    }

    public int getMaxEnergyStored() {
        return data.m_6413_(3);
    }

    // Common player inventory setup
    private void addPlayerInventory(Inventory playerInventory) {
        // Three rows of nine take inventory indices 9 to 35, placed 18 pixels apart from (8, 84).
        for (int i = 0; i < 3; ++i) {
            for (int l = 0; l < 9; ++l) {
                this.m_38897_(new Slot(playerInventory, l + i * 9 + 9, 8 + l * 18, 84 + i * 18));
            }
        }
    }

    private void addPlayerHotbar(Inventory playerInventory) {
        // Indices 0 to 8 form one row at y 142, below the three inventory rows.
        for (int i = 0; i < 9; ++i) {
            this.m_38897_(new Slot(playerInventory, i, 8 + i * 18, 142));
        }
    }

    // Disable shift click
    @Override
    public ItemStack m_7648_(Player player, int index) {
        // Ignores both arguments and returns the same constant for every slot index.
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player player) {
        // Checks the player against the block at the block entity's m_58899_ in this menu's level,
        // using that block's m_60734_ value.
        return m_38889_(ContainerLevelAccess.m_39289_(level, blockEntity.m_58899_()),
                player, blockEntity.m_58900_().m_60734_());
    }
}
