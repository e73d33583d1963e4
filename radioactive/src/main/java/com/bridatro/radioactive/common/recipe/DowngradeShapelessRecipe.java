/*
 * Defines a shapeless crafting recipe that returns a copy of a fixed result, leaves behind a
 * lower-tier copy of an armor piece, and wears down a tool; it also holds the recipe's JSON and
 * network serializer. Matching first counts the grid's stacks against the ingredient list. It then
 * pairs stacks with ingredients through StackedContents or RecipeMatcher. Finally it requires the
 * armor stack's tier from ArmorUpgradeHandler to equal requiredTier. getRemainingItems builds the
 * per-slot leftovers, and the Serializer's buffer read must follow the exact field order its write
 * uses.
 */
package com.bridatro.radioactive.common.recipe;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.bridatro.radioactive.common.radiation.ArmorUpgradeHandler;
import com.bridatro.radioactive.common.registries.RadRecipeSerializers;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.entity.player.StackedContents;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.util.RecipeMatcher;

/**
 * Shapeless recipe that *downgrades* a single armor piece
 * (identified by {@link #getArmorIngredient()}) left in the grid **and** consumes
 * a configured amount of durability from a tool.
 *
 * <p><b>Conditions enforced during matching</b><br>
 * 1. **Exact item multiset** – every ingredient in {@link #recipeItems} must map
 *    to exactly <em>one</em> stack in the grid, no surplus items allowed.<br>
 * 2. **Armor tier check** – stack matched by <code>armorIngredient</code>
 *    must have <code>ArmorUpgradeHandler.getArmorTier() == requiredTier</code>.</p>
 *
 * <p><b>Leftover handling</b><br>
 * • Armor ingredient → <em>downgraded</em> stack returned to the crafter.<br>
 * • Tool ingredient  → same stack but with increased durability damage; it is
 *   dropped if the damage breaks it.<br>
 * • All other input stacks → vanilla “shrink by 1” behaviour.</p>
 *
 * <p><b>Serialisation</b><br>
 * Serialiser stores the ingredient list first, then the result, the armor and
 * tool ingredients, and finally the tier and damage ints.</p>
 */
public class DowngradeShapelessRecipe implements CraftingRecipe {

    /* ---------------------------------------------------------------------
       Fields
       --------------------------------------------------------------------- */

    private final ResourceLocation  id;
    private final ItemStack         result;
    /**
     * Shapeless input list; its size is the exact number of stacks the grid must hold, and the
     * same list is handed to the recipe machinery and written by the serializer.
     */
    private final NonNullList<Ingredient> recipeItems;
    private final Ingredient        armorIngredient;
    private final Ingredient        toolIngredient;
    /**
     * Tier the armor stack must report from ArmorUpgradeHandler.getArmorTier for matches to
     * succeed; any other tier, higher or lower, rejects the grid.
     */
    private final int               requiredTier;
    /**
     * Durability added to the tool copy in getRemainingItems, so a tool at damage 10 with an
     * amount of 5 comes back at 15.
     */
    private final int               damageAmount;
    /**
     * True when <em>all</em> {@link #recipeItems} are simple ingredients. That
     * unlocks the faster {@link StackedContents} matcher.
     */
    private final boolean           isSimple;

    /* ---------------------------------------------------------------------
       Construction
       --------------------------------------------------------------------- */

    public DowngradeShapelessRecipe(
            ResourceLocation id,
            ItemStack result,
            NonNullList<Ingredient> recipeItems,
            Ingredient armorIngredient,
            Ingredient toolIngredient,
            int requiredTier,
            int damageAmount) {

        this.id             = id;
        this.result         = result;
        this.recipeItems    = recipeItems;
        this.armorIngredient= armorIngredient;
        this.toolIngredient = toolIngredient;
        this.requiredTier   = requiredTier;
        this.damageAmount   = damageAmount;
        // Computed once; if any single ingredient is not simple, matches takes the RecipeMatcher
        // path instead of StackedContents.
        this.isSimple       = recipeItems.stream().allMatch(Ingredient::isSimple);
    }

    /* ---------------------------------------------------------------------
       Recipe boiler‑plate
       --------------------------------------------------------------------- */

    @Override public ResourceLocation m_6423_()          { return id;  }
    @Override public RecipeSerializer<?> m_7707_(){ return RadRecipeSerializers.RADIOACTIVE_EXTRACTION.get(); }
    @Override public NonNullList<Ingredient> m_7527_(){ return recipeItems; }
    @Override public ItemStack m_8043_(RegistryAccess registryAccess)      { return result; }

