/*
 * Defines the block entity types for the decontaminator and the three radiation absorber blocks in
 * one deferred register, which register hooks onto the mod event bus. Each type is built inside a
 * supplier, so its RadBlocks lookups run only when Forge fires registration, after those blocks
 * exist. Calling the suppliers any earlier would fail, because the blocks would not yet be
 * registered.
 */
package com.bridatro.radioactive.common.registries;

import com.bridatro.radioactive.common.blockentities.DecontaminatorBlockEntity;
import com.bridatro.radioactive.common.blockentities.RadiationAbsorberBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class RadBlockEntities {

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "radioactive");

    public static final RegistryObject<BlockEntityType<RadiationAbsorberBlockEntity>> RADIATION_ABSORBER =
            BLOCK_ENTITIES.register("radiation_absorber",
                    () -> BlockEntityType.Builder
                            .m_155273_((pos, state) -> {
                                if (state.m_60713_(RadBlocks.RADIATION_ABSORBER_TIER_1.get())) {
                                    return new RadiationAbsorberBlockEntity(pos, state, 1, false);

                                } else if (state.m_60713_(RadBlocks.RADIATION_ABSORBER_TIER_2.get())) {
                                    return new RadiationAbsorberBlockEntity(pos, state, 2, false);

                                } else if (state.m_60713_(RadBlocks.RADIATION_ABSORBER_TIER_CREATIVE.get())) {
                                    // The creative block is registered with tier 2; the block
                                    // entity loaded here must cover the same chunks.
                                    return new RadiationAbsorberBlockEntity(pos, state, 2, true);

                                } else {
                                    // Reached only if this type is used for a block outside the
                                    // three listed after the factory. A new absorber tier
                                    // therefore needs both a branch here and an entry in that
                                    // list.
                                    throw new IllegalStateException("Unknown block for RadiationAbsorberBlockEntity: " + state.m_60734_());
                                }
                            }, RadBlocks.RADIATION_ABSORBER_TIER_1.get(),
                                            RadBlocks.RADIATION_ABSORBER_TIER_2.get(), RadBlocks.RADIATION_ABSORBER_TIER_CREATIVE.get())
                            .m_58966_(null));

    public static void register(IEventBus modEventBus) {
        BLOCK_ENTITIES.register(modEventBus);
    }

    public static final RegistryObject<BlockEntityType<DecontaminatorBlockEntity>> DECONTAMINATOR =
            BLOCK_ENTITIES.register("decontaminator",
                    () -> BlockEntityType.Builder.m_155273_(DecontaminatorBlockEntity::new, RadBlocks.DECONTAMINATOR.get()).m_58966_(null));
}
