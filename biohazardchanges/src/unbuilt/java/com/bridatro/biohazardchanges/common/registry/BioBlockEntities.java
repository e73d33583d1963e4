/*
 * Declares the mod's block entity types in a deferred register under the biohazardchanges
 * namespace, each tied to one constructor reference and one block from BioBlocks. register must be
 * called with the mod event bus so the entries are created at registration time. The suppliers
 * call get on BioBlocks entries, so they only work once the blocks are registered.
 */
package com.bridatro.biohazardchanges.common.registry;

import com.bridatro.biohazardchanges.common.blocks.blockentity.AntennaBE;
import com.bridatro.biohazardchanges.common.blocks.blockentity.BirthdayButtonBE;
import com.bridatro.biohazardchanges.common.blocks.blockentity.BlastDoorBE;
import com.bridatro.biohazardchanges.common.blocks.blockentity.ConsoleBE;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class BioBlockEntities {
	/**
	 * Declared before the entries because static fields initialise from top to bottom; the
	 * register calls below would otherwise run on null.
	 */
	public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "biohazardchanges");

	public static void register(IEventBus modEventBus) { BLOCK_ENTITIES.register(modEventBus); }

	/**
	 * Each type is valid only for the single block passed, and it is built with a null data-fixer
	 * type.
	 */
	public static final RegistryObject<BlockEntityType<BlastDoorBE>> BLAST_DOOR_BE = BLOCK_ENTITIES.register("blast_door_be", () -> BlockEntityType.Builder.m_155273_(BlastDoorBE::new, BioBlocks.BLAST_DOOR.get()).m_58966_(null));
	public static final RegistryObject<BlockEntityType<BirthdayButtonBE>> BIRTHDAY_BUTTON_BE = BLOCK_ENTITIES.register("birthday_button_be", () -> BlockEntityType.Builder.m_155273_(BirthdayButtonBE::new, BioBlocks.BIRTHDAY_BUTTON.get()).m_58966_(null));
	public static final RegistryObject<BlockEntityType<ConsoleBE>> CONSOLE_BE = BLOCK_ENTITIES.register("console_be", () -> BlockEntityType.Builder.m_155273_(ConsoleBE::new, BioBlocks.CONSOLE.get()).m_58966_(null));
	public static final RegistryObject<BlockEntityType<AntennaBE>> ANTENNA_BE = BLOCK_ENTITIES.register("antenna_be", () -> BlockEntityType.Builder.m_155273_(AntennaBE::new, BioBlocks.ANTENNA.get()).m_58966_(null));
}
