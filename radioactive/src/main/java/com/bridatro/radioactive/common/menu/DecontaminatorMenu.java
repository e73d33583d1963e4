/*
 * Decontaminator menu: adds data index 6, the decon size, to the shared powered-menu values and
 * reports a fixed transfer rate.
 */
package com.bridatro.radioactive.common.menu;

import com.bridatro.radioactive.common.registries.RadMenuTypes;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.level.block.entity.BlockEntity;

public class DecontaminatorMenu extends AbstractPoweredMenu {

	public DecontaminatorMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		// Client-side path: the block entity is looked up from what extraData holds, and a fresh
		// SimpleContainerData of 7 covers indices 0 to 6.
		this(id, inv, inv.f_35978_.m_9236_().m_7702_(extraData.m_130135_()), new SimpleContainerData(7));
	}

	public DecontaminatorMenu(int id, Inventory inv, BlockEntity entity, ContainerData data) {
		super(RadMenuTypes.DECONTAMINATOR_MENU.get(), id, inv, entity, data);
	}

	public int getDeconSize() { 
		return data.m_6413_(6); 
	}
	
	public int getEnergyTransferRate() { 
		// Constant; it is not read from data or from the block entity.
		return 100;
	}
}
