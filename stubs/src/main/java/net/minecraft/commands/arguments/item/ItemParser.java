// Stand-in for Minecraft's ItemParser: only the target of biohazardchanges' ItemParserMixin (mixins are not applied).
package net.minecraft.commands.arguments.item;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.Item;

public class ItemParser {
    private final HolderLookup<Item> f_235287_;

    public ItemParser(HolderLookup<Item> items) {
        this.f_235287_ = items;
    }
}
