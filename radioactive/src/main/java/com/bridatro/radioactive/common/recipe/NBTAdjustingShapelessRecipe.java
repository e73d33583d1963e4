/*
 * A shapeless crafting recipe that needs one stack accepted by repairTarget plus every listed
 * ingredient, and outputs the target stack with its damage value lowered by repairAmount (never
 * below 0) and its float "quality" tag raised by increaseAmount. matches pairs filled slots with
 * ingredients, and assemble then picks the first slot repairTarget accepts. The nested Serializer
 * builds the recipe from the JSON keys "ingredients", "result", "repair_target",
 * "quality_increase" and "damage", and writes and reads the network form in one fixed field order.
 * The two overrides at the end forward to matches and assemble.
 */
package com.bridatro.radioactive.common.recipe;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.bridatro.radioactive.common.registries.RadRecipeSerializers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;

public class NBTAdjustingShapelessRecipe implements CraftingRecipe {
   private final ResourceLocation id;
   private final ItemStack result;
   private final NonNullList<Ingredient> ingredients;
   /**
    * Ingredient for the stack that assemble modifies; it is kept apart from ingredients but counts
    * as one extra slot in matching and in the grid-size check.
    */
   private final Ingredient repairTarget;
   /**
    * Amount subtracted from the target's damage value in assemble; it comes from the JSON key
    * "damage".
    */
   private final int repairAmount;
   private final float increaseAmount;

   public NBTAdjustingShapelessRecipe(ResourceLocation id, ItemStack result, NonNullList<Ingredient> ingredients, Ingredient repairTarget, int repairAmount, float increaseAmount) {
      this.id = id;
      this.result = result;
      this.ingredients = ingredients;
      this.repairTarget = repairTarget;
      this.repairAmount = repairAmount;
      this.increaseAmount = increaseAmount;
   }

   /**
    * Builds a fresh list with repairTarget at index 0 followed by ingredients, the same order
    * matches uses; adding to it leaves the recipe's own fields untouched.
    */
   public NonNullList<Ingredient> m_7527_() {
      // Create a new list for all ingredients
      NonNullList<Ingredient> fullList = NonNullList.m_122779_();

      // Add repair target first
      fullList.add(repairTarget);

      // Add other ingredients
      fullList.addAll(ingredients);

      return fullList;
   }

   public boolean matches(CraftingContainer container, Level level) {
      List<Ingredient> fullIngredients = new ArrayList<>();
      fullIngredients.add(repairTarget);
      fullIngredients.addAll(ingredients);

      // Ingredients are removed from this list as slots claim them, so each ingredient can satisfy
      // at most one stack.
      List<Ingredient> remaining = new ArrayList<>(fullIngredients);

      // Match each non-empty item in container
      for (int i = 0; i < container.m_6643_(); i++) {
         ItemStack stack = container.m_8020_(i);
         if (!stack.m_41619_()) {
            boolean matched = false;
            // The stack claims the first remaining ingredient that accepts it, in list order with
            // the repair target first, and that choice is never revisited.
            Iterator<Ingredient> iterator = remaining.iterator();

            while (iterator.hasNext()) {
               Ingredient ingredient = iterator.next();
               if (ingredient.test(stack)) {
                  iterator.remove();
                  matched = true;
                  break;
               }
            }

            // A stack that no remaining ingredient accepts rejects the whole grid; this covers
            // both stray items and more copies than the recipe lists.
            if (!matched) {
               return false;
            }
         }
      }

      // The grid must hold exactly ingredients.size() + 1 accepted stacks: with two ingredients,
      // three filled slots pass, a fourth fails at the check above, and only two leave an
      // ingredient unclaimed here.
      return remaining.isEmpty();
   }

   /**
    * Slots are scanned in index order, and the first non-empty stack that repairTarget accepts
    * becomes the base of the output.
    */
   public ItemStack assemble(CraftingContainer container, RegistryAccess access) {
   // Find and get the repair target stack from the container
   ItemStack targetStack = IntStream.range(0, container.m_6643_())
      .mapToObj(container::m_8020_)
      .filter(stack -> !stack.m_41619_() && repairTarget.test(stack))
      .findFirst()
      .map(ItemStack::m_41777_)
      .orElse(ItemStack.f_41583_);

   // When no slot holds the target, the declared result is returned instead of a modified stack.
   if (targetStack.m_41619_()) {
      return result.m_41777_();
   }

   // Reduce damage
   int currentDamage = targetStack.m_41773_();
   // Clamped at 0: with repairAmount 20, damage 5 becomes 0 and damage 30 becomes 10.
   int newDamage = Math.max(0, currentDamage - repairAmount);
   targetStack.m_41721_(newDamage);

   // Update quality NBT
   CompoundTag tag = targetStack.m_41784_();
   String qualityKey = "quality";
   float currentQuality = tag.m_128457_(qualityKey);
   // Quality builds up over repeated crafts with no cap here: 0.5 with increaseAmount 0.25 becomes
   // 0.75.
   float newQuality = currentQuality + increaseAmount;
   tag.m_128350_(qualityKey, newQuality);

   return targetStack;
}

