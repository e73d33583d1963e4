// Stand-in for Forge's Tags: the forge: item tags the mods name.
package net.minecraftforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class Tags {
    private Tags() {}

    public static final class Items {
        public static final TagKey<Item> GLASS = tag("glass");
        public static final TagKey<Item> INGOTS_COPPER = tag("ingots/copper");

        private Items() {}

        private static TagKey<Item> tag(String name) { return TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("forge", name)); }
    }
}
