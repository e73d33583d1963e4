// Stand-in for Minecraft's Blocks: the vanilla blocks the mods name, registered under their vanilla ids.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

/**
 * Only twelve blocks are registered here, while Minecraft's Blocks registers every vanilla block.
 */
public class Blocks {
    public static final Block f_50016_ = register("air", new AirBlock(Properties.m_284310_().m_60910_().m_280170_()));
    public static final Block f_50069_ = register("stone", new Block(Properties.m_284310_().m_60913_(1.5f, 6.0f).m_60999_()));
    public static final Block f_50075_ = register("iron_block", new Block(Properties.m_284310_().m_60913_(5.0f, 6.0f).m_60999_()));
    public static final Block f_50083_ = register("fire", new FireBlock(Properties.m_284310_().m_60910_().m_280170_().m_60953_(s -> 15)));
    public static final Block f_152587_ = register("lightning_rod", new LightningRodBlock(Properties.m_284310_().m_60913_(3.0f, 6.0f).m_60999_().m_60955_()));
    public static final Block f_50087_ = register("chest", new ChestBlock(Properties.m_284310_().m_60978_(2.5f)));
    public static final Block RED_BED = register("red_bed", new BedBlock(Properties.m_284310_().m_60978_(0.2f)));
    public static final Block GLASS = register("glass", new Block(Properties.m_284310_().m_60978_(0.3f).m_60955_()));
    public static final Block DIRT = register("dirt", new Block(Properties.m_284310_().m_60978_(0.5f)));
    public static final Block COBBLESTONE = register("cobblestone", new Block(Properties.m_284310_().m_60913_(2.0f, 6.0f).m_60999_()));
    public static final Block OBSIDIAN = register("obsidian", new Block(Properties.m_284310_().m_60913_(50.0f, 1200.0f).m_60999_()));
    public static final Block BEDROCK = register("bedrock", new Block(Properties.m_284310_().m_60913_(-1.0f, 3600000.0f)));
    public static final Block AIR = f_50016_, STONE = f_50069_, IRON_BLOCK = f_50075_, FIRE = f_50083_, LIGHTNING_ROD = f_152587_;

    private static Block register(String id, Block block) {
        // Goes through Forge's BLOCKS registry, while Minecraft's Blocks registers into its
        // built-in block registry.
        net.minecraftforge.registries.ForgeRegistries.BLOCKS.registerVanilla(id, block);
        return block;
    }
}
