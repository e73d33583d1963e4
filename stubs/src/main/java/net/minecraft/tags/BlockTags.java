// Stand-in for Minecraft's BlockTags: the vanilla block tags the mods name.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> f_144266_ = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("minecraft", "stone_ore_replaceables"));

    private BlockTags() {}
}