    /** Ingredient matching the armor piece that gets downgraded. */
    public Ingredient getArmorIngredient() { return armorIngredient; }

    /* ---------------------------------------------------------------------
       matches()
       --------------------------------------------------------------------- */

    public boolean matches(CraftingContainer pContainer, Level pLevel) {

        StackedContents stackedContents = new StackedContents();
        List<ItemStack> inputs = new ArrayList<>();
        // i counts the stacks that pass the check below, one per occupied slot; each such stack is
        // fed to stackedContents with a count of 1 and kept in inputs for the later passes.
        int i = 0;
        for (int j = 0; j < pContainer.m_6643_(); j++) {
            ItemStack itemstack = pContainer.m_8020_(j);
            if (!itemstack.m_41619_()) {
                ++i;
                stackedContents.m_36491_(itemstack, 1);
                inputs.add(itemstack);
            }
        }

        // Exact count rule: with three ingredients, a grid holding two or four stacks fails here
        // before any ingredient matching is tried.
        if (i != this.recipeItems.size()) return false;

        // Both branches must pair each ingredient with its own stack; null is passed for the
        // StackedContents output list, so only the boolean answer is used.
        boolean ok = this.isSimple
                ? stackedContents.m_36475_(this, null)
                : RecipeMatcher.findMatches(inputs, this.recipeItems) != null;

        // Exact tier check on the armor piece
        if (ok) {
            // Only the first stack accepted by armorIngredient decides the outcome; if no stack is
            // accepted, the loop ends and the method returns false even though the ingredients
            // matched.
            for (ItemStack stack : inputs) {
                if (armorIngredient.test(stack)) {
                    // Rezept ist nur gültig, wenn die Rüstung genau das benötigte Tier hat.
                    return ArmorUpgradeHandler.getArmorTier(stack) == requiredTier;
                }
            }
        }
        return false;
    }

    /* ---------------------------------------------------------------------
       assemble()
       --------------------------------------------------------------------- */

    public ItemStack assemble(CraftingContainer pContainer, RegistryAccess pRegistryAccess) {
        // The grid is ignored here: no data from the armor carries over, and a copy is returned so
        // the stored result stack is never handed out itself.
        return result.m_41777_();
    }
    /* ---------------------------------------------------------------------
       getRemainingItems()
       --------------------------------------------------------------------- */

    public NonNullList<ItemStack> getRemainingItems(CraftingContainer pContainer) {
        // Starts with one entry per container slot, all set to the fill value; slots holding
        // neither an armor nor a tool stack keep it.
        NonNullList<ItemStack> remainingItems = NonNullList.m_122780_(pContainer.m_6643_(), ItemStack.f_41583_);

        for (int i = 0; i < remainingItems.size(); i++) {
            ItemStack stack = pContainer.m_8020_(i);
            if (stack.m_41619_()) continue;

            // Armor is tested before tool, so a stack accepted by both ingredients is downgraded
            // and never damaged.
            if (armorIngredient.test(stack)) {
                ItemStack downgradedArmor = stack.m_41777_();
                ArmorUpgradeHandler.downgradeArmor(downgradedArmor);
                remainingItems.set(i, downgradedArmor);
            } else if (toolIngredient.test(stack)) {
                ItemStack damagedTool = stack.m_41777_();
                // Only damageable tools are changed; a non-damageable stack accepted by
                // toolIngredient leaves its slot at the fill value.
                if (damagedTool.m_41763_()) {
                    damagedTool.m_41721_(damagedTool.m_41773_() + damageAmount);
                    // The tool is returned only while its damage stays below the maximum: with a
                    // maximum of 60, damage 50 plus 5 gives 55 and the tool comes back, while 58
                    // plus 5 gives 63 and the slot stays at the fill value, so the tool is gone.
                    if (damagedTool.m_41773_() < damagedTool.m_41776_()) {
                        remainingItems.set(i, damagedTool);
                    }
                }
            }
        }
        return remainingItems;
    }

    /* ---------------------------------------------------------------------
       Misc helpers
       --------------------------------------------------------------------- */

    @Override public boolean m_8004_(int w, int h){ return w * h >= this.recipeItems.size(); }
    @Override public CraftingBookCategory m_245232_() { return CraftingBookCategory.MISC;    }
    public Ingredient getToolIngredient()            { return toolIngredient;                }
    public int getRequiredTier()                     { return requiredTier;                  }
    public int getDamageAmount()                     { return damageAmount;                  }