   @Override
   public boolean m_8004_(int width, int height) {
      // The +1 reserves a cell for the repair target: three ingredients need four cells and fit
      // 2x2, while four ingredients need five and need a 3x3 grid.
      return width * height >= ingredients.size() + 1;
   }

   @Override
   public ItemStack m_8043_(RegistryAccess access) {
      return result.m_41777_();
   }

   @Override
   public ResourceLocation m_6423_() {
      return id;
   }

   @Override
   public RecipeSerializer<?> m_7707_() {
      return RadRecipeSerializers.NBT_ADJUSTING_SHAPELESS.get();
   }

   @Override
   public CraftingBookCategory m_245232_() {
      return CraftingBookCategory.MISC;
   }

   public static class Serializer implements RecipeSerializer<NBTAdjustingShapelessRecipe> {

      @Override
      public NBTAdjustingShapelessRecipe m_6729_(ResourceLocation recipeId, JsonObject json) {
         // itemsFromJson skips entries for which m_43947_ returns true, so the stored list can be
         // shorter than the JSON array.
         NonNullList<Ingredient> ingredients = itemsFromJson(GsonHelper.m_13933_(json, "ingredients"));
         ItemStack result = ShapedRecipe.m_151274_(GsonHelper.m_13930_(json, "result"));

         Ingredient repairTarget = Ingredient.m_43917_(GsonHelper.m_13930_(json, "repair_target"));
         float increaseAmount = GsonHelper.m_13915_(json, "quality_increase");
         // The "damage" key gives the amount of damage removed in assemble, not damage that is
         // added.
         int repairAmount = GsonHelper.m_13927_(json, "damage");

         return new NBTAdjustingShapelessRecipe(recipeId, result, ingredients, repairTarget, repairAmount, increaseAmount);
      }

      private static NonNullList<Ingredient> itemsFromJson(JsonArray array) {
         NonNullList<Ingredient> list = NonNullList.m_122779_();

         for(int i = 0; i < array.size(); ++i) {
            Ingredient ingredient = Ingredient.m_288218_(array.get(i), false);
            if (!ingredient.m_43947_()) {
               list.add(ingredient);
            }
         }

         return list;
      }

      @Override
      public NBTAdjustingShapelessRecipe m_8005_(ResourceLocation recipeId, FriendlyByteBuf buffer) {
         // The read order must mirror m_6178_ exactly: count, each ingredient, result, repair
         // target, repair amount, then the float increase. Changing one side without the other
         // breaks the network sync.
         int size = buffer.m_130242_();
         // The list is prefilled with a placeholder so that set(i, ...) can fill each index.
         NonNullList<Ingredient> ingredients = NonNullList.m_122780_(size, Ingredient.f_43901_);

         // Read ingredients
         for(int i = 0; i < size; ++i) {
            ingredients.set(i, Ingredient.m_43940_(buffer));
         }

         ItemStack result = buffer.m_130267_(); // Recipe output
         Ingredient repairTarget = Ingredient.m_43940_(buffer);

         int repairAmount = buffer.m_130242_(); // Read as int
         float increaseAmount = buffer.readFloat();

         return new NBTAdjustingShapelessRecipe(recipeId, result, ingredients, repairTarget, repairAmount, increaseAmount);
      }

      @Override
      public void m_6178_(FriendlyByteBuf buffer, NBTAdjustingShapelessRecipe recipe) {
         // The count goes first so the reader can size its list before reading the ingredients.
         buffer.m_130130_(recipe.ingredients.size());

         for(Ingredient ingredient : recipe.ingredients) {
            ingredient.m_43923_(buffer);
         }

         buffer.m_130055_(recipe.result); // Recipe output
         recipe.repairTarget.m_43923_(buffer);
         buffer.m_130130_(recipe.repairAmount);
         buffer.writeFloat(recipe.increaseAmount);
      }
   }

   @Override
   public ItemStack m_5874_(CraftingContainer container, RegistryAccess access) {
      return assemble(container, access );
   }

   @Override
public boolean m_5818_(CraftingContainer container, Level level) {
   return matches(container, level);
}
}
