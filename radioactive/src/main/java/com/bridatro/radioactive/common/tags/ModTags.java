/*
 * Defines the tag keys the mod uses for radiation shielding tiers, ore replacement, metal storage
 * blocks and gas masks. A key only names a tag, and data packs decide which entries it holds. An
 * empty or missing tag therefore simply matches nothing.
 */
package com.bridatro.radioactive.common.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class ModTags {
    public static final TagKey<Block> LIGHT_SHIELDING = createBlockTag("radiation_shield_light");
    public static final TagKey<Block> MEDIUM_SHIELDING = createBlockTag("radiation_shield_medium");
    public static final TagKey<Block> HEAVY_SHIELDING = createBlockTag("radiation_shield_heavy");
    public static final TagKey<Block> TOTAL_SHIELDING = createBlockTag("radiation_shield_total");
    /**
     * Reuses an existing vanilla block tag instead of creating a new key, so it follows whatever
     * entries that tag holds.
     */
    public static final TagKey<Block> STONE_ORE_REPLACEABLES = BlockTags.f_144266_;
    public static final TagKey<Block> METAL_STORAGE_BLOCKS = createForgeTag("storage_blocks/metal");
    public static final TagKey<Item> GAS_MASKS = createItemTag("gas_masks");

    private static TagKey<Block> createBlockTag(String name) {
        return TagKey.m_203882_(Registries.f_256747_,
                new ResourceLocation("radioactive", name));
    }

    private static TagKey<Item> createItemTag(String name) {
        return TagKey.m_203882_(Registries.f_256913_,
                new ResourceLocation("radioactive", name));
    }

    /**
     * Uses the same block registry as createBlockTag but the shared forge namespace, which gives
     * forge:storage_blocks/metal for METAL_STORAGE_BLOCKS.
     */
    private static TagKey<Block> createForgeTag(String name) {
        return TagKey.m_203882_(Registries.f_256747_,
                new ResourceLocation("forge", name));
    }
}