    /**
     * These vanilla entry points delegate to the typed methods above.
     */
    @Override public NonNullList m_7457_(CraftingContainer container) { return getRemainingItems(container); }
    @Override public ItemStack m_5874_(CraftingContainer container, RegistryAccess access) { return assemble(container, access); }
    @Override public boolean m_5818_(CraftingContainer container, Level level) { return matches(container, level); }

    /* ---------------------------------------------------------------------
       Serializer inner class
       --------------------------------------------------------------------- */

    public static class Serializer implements RecipeSerializer<DowngradeShapelessRecipe> {

        /* — JSON → Recipe — */
        @Override
        public DowngradeShapelessRecipe m_6729_(ResourceLocation pRecipeId, JsonObject pJson) {
            // The JSON must carry ingredients, result, armor_ingredient, tool_ingredient, tier and
            // damage; tier and damage become the int fields used by matches and getRemainingItems.
            NonNullList<Ingredient> ingredients = itemsFromJson(GsonHelper.m_13933_(pJson, "ingredients"));
            ItemStack result = ShapedRecipe.m_151274_(GsonHelper.m_13930_(pJson, "result"));

            Ingredient armor = Ingredient.m_43917_(GsonHelper.m_13930_(pJson, "armor_ingredient"));
            Ingredient tool  = Ingredient.m_43917_(GsonHelper.m_13930_(pJson, "tool_ingredient"));
            int tier         = GsonHelper.m_13927_(pJson, "tier");
            int damage       = GsonHelper.m_13927_(pJson, "damage");

            return new DowngradeShapelessRecipe(pRecipeId, result, ingredients, armor, tool, tier, damage);
        }

        /**
         * Entries failing the m_43947_ check are dropped, so the list can be shorter than the JSON
         * array, and the grid must then hold that shorter count.
         */
        private static NonNullList<Ingredient> itemsFromJson(JsonArray pIngredientArray) {
            NonNullList<Ingredient> nonnulllist = NonNullList.m_122779_();
            for (int i = 0; i < pIngredientArray.size(); ++i) {
                Ingredient ingredient = Ingredient.m_288218_(pIngredientArray.get(i), false);
                if (!ingredient.m_43947_()) nonnulllist.add(ingredient);
            }
            return nonnulllist;
        }

        /* — Network buffer → Recipe — */
        @Override
        public DowngradeShapelessRecipe m_8005_(ResourceLocation pRecipeId, FriendlyByteBuf pBuffer) {
            // Field order here must mirror m_6178_ exactly: size, ingredients, result, armor,
            // tool, tier, damage; one mismatch misreads every later field.
            int size = pBuffer.m_130242_();
            // Pre-filled to the read size so the loop can set each slot in place; a size of 3
            // reads exactly three ingredients.
            NonNullList<Ingredient> ingredients = NonNullList.m_122780_(size, Ingredient.f_43901_);
            for (int i = 0; i < ingredients.size(); ++i) ingredients.set(i, Ingredient.m_43940_(pBuffer));

            ItemStack result = pBuffer.m_130267_();
            Ingredient armor = Ingredient.m_43940_(pBuffer);
            Ingredient tool  = Ingredient.m_43940_(pBuffer);
            int tier         = pBuffer.m_130242_();
            int damage       = pBuffer.m_130242_();
            return new DowngradeShapelessRecipe(pRecipeId, result, ingredients, armor, tool, tier, damage);
        }

        /* — Recipe → Network buffer — */
        @Override
        public void m_6178_(FriendlyByteBuf pBuffer, DowngradeShapelessRecipe pRecipe) {
            // Size goes first so the reader can allocate its list before reading the ingredients
            // that follow.
            pBuffer.m_130130_(pRecipe.recipeItems.size());
            for (Ingredient ingredient : pRecipe.recipeItems) ingredient.m_43923_(pBuffer);

            pBuffer.m_130055_(pRecipe.result);
            pRecipe.armorIngredient.m_43923_(pBuffer);
            pRecipe.toolIngredient.m_43923_(pBuffer);
            // Tier and damage are written with the same call and must be read back in this same
            // order.
            pBuffer.m_130130_(pRecipe.requiredTier);
            pBuffer.m_130130_(pRecipe.damageAmount);
        }
    }
}
