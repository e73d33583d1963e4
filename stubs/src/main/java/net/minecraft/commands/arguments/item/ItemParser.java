// Stand-in for Minecraft's ItemParser: suggests item ids for the text typed (the target of biohazardchanges' ItemParserMixin).
package net.minecraft.commands.arguments.item;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;

import java.util.concurrent.CompletableFuture;

public class ItemParser {
    private final HolderLookup<Item> f_235287_;

    public ItemParser(HolderLookup<Item> items) {
        this.f_235287_ = items;
    }

    public CompletableFuture<Suggestions> fillSuggestions(SuggestionsBuilder builder) {
        return suggestItem(builder);
    }

    /** Ids starting with the text typed, or whose path does when the id is minecraft's. */
    private CompletableFuture<Suggestions> suggestItem(SuggestionsBuilder builder) {
        String typed = builder.getRemainingLowerCase();
        // Prefix match only; Minecraft also matches after '_' and suggests '#' tags.
        f_235287_.m_255209_().map(ResourceKey::m_135782_)
                .filter(id -> id.toString().startsWith(typed) || id.m_135827_().equals("minecraft") && id.m_135815_().startsWith(typed))
                .forEach(id -> builder.suggest(id.toString()));
        return builder.buildFuture();
    }
}
