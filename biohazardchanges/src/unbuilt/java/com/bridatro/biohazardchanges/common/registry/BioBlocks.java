/*
 * Registers the mod's four blocks in a deferred register under the biohazardchanges namespace,
 * each created from a supplier when the mod event bus runs registration. The block entity types
 * and block items look these entries up with get, so this register must be attached to the bus
 * first.
 */
package com.bridatro.biohazardchanges.common.registry;

import com.bridatro.biohazardchanges.common.blocks.AntennaBlock;
import com.bridatro.biohazardchanges.common.blocks.BirthdayButtonBlock;
import com.bridatro.biohazardchanges.common.blocks.BlastDoorBlock;
import com.bridatro.biohazardchanges.common.blocks.ConsoleBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class BioBlocks {
	public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "biohazardchanges");

	public static void register(IEventBus modEventBus) {BLOCKS.register(modEventBus);}

	/**
	 * Strength is 5 here, 3 for the console and the antenna, and 0.5 for the button. Only the
	 * blast door also requires the correct tool to drop, and all four are non-occluding.
	 */
	public static final RegistryObject<BlastDoorBlock> BLAST_DOOR = BLOCKS.register("blast_door", () -> new BlastDoorBlock(BlockBehaviour.Properties.m_284310_().m_60978_(5.0f).m_60999_().m_60955_()));
	public static final RegistryObject<BirthdayButtonBlock> BIRTHDAY_BUTTON = BLOCKS.register("birthday_button", () -> new BirthdayButtonBlock(BlockBehaviour.Properties.m_284310_().m_60978_(0.5f).m_60955_()));
	public static final RegistryObject<ConsoleBlock> CONSOLE = BLOCKS.register("console", () -> new ConsoleBlock(BlockBehaviour.Properties.m_284310_().m_60978_(3f).m_60955_()));
	public static final RegistryObject<AntennaBlock> ANTENNA = BLOCKS.register("antenna", () -> new AntennaBlock(BlockBehaviour.Properties.m_284310_().m_60978_(3f).m_60955_()));
}
