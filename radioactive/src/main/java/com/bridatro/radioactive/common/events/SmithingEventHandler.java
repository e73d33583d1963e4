package com.bridatro.radioactive.common.events;

import com.bridatro.radioactive.common.radiation.ArmorUpgradeHandler;
import com.bridatro.radioactive.common.registries.RadItems;

import net.minecraft.world.inventory.SmithingMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Listens for when an item is taken from a smithing table and applies
 * the matching armor upgrade tier based on the template item used.
 */
@Mod.EventBusSubscriber(modid = "radioactive", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SmithingEventHandler {

    /**
     * Forge posts smithing-table output through the crafted/smelted item events. The menu check
     * below tells the two cases apart.
     */
    @SubscribeEvent
    public static void onItemSmithed(PlayerEvent.ItemSmeltedEvent event) {
        // The stack taken from the output slot is changed in place, so the upgrade stays on the
        // item the player holds.
        ItemStack result = event.getSmelting();

        // Get the menu the player is using.
        if (event.getEntity().f_36096_ instanceof SmithingMenu smithingMenu) {

            // Get the template slot from the menu.
            ItemStack templateStack = smithingMenu.m_38853_(0).m_7993_();

            // Check the template and apply the correct upgrade to the result.
            if (templateStack.m_150930_(RadItems.ANTI_RAD_TIER_1.get())) {
                // Slot 0 of the smithing menu is the template. Each anti-rad template sets its
                // matching tier, and any other template leaves the result unchanged.
                ArmorUpgradeHandler.applyUpgrade(result, 1);
            } else if (templateStack.m_150930_(RadItems.ANTI_RAD_TIER_2.get())) {
                ArmorUpgradeHandler.applyUpgrade(result, 2);
            } else if (templateStack.m_150930_(RadItems.ANTI_RAD_TIER_3.get())) {
                ArmorUpgradeHandler.applyUpgrade(result, 3);
            }
        }
    }
}
