/*
 * Radiation absorber menu that uses only the shared powered-menu values plus a fixed transfer
 * rate.
 */
package com.bridatro.radioactive.common.menu;

import com.bridatro.radioactive.common.registries.RadMenuTypes;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.level.block.entity.BlockEntity;

public class RadiationAbsorberMenu extends AbstractPoweredMenu {

	public RadiationAbsorberMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		// Six values cover indices 0 to 5, which are all the base getters read. Unlike the
		// decontaminator, there is no index 6.
		this(id, inv, inv.f_35978_.m_9236_().m_7702_(extraData.m_130135_()), new SimpleContainerData(6));
	}

	public RadiationAbsorberMenu(int id, Inventory inv, BlockEntity entity, ContainerData data) {
		super(RadMenuTypes.RADIATION_ABSORBER_MENU.get(), id, inv, entity, data);
	}
	
	public int getEnergyTransferRate() { 
		// Fixed at 100 whatever the machine state.
		return 100;
	}
}
