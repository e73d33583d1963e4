// Stand-in for Minecraft's Items: the vanilla items the code names, registered under their vanilla ids.
package net.minecraft.world.item;

import net.minecraftforge.registries.ForgeRegistries;

/**
 * Registers only these fields and three block items, whereas Minecraft's Items holds every vanilla
 * item.
 */
public class Items {
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    public static final Item f_41978_ = register("redstone_torch", new Item(new Item.Properties()));
    public static final Item f_42403_ = register("gunpowder", new Item(new Item.Properties()));
    public static final Item f_42416_ = register("iron_ingot", new Item(new Item.Properties()));
    public static final Item f_42451_ = register("redstone", new Item(new Item.Properties()));
    public static final Item f_42454_ = register("leather", new Item(new Item.Properties()));
    public static final Item f_42574_ = register("shears", new Item(new Item.Properties().m_41503_(238)));
    public static final Item f_42688_ = register("firework_rocket", new Item(new Item.Properties()));
    public static final Item f_42469_ = register("iron_chestplate", new ArmorItem(ArmorMaterials.IRON, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
    public static final Item f_42386_ = register("iron_axe", new AxeItem(Tiers.IRON, 6.0F, -3.1F, new Item.Properties()));
    public static final Item f_151041_ = register("raw_copper", new Item(new Item.Properties()));

    static {
        // The vanilla blocks' own items, as the game has one for each block a player can hold.
        for (net.minecraft.world.level.block.Block b : new net.minecraft.world.level.block.Block[] {
                net.minecraft.world.level.block.Blocks.f_50069_, net.minecraft.world.level.block.Blocks.f_50075_, net.minecraft.world.level.block.Blocks.f_152587_})
            register(ForgeRegistries.BLOCKS.getKey(b).m_135815_(), new BlockItem(b, new Item.Properties()));
    }

    private static Item register(String id, Item item) { return ForgeRegistries.ITEMS.registerVanilla(id, item); }
}
