package com.bridatro.radioactive.common.registries;

import com.bridatro.radioactive.common.blocks.BioScannerBlock;
import com.bridatro.radioactive.common.blocks.DecontaminatorBlock;
import com.bridatro.radioactive.common.blocks.GeigerCounterBlock;
import com.bridatro.radioactive.common.blocks.RadiationAbsorberBlock;
import com.bridatro.radioactive.common.items.ItemCustomFEBlock;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class RadBlocks {

    /**
     * Blocks share the "radioactive" namespace with their block items, which registerBlock adds to
     * RadItems.ITEMS under the same name.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "radioactive");

    // Decontaminator Chamber
    public static final RegistryObject<Block> DECONTAMINATOR = registerBlock("decontaminator",
            () -> new DecontaminatorBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60913_(2.0F, 1200.0F)
                    .m_60999_()
                    .m_60953_(state -> state.m_61143_(DecontaminatorBlock.LIT) ? 5 : 0)),
            new Item.Properties().m_41487_(64).m_41486_(),
            "tooltip.radioactive.decontaminator"
    );

    // Anti-Radiation Gain Machines
    public static final RegistryObject<Block> RADIATION_ABSORBER_TIER_1 = registerBlock("radiation_absorber_tier_1",
            () -> new RadiationAbsorberBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60913_(2.0F, 1200.0F)
                    .m_60999_()
                    .m_60953_(state -> state.m_61143_(RadiationAbsorberBlock.LIT) ? 5 : 0),
                    false, 1
            ),
            new Item.Properties().m_41487_(64),
            "tooltip.radioactive.radiation_absorber_tier_1");

    public static final RegistryObject<Block> RADIATION_ABSORBER_TIER_2 = registerBlock("radiation_absorber_tier_2",
            () -> new RadiationAbsorberBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60913_(2.0F, 1200.0F)
                    .m_60999_()
                    .m_60953_(state -> state.m_61143_(RadiationAbsorberBlock.LIT) ? 5 : 0),
                    false, 2
            ),
            new Item.Properties().m_41487_(64).m_41486_().m_41497_(Rarity.UNCOMMON),
            "tooltip.radioactive.radiation_absorber_tier_2");

    /**
     * Hardness -1 makes the block unbreakable, and a resistance of Float.MAX_VALUE makes it immune
     * to explosions. The item stacks to 1.
     */
    public static final RegistryObject<Block> RADIATION_ABSORBER_TIER_CREATIVE = registerBlock("radiation_absorber_creative",
            () -> new RadiationAbsorberBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_155954_(-1.0F)
                    .m_155956_(Float.MAX_VALUE)
                    .m_60999_()
                    .m_60953_(state -> state.m_61143_(RadiationAbsorberBlock.LIT) ? 5 : 0),
                    true, 2
            ),
            new Item.Properties().m_41487_(1).m_41486_().m_41497_(Rarity.EPIC),
            "tooltip.radioactive.radiation_absorber_creative");

    // Detector blocks
    public static final RegistryObject<Block> RADIATION_DETECTOR_BLOCK = registerBlock("radiation_detector",
            () -> new GeigerCounterBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)),
            new Item.Properties().m_41487_(64),
            "tooltip.radioactive.radiation_detector");

    public static final RegistryObject<Block> RADIATION_BIOSCANNER_BLOCK = registerBlock("radiation_bioscanner",
            () -> new BioScannerBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)),
            new Item.Properties().m_41487_(64),
            "tooltip.radioactive.radiation_bioscanner");

    // Testing block
    public static final RegistryObject<Block> RADIOACTIVE_TEST_BLOCK = registerBlock("radioactive_test_block",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60913_(1.0F, 10.0F)
                    .m_60999_()),
            new Item.Properties().m_41487_(64).m_41486_(),
            "tooltip.radioactive.radioactive_test_block"
    );

    /**
     * Registeres a block with an item.
     *
     * @param name Registry name of the block. This will also be used for the item.
     * @param block Supplier for the block to be registered.
     * @param properties Properties for the item. Set count to max-stack size.
     * @param tooltipKey Key for tooltip resource.
     * @return Registered block
     */
    private static <T extends Block> RegistryObject<T> registerBlock(String name, Supplier<T> block, Item.Properties properties, String tooltipKey) {
        // Only the RegistryObject is held here. The block supplier runs later, when the registry
        // event fires.
        RegistryObject<T> toReturn = BLOCKS.register(name, block);
        // The item supplier calls block.get(), so it must not run before the block registry has
        // been filled. Forge registers blocks ahead of items, which keeps this order safe.
        registerBlockItem(name, toReturn, properties, tooltipKey);
        return toReturn;
    }

    /**
     * Registers a block's item form. Use this when registering an item's properties, and you want it to
     * generate a block item.
     *
     * @param name Registry name of the block. This will also be used for the item.
     * @param block Block object to register the item for
     * @param properties Properties for the item. Set count to max-stack size.
     * @param tooltipKey Key for tooltip resource.
     */
    private static <T extends Block> void registerBlockItem(String name, RegistryObject<T> block, Item.Properties properties, String tooltipKey) {
        // Each call supplies a fresh ItemCustomFEBlock, but the same Properties instance is
        // captured and reused.
        RadItems.ITEMS.register(name, () -> new ItemCustomFEBlock(block.get(), properties, tooltipKey));
    }

    /**
     * Registers all blocks with Forge.
     *
     * @param modEventBus Mod's event bus, passed to the DeferredRegister
     */
    public static void register(IEventBus modEventBus) {
        // This must be called on the mod event bus along with RadItems.register. Otherwise the
        // block items refer to blocks that were never registered.
        BLOCKS.register(modEventBus);
    }

}
