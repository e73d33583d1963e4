/*
 * Declares the mod's standalone items in one deferred register under the "radioactive" namespace.
 * The same ITEMS register also receives the block item that RadBlocks adds for each of its blocks,
 * so both sets are registered together once register attaches it to the mod event bus. Every item
 * is created inside a supplier, only when Forge fires item registration. The mushroom food
 * resolves its effect through a further supplier, so RadEffects is read only when the food effect
 * is built. That effect lasts 12000 ticks, which is ten minutes at 20 ticks per second, with
 * chance 1, so every serving applies it.
 */
package com.bridatro.radioactive.common.registries;

import com.bridatro.radioactive.common.items.ItemEdibleUranium;
import com.bridatro.radioactive.common.items.ItemGeigerCounter;
import com.bridatro.radioactive.common.items.ItemIndustrialTongs;
import com.bridatro.radioactive.common.items.ItemPoorSlime;
import com.bridatro.radioactive.common.items.ItemRadX;
import com.bridatro.radioactive.common.items.ItemRadaway;
import com.bridatro.radioactive.common.items.ItemShoddyGeigerCounter;
import com.bridatro.radioactive.common.items.ItemWithTooltip;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class RadItems {

    /**
     * Public and shared, because RadBlocks.registerBlockItem adds an entry here for each block it
     * registers. Attaching this register is therefore also what registers every block item.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "radioactive");

    // Geiger Counters
    public static final RegistryObject<Item> SHODDY_GEIGER_COUNTER = ITEMS.register("shoddy_geiger_counter",
            () -> new ItemShoddyGeigerCounter(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> GEIGER_COUNTER = ITEMS.register("geiger_counter",
            () -> new ItemGeigerCounter(new Item.Properties().m_41487_(1)));

    // Additional Items
    public static final RegistryObject<Item> INDUSTRIAL_TONGS = ITEMS.register("industrial_tongs",
            () -> new ItemIndustrialTongs(new Item.Properties().m_41487_(1)));

    // Radaway
    public static final RegistryObject<Item> RADAWAY_BASIC = ITEMS.register("radaway_basic",
            () -> new ItemRadaway(new Item.Properties().m_41487_(16),
                    100F, 32, "basic"));

    /**
     * Across the three Radaway tiers, the float argument rises from 100 to 250 to 500, while the
     * int falls from 32 to 24 to 16. Each tier also passes its own tier string to ItemRadaway.
     */
    public static final RegistryObject<Item> RADAWAY_ADVANCED = ITEMS.register("radaway_advanced",
            () -> new ItemRadaway(new Item.Properties().m_41487_(16).m_41497_(Rarity.UNCOMMON),
                    250F, 24, "advanced"));

    public static final RegistryObject<Item> RADAWAY_ULTIMATE = ITEMS.register("radaway_ultimate",
            () -> new ItemRadaway(new Item.Properties().m_41487_(16).m_41497_(Rarity.RARE),
                    500F, 16, "ultimate"));

    // Rad-X
    public static final RegistryObject<Item> RADX_BASIC = ITEMS.register("radx_basic",
            () -> new ItemRadX(new Item.Properties().m_41487_(16), 2400, 1));

    // Anti-Radiation Gain Upgrades
    public static final RegistryObject<Item> ANTI_RAD_TIER_1 = ITEMS.register("upgrade_1",
            () -> new ItemWithTooltip(
                        new Item.Properties().m_41487_(4).m_41497_(Rarity.UNCOMMON),
                           Component.m_237115_("tooltip.radioactive.upgrade_1").m_130940_(ChatFormatting.GRAY)));

    /**
     * The three upgrade items differ only in registry name, rarity (uncommon, rare, epic) and the
     * translation key of their gray tooltip line, which follows the pattern
     * tooltip.radioactive.upgrade_N.
     */
    public static final RegistryObject<Item> ANTI_RAD_TIER_2 = ITEMS.register("upgrade_2",
            () -> new ItemWithTooltip(
                        new Item.Properties().m_41487_(4).m_41497_(Rarity.RARE),
                           Component.m_237115_("tooltip.radioactive.upgrade_2").m_130940_(ChatFormatting.GRAY)));

    public static final RegistryObject<Item> ANTI_RAD_TIER_3 = ITEMS.register("upgrade_3",
            () -> new ItemWithTooltip(
                        new Item.Properties().m_41487_(4).m_41497_(Rarity.EPIC),
                           Component.m_237115_("tooltip.radioactive.upgrade_3").m_130940_(ChatFormatting.GRAY)));

    // Testing item(s)
    public static final RegistryObject<Item> RADIOACTIVE_TEST_ITEM = ITEMS.register("radioactive_test_item",
            () -> new ItemPoorSlime(new Item.Properties().m_41487_(64)));

    public static final RegistryObject<Item> URANIUM_TEST_ITEM = ITEMS.register("uranium_test_item",
            () -> new ItemEdibleUranium(new Item.Properties().m_41487_(64)));

    //Magic Mushrooms
    public static final RegistryObject<Item> MAGIC_MUSHROOMS = ITEMS.register("mushrooms",
            () -> new Item(new Item.Properties()
                    .m_41489_(new FoodProperties.Builder().effect(
                            () -> new MobEffectInstance(RadEffects.EGO_DISSOLVING.get(), 12000), 1).m_38767_())));

    /**
     * Registers all items with Forge.
     *
     * @param modEventBus Mod's event bus, passed to the DeferredRegister
     */
    public static void register(IEventBus modEventBus) {
        // Attaching ITEMS here also registers the block items RadBlocks placed into it, so this
        // must run during mod construction like the other registers.
        ITEMS.register(modEventBus);
    }

}
