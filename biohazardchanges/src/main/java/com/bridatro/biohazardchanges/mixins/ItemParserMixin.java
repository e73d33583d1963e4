/*
 * Replaces ItemParser's item-id suggestions. At the head of suggestItem it lists every item key
 * from the shadowed lookup and keeps those whose id matches the typed text. It then suggests their
 * full ids and returns the built future, so the original method body is skipped.
 */
package com.bridatro.biohazardchanges.mixins;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.item.ItemParser;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemParser.class)
public abstract class ItemParserMixin {

    @Shadow @Final private HolderLookup<Item> f_235287_;

    @Inject(method = "suggestItem", at = @At("HEAD"), cancellable = true)
    private void onSuggestItem(SuggestionsBuilder builder, CallbackInfoReturnable<CompletableFuture<Suggestions>> cir) {
        Stream<ResourceLocation> resourceStream = f_235287_.m_255209_().map(ResourceKey::m_135782_);
        // Lowercased with Locale.ROOT so the matching does not vary with the user's locale.
        String remaining = builder.getRemaining().toLowerCase(Locale.ROOT);

        resourceStream.filter(location -> {
                    // With a colon, the text is matched against the whole id, e.g. "minecraft:st"
                    // against "minecraft:stone". Without one it may match either the namespace or
                    // the path, so "st" matches through the path "stone".
                    if (remaining.indexOf(':') > -1) {
                        return SharedSuggestionProvider.m_82949_(remaining, location.toString());
                    } else {
                        return SharedSuggestionProvider.m_82949_(remaining, location.m_135827_()) ||
                                SharedSuggestionProvider.m_82949_(remaining, location.m_135815_());
                    }
                }).forEach(location -> builder.suggest(location.toString()));

        cir.setReturnValue(builder.buildFuture());
    }

}
