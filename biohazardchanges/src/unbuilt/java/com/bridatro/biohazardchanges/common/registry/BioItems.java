/*
 * Registers each item of the mod in a deferred register under the biohazardchanges namespace: the
 * ID card, block items for the four blocks, three four-piece armor sets and two shields. Each
 * entry is built by a supplier when registration runs, so the block items can call get on
 * BioBlocks entries, which Forge registers before items. The armor pieces in each set share one
 * item class and differ only by armor type. BioCreativeTabs reads these entries with get to fill
 * its tab.
 */
package com.bridatro.biohazardchanges.common.registry;

import com.bridatro.biohazardchanges.common.items.GeckoRenderBlockItem;
import com.bridatro.biohazardchanges.common.items.IDCardItem;
import com.bridatro.biohazardchanges.common.items.armor.IronArmorItem;
import com.bridatro.biohazardchanges.common.items.armor.LeatherArmorItem;
import com.bridatro.biohazardchanges.common.items.armor.RustedArmorItem;
import com.bridatro.biohazardchanges.common.items.shield.RiotShieldItem;
import com.bridatro.biohazardchanges.common.items.shield.WedgeShieldItem;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class BioItems {
	/**
	 * Must stay above the entries, since static initialisers run in order and every entry calls
	 * register on this field.
	 */
	public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "biohazardchanges");

	/**
	 * Must be called with the mod event bus; without it none of these entries is created and get
	 * on them fails.
	 */
	public static void register(IEventBus modEventBus) {ITEMS.register(modEventBus);}

	// Misc Items
	public static final RegistryObject<Item> ID_CARD = ITEMS.register("id_card", () -> new IDCardItem(new Item.Properties()));

	// Blocks
	public static final RegistryObject<BlockItem> BLAST_DOOR = ITEMS.register("blast_door", () -> new GeckoRenderBlockItem(BioBlocks.BLAST_DOOR.get(), new Item.Properties(), "blast_door"));
	/**
	 * Each block item wraps the matching BioBlocks entry, and its last argument repeats that
	 * registry name.
	 */
	public static final RegistryObject<BlockItem> BIRTHDAY_BUTTON = ITEMS.register("birthday_button", () -> new GeckoRenderBlockItem(BioBlocks.BIRTHDAY_BUTTON.get(), new Item.Properties(), "birthday_button"));
	/**
	 * The console and antenna items are the two block items that the creative tab lists.
	 */
	public static final RegistryObject<BlockItem> CONSOLE = ITEMS.register("console", () -> new GeckoRenderBlockItem(BioBlocks.CONSOLE.get(), new Item.Properties(), "console"));
	public static final RegistryObject<BlockItem> ANTENNA = ITEMS.register("antenna", () -> new GeckoRenderBlockItem(BioBlocks.ANTENNA.get(), new Item.Properties(), "antenna"));

	// Iron Armor
	public static final RegistryObject<Item> IRON_HELMET = ITEMS.register("iron_helmet", () -> new IronArmorItem(ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> IRON_CHESTPLATE = ITEMS.register("iron_chestplate", () -> new IronArmorItem(ArmorItem.Type.CHESTPLATE, new Item.Properties()));
	public static final RegistryObject<Item> IRON_LEGGINGS = ITEMS.register("iron_leggings", () -> new IronArmorItem(ArmorItem.Type.LEGGINGS, new Item.Properties()));
	public static final RegistryObject<Item> IRON_BOOTS = ITEMS.register("iron_boots", () -> new IronArmorItem(ArmorItem.Type.BOOTS, new Item.Properties()));

	// Leather Armor
	public static final RegistryObject<Item> LEATHER_USHANKA = ITEMS.register("leather_ushanka", () -> new LeatherArmorItem(ArmorItem.Type.HELMET, new Item.Properties()));
	/**
	 * The leather set keeps its own names but fills the same four slots: the ushanka as helmet,
	 * the jacket as chestplate and the pants as leggings.
	 */
	public static final RegistryObject<Item> LEATHER_JACKET = ITEMS.register("leather_jacket", () -> new LeatherArmorItem(ArmorItem.Type.CHESTPLATE, new Item.Properties()));
	public static final RegistryObject<Item> LEATHER_PANTS = ITEMS.register("leather_pants", () -> new LeatherArmorItem(ArmorItem.Type.LEGGINGS, new Item.Properties()));
	public static final RegistryObject<Item> LEATHER_BOOTS = ITEMS.register("leather_boots", () -> new LeatherArmorItem(ArmorItem.Type.BOOTS, new Item.Properties()));

	// Rusted Armor
	public static final RegistryObject<Item> RUSTED_HELMET = ITEMS.register("rusted_helmet", () -> new RustedArmorItem(ArmorItem.Type.HELMET, new Item.Properties()));
	public static final RegistryObject<Item> RUSTED_CHESTPLATE = ITEMS.register("rusted_chestplate", () -> new RustedArmorItem(ArmorItem.Type.CHESTPLATE, new Item.Properties()));
	public static final RegistryObject<Item> RUSTED_LEGGINGS = ITEMS.register("rusted_leggings", () -> new RustedArmorItem(ArmorItem.Type.LEGGINGS, new Item.Properties()));
	public static final RegistryObject<Item> RUSTED_BOOTS = ITEMS.register("rusted_boots", () -> new RustedArmorItem(ArmorItem.Type.BOOTS, new Item.Properties()));

	// Shields
	public static final RegistryObject<Item> RIOT_SHIELD = ITEMS.register("riot_shield", () -> new RiotShieldItem(new Item.Properties().m_41503_(672)));
	/**
	 * Both shields set a durability, which also limits them to one per stack; 1344 here is twice
	 * the riot shield's 672.
	 */
	public static final RegistryObject<Item> WEDGE_SHIELD = ITEMS.register("wedge_shield", () -> new WedgeShieldItem(new Item.Properties().m_41503_(1344)));
}
