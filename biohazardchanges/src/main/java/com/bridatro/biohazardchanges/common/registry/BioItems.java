/*
 * Declares every item the mod adds and queues them in one Forge deferred item register under the
 * biohazardchanges namespace. Each static field registers a name and a supplier. Forge runs the
 * suppliers during its item registration event, so the items exist only after that event and are
 * read through RegistryObject.get(). Block items fetch their block from BioBlocks inside the
 * supplier, which ties them to blocks registered earlier. The mod's setup must call register with
 * the mod event bus before any entry is created.
 */
package com.bridatro.biohazardchanges.common.registry;

import com.bridatro.biohazardchanges.common.items.FleijaTriggerItem;
import com.bridatro.biohazardchanges.common.items.GeckoRenderBlockItem;
import com.bridatro.biohazardchanges.common.items.IDCardItem;
import com.bridatro.biohazardchanges.common.items.MedDeckItem;
import com.bridatro.biohazardchanges.common.items.MegaBlockItem;
import com.bridatro.biohazardchanges.common.items.armor.IronArmorItem;
import com.bridatro.biohazardchanges.common.items.armor.LeatherArmorItem;
import com.bridatro.biohazardchanges.common.items.armor.RustedArmorItem;
import com.bridatro.biohazardchanges.common.items.shield.RiotShieldItem;
import com.bridatro.biohazardchanges.common.items.shield.WedgeShieldItem;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class BioItems
{
    /**
     * Holds the queued entries; every field below adds to it during static initialization, before
     * register attaches it to a bus.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "biohazardchanges");

    //Utility
    public static final RegistryObject<Item> ID_CARD = ITEMS.register("id_card", () -> new IDCardItem(new Item.Properties()));

    //Doors
    public static final RegistryObject<BlockItem> BLAST_DOOR = ITEMS.register("blast_door", () -> new MegaBlockItem((Block) BioBlocks.BLAST_DOOR.get(), new Item.Properties(), "blast_door"));
    /**
     * Each door block item resolves its block inside the supplier because BioBlocks entries have
     * no value until block registration runs, which Forge does before items; the third argument
     * repeats the registry name, e.g. "swinging_blast_door" for both.
     */
    public static final RegistryObject<BlockItem> SWINGING_BLAST_DOOR = ITEMS.register("swinging_blast_door", () -> new MegaBlockItem((Block) BioBlocks.SWINGING_BLAST_DOOR.get(), new Item.Properties(), "swinging_blast_door"));
    public static final RegistryObject<BlockItem> LIFTING_BLAST_DOOR = ITEMS.register("lifting_blast_door", () -> new MegaBlockItem((Block) BioBlocks.LIFTING_BLAST_DOOR.get(), new Item.Properties(), "lifting_blast_door"));

    //Stateful
    public static final RegistryObject<BlockItem> BIRTHDAY_BUTTON = ITEMS.register("birthday_button", () -> new GeckoRenderBlockItem((Block) BioBlocks.BIRTHDAY_BUTTON.get(), new Item.Properties(), "birthday_button"));

    //Misc
    public static final RegistryObject<BlockItem> CONSOLE = ITEMS.register("console", () -> new GeckoRenderBlockItem((Block) BioBlocks.CONSOLE.get(), new Item.Properties(), "console"));
    public static final RegistryObject<BlockItem> OLD_CONSOLE = ITEMS.register("old_console", () -> new GeckoRenderBlockItem((Block) BioBlocks.OLD_CONSOLE.get(), new Item.Properties(), "old_console"));
    /**
     * The antenna is built with MegaBlockItem like the blast doors, while the two consoles and the
     * birthday button use GeckoRenderBlockItem; swapping the class changes the item type the block
     * gets.
     */
    public static final RegistryObject<BlockItem> ANTENNA = ITEMS.register("antenna", () -> new MegaBlockItem((Block) BioBlocks.ANTENNA.get(), new Item.Properties(), "antenna"));

    //Armor
    public static final RegistryObject<Item> IRON_HELMET = ITEMS.register("iron_helmet", () -> new IronArmorItem(ArmorItem.Type.HELMET, new Item.Properties()));
    /**
     * Each armor set is four entries, one per ArmorItem.Type in helmet, chestplate, leggings,
     * boots order, each with its own new Item.Properties; the armor class is the only thing that
     * differs between the iron, leather and rusted sets.
     */
    public static final RegistryObject<Item> IRON_CHESTPLATE = ITEMS.register("iron_chestplate", () -> new IronArmorItem(ArmorItem.Type.CHESTPLATE, new Item.Properties()));
    public static final RegistryObject<Item> IRON_LEGGINGS = ITEMS.register("iron_leggings", () -> new IronArmorItem(ArmorItem.Type.LEGGINGS, new Item.Properties()));
    public static final RegistryObject<Item> IRON_BOOTS = ITEMS.register("iron_boots", () -> new IronArmorItem(ArmorItem.Type.BOOTS, new Item.Properties()));

    /**
     * The leather set keeps the same four slots under its own names: the ushanka is the HELMET
     * piece, the jacket CHESTPLATE and the pants LEGGINGS.
     */
    public static final RegistryObject<Item> LEATHER_USHANKA = ITEMS.register("leather_ushanka", () -> new LeatherArmorItem(ArmorItem.Type.HELMET, new Item.Properties()));
    public static final RegistryObject<Item> LEATHER_JACKET = ITEMS.register("leather_jacket", () -> new LeatherArmorItem(ArmorItem.Type.CHESTPLATE, new Item.Properties()));
    public static final RegistryObject<Item> LEATHER_PANTS = ITEMS.register("leather_pants", () -> new LeatherArmorItem(ArmorItem.Type.LEGGINGS, new Item.Properties()));
    public static final RegistryObject<Item> LEATHER_BOOTS = ITEMS.register("leather_boots", () -> new LeatherArmorItem(ArmorItem.Type.BOOTS, new Item.Properties()));

    public static final RegistryObject<Item> RUSTED_HELMET = ITEMS.register("rusted_helmet", () -> new RustedArmorItem(ArmorItem.Type.HELMET, new Item.Properties()));
    public static final RegistryObject<Item> RUSTED_CHESTPLATE = ITEMS.register("rusted_chestplate", () -> new RustedArmorItem(ArmorItem.Type.CHESTPLATE, new Item.Properties()));
    public static final RegistryObject<Item> RUSTED_LEGGINGS = ITEMS.register("rusted_leggings", () -> new RustedArmorItem(ArmorItem.Type.LEGGINGS, new Item.Properties()));
    public static final RegistryObject<Item> RUSTED_BOOTS = ITEMS.register("rusted_boots", () -> new RustedArmorItem(ArmorItem.Type.BOOTS, new Item.Properties()));

    //Shields
    public static final RegistryObject<Item> RIOT_SHIELD = ITEMS.register("riot_shield", () -> new RiotShieldItem(new Item.Properties().m_41503_(672)));
    /**
     * Both shields pass a number through the same Item.Properties call, and the wedge shield's
     * 1344 is exactly twice the riot shield's 672.
     */
    public static final RegistryObject<Item> WEDGE_SHIELD = ITEMS.register("wedge_shield", () -> new WedgeShieldItem(new Item.Properties().m_41503_(1344)));

    //Tools
    public static final RegistryObject<Item> MEDDECK = ITEMS.register("meddeck", () -> new MedDeckItem(new Item.Properties()));

    public static final RegistryObject<Item> FLEIJA_TRIGGER = ITEMS.register("fleija_trigger", () -> new FleijaTriggerItem(new Item.Properties()));


    /**
     * Attaches ITEMS to the given bus, normally the mod event bus; calling this method loads the
     * class, so every field above is already queued when the attach happens.
     */
    public static void register(IEventBus eventBus)
    {
        ITEMS.register(eventBus);
    }
}
