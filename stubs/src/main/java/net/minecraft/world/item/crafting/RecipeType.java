// Stand-in for Minecraft's RecipeType: names a kind of recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public interface RecipeType<T extends Recipe<?>> {
    RecipeType<CraftingRecipe> f_44107_ = m_44119_("crafting");
    RecipeType<SmithingRecipe> f_44113_ = m_44119_("smithing");

    static <T extends Recipe<?>> RecipeType<T> m_44119_(String id) {
        return ForgeRegistries.RECIPE_TYPES.registerVanilla(id, simple(new ResourceLocation("minecraft", id)));
    }
    static <T extends Recipe<?>> RecipeType<T> simple(ResourceLocation name) {
        String s = name.toString();
        return new RecipeType<>() { @Override public String toString() { return s; } };
    }
}
