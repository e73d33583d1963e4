/*
 * Sums RadiationRegistry.getItemStackRadiation over each slot of the player's backpack inventory.
 * It returns 0 for a null player, for a player that does not implement BackpackedInventoryAccess,
 * or when the backpack inventory is null. Unlike the main inventory provider, no tongs reduction
 * applies.
 */
package com.bridatro.radioactive.common.radiation.sources.compat;

import com.mrcrayfish.backpacked.inventory.BackpackInventory;
import com.mrcrayfish.backpacked.inventory.BackpackedInventoryAccess;
import com.bridatro.radioactive.common.radiation.RadiationRegistry;
import com.bridatro.radioactive.common.radiation.sources.IRadiationSourceProvider;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class BackpackedRadiation implements IRadiationSourceProvider {

    @Override
    public float getRadiation(Player player) {

        if (player == null) return 0.0f;

        float totalRadiation = 0.0f;

        if (player instanceof BackpackedInventoryAccess access) {
            BackpackInventory backpackInventory = access.getBackpackedInventory();
            if (backpackInventory != null) {
                for (int i = 0; i < backpackInventory.m_6643_(); i++) {
                    ItemStack stackInBackpack = backpackInventory.m_8020_(i);
                    if (!stackInBackpack.m_41619_()) {
                        // Each stack goes to getItemStackRadiation as a whole, with no separate
                        // count multiplication here.
                        totalRadiation += RadiationRegistry.getItemStackRadiation(stackInBackpack);
                    }
                }
            }
        }
        return totalRadiation;
    }
}
