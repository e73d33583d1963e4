// Stand-in for Minecraft's StackedContents: counts the items offered to a recipe and checks the ingredients can each take a distinct one.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;

public class StackedContents {
    private final List<ItemStack> units = new ArrayList<>();

    public void m_36491_(ItemStack stack, int maxCount) {
        if (stack.m_41619_()) return;
        int n = Math.min(maxCount, stack.m_41613_());
        for (int i = 0; i < n; i++) units.add(stack.m_255036_(1));
    }
    public void accountStack(ItemStack stack, int maxCount) { m_36491_(stack, maxCount); }
    public void m_36466_(ItemStack stack) { m_36491_(stack, 64); }
    public void m_36453_() { units.clear(); }

    /** True if every non-empty ingredient can be matched to its own item (bipartite matching); the output list is not filled. */
    public boolean m_36475_(Recipe<?> recipe, List<Integer> output) {
        List<Ingredient> ingredients = new ArrayList<>();
        for (Ingredient ing : recipe.m_7527_()) if (!ing.m_43947_()) ingredients.add(ing);
        int[] owner = new int[units.size()];
        Arrays.fill(owner, -1);
        for (int i = 0; i < ingredients.size(); i++) {
            if (!assign(i, ingredients, owner, new boolean[units.size()])) return false;
        }
        return true;
    }
    public boolean canCraft(Recipe<?> recipe, List<Integer> output) { return m_36475_(recipe, output); }

    private boolean assign(int ing, List<Ingredient> ingredients, int[] owner, boolean[] seen) {
        for (int u = 0; u < units.size(); u++) {
            if (seen[u] || !ingredients.get(ing).test(units.get(u))) continue;
            seen[u] = true;
            if (owner[u] < 0 || assign(owner[u], ingredients, owner, seen)) { owner[u] = ing; return true; }
        }
        return false;
    }
}
