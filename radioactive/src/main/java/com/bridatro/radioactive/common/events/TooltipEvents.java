/*
 * Adds radiation details to item tooltips on the client. onTooltip appends up to three parts. The
 * first is the stack's total radiation (per-item value times count), colour-coded by severity,
 * followed by a reduced figure if the viewer's worn gear carries the anti-radiation enchantment
 * and then a warning line. The other two are the item's own reduction percentage and its armour
 * upgrade tier. onBackpackTooltip handles the same event for backpack items, sums the radiation in
 * the player's Backpacked inventory and reuses the same radiation lines. A radioactive backpack
 * can therefore show two radiation blocks.
 */
package com.bridatro.radioactive.common.events;

import com.mrcrayfish.backpacked.inventory.BackpackInventory;
import com.mrcrayfish.backpacked.inventory.BackpackedInventoryAccess;
import com.mrcrayfish.backpacked.item.BackpackItem;
import com.bridatro.radioactive.common.radiation.ArmorUpgradeHandler;
import com.bridatro.radioactive.common.radiation.RadiationHelper;
import com.bridatro.radioactive.common.radiation.RadiationRegistry;
import com.bridatro.radioactive.common.registries.RadEnchantments;
import com.bridatro.radioactive.common.util.RadFormat;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "radioactive", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class TooltipEvents {

    /* ------------------------------------------------------------------ */
    /* ----------------------------  EVENT --------------------------------*/
    /* ------------------------------------------------------------------ */
    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();

        // 1.  Radiation value
        float rads = getStackRadiation(stack);
        // Totals of zero or less add nothing, so ordinary items keep their normal tooltip.
        if (rads > 0) addRadiationLines(event, stack, rads);

        // 2.  Reduction item percentage
        float itemRed = RadiationHelper.getItemReduction(stack);
        // Only a positive reduction gets the green line: the label's string, the formatted value
        // and a literal % sign.
        if (itemRed > 0) {
            event.getToolTip().add(
                    Component.m_237113_(
                            Component.m_237115_("tooltip.radioactive.reduction").getString()
                                    + RadFormat.formatPercent(itemRed) + "%" )
                            .m_130940_(ChatFormatting.GREEN));
        }

        // 3.  Armour tier
        int tier = ArmorUpgradeHandler.getArmorTier(stack);
        // Only a positive tier is shown, appended as a bare number after the label.
        if (tier > 0) {
            event.getToolTip().add(
                    Component.m_237113_(
                            Component.m_237115_("tooltip.radioactive.tier").getString() + tier )
                            .m_130940_(ChatFormatting.GOLD));
        }
    }

    /* ------------------------------------------------------------------ */
    /* -------------------------  PRIVATE HELPERS -------------------------*/
    /* ------------------------------------------------------------------ */
    // ─── totals `per-item radiation × count`
    private static float getStackRadiation(ItemStack stack) {
        // Example: a stack of 16 items at 2.5 each reports 40.
        return RadiationRegistry.getItemRadiation(stack) * stack.m_41613_();
    }

    private static void addRadiationLines(ItemTooltipEvent evt, ItemStack stack, float rads) {
        Player player = evt.getEntity();               // may be null in some menus

        // Base value
        evt.getToolTip().add(
                Component.m_237110_(
                        "tooltip.radioactive.radiation_level", RadFormat.format(rads))

                        .m_130940_(getRadiationColor(rads)));

        // Show protected value if we know the player & have protection
        if (player != null) {
            // This reduction comes only from the enchantment on the viewer's gear. The item
            // reductions shown in onTooltip play no part here.
            float red = calculatePlayerReduction(player);
            if (red > 0) {
                // Example: 80 rads with a 0.25 reduction shows 60, and a capped reduction of 1
                // shows 0.
                float after = rads * (1f - red);
                evt.getToolTip().add(
                        Component.m_237113_("→ " + RadFormat.format(after) + " ")
                                .m_7220_(Component.m_237115_("tooltip.radioactive.with_protection"))
                                .m_130940_(ChatFormatting.GRAY));
            }
        }

        // Warning icon
        evt.getToolTip().add(
                Component.m_237113_("☢ ")
                        .m_7220_(Component.m_237115_("tooltip.radioactive.warning"))
                        .m_130940_(ChatFormatting.RED));
    }

    private static float calculatePlayerReduction(Player p) {
        float sum = 0f;
        for (ItemStack armour : p.m_6168_()) {
            int lvl = armour.getEnchantmentLevel(RadEnchantments.ANTI_RADIATION.get());
            // Each piece's level is converted separately and the results are added, so enchanted
            // pieces stack.
            if (lvl > 0) sum += RadiationHelper.getEnchantmentReduction(lvl);
        }
        // The cap keeps rads * (1 - red) from going negative when several pieces add up to more
        // than 1.
        return Math.min(sum, 1f);                        // hard cap: 100 %
    }

    private static ChatFormatting getRadiationColor(float r) {
        // The thresholds are inclusive. For example, 75 gives dark red, 50 gives red, 25 gives
        // gold and 24.9 gives yellow.
        return r >= 75 ? ChatFormatting.DARK_RED :
                r >= 50 ? ChatFormatting.RED   :
                        r >= 25 ? ChatFormatting.GOLD  : ChatFormatting.YELLOW;
    }



    @SubscribeEvent
    public static void onBackpackTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        Player player = event.getEntity();

        // We need the item to be a Backpack, and there needs to be a player context
        if (!(stack.m_41720_() instanceof BackpackItem) || player == null) {
            return;
        }

        // Get the player's backpack inventory
        if (player instanceof BackpackedInventoryAccess access) {
            BackpackInventory backpackInventory = access.getBackpackedInventory();
            if (backpackInventory == null) return;

            // --- Manually sum up the radiation ---
            float internalRadiation = 0;
            for (int i = 0; i < backpackInventory.m_6643_(); i++) {
                ItemStack stackInBackpack = backpackInventory.m_8020_(i);
                if (!stackInBackpack.m_41619_()) {
                    // Full radiation of that item stack
                    internalRadiation += RadiationRegistry.getItemStackRadiation(stackInBackpack);
                }
            }

            if (internalRadiation > 0) {
                addRadiationLines(event, stack, internalRadiation);
            }
        }
    }
}
