// Stand-in for Backpacked's BackpackInventory: the slots of the backpack a player wears.
package com.mrcrayfish.backpacked.inventory;

import net.minecraft.world.SimpleContainer;

public class BackpackInventory extends SimpleContainer {
    public BackpackInventory(int size) {
        super(size);
    }
}
