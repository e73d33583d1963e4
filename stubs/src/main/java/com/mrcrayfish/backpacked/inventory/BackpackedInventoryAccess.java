// Stand-in for Backpacked's BackpackedInventoryAccess: a player that carries a backpack inventory.
package com.mrcrayfish.backpacked.inventory;

public interface BackpackedInventoryAccess {
    BackpackInventory getBackpackedInventory();
}
