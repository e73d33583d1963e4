/*
 * An ingredient that wraps another ingredient and also requires the stack to pass m_41763_ and to
 * have a damage value of at least minDamage. Its display stacks come from the base's stacks,
 * keeping only the damageable ones, each set to minDamage clamped to between 0 and maxDamage - 1,
 * and cached until invalidate clears them. JSON and the network both store the base first and then
 * minDamage.
 */
package com.bridatro.radioactive.common.recipe.ingredient;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.crafting.IIngredientSerializer;

public class DamagedItemIngredient extends Ingredient {
   public static final ResourceLocation NAME = new ResourceLocation("radioactive", "damaged_item");

   private final Ingredient base;
   private final int minDamage;
   /**
    * Null until m_43908_ first runs, and reset to null by invalidate.
    */
   private ItemStack[] matchingStacks;


   public DamagedItemIngredient(Ingredient base, int minDamage) {
      super(Stream.empty());
      this.base = base;
      this.minDamage = minDamage;
   }

   public Ingredient getBase() {
      return base;
   }

   public int getMinDamage() {
      return minDamage;
   }

   @Override
   public ItemStack[] m_43908_() {
    if (matchingStacks == null) {
        // Create a copy of each matching stack with the minimum damage applied
        matchingStacks = Arrays.stream(base.m_43908_())
                .filter(ItemStack::m_41763_) // Only items that can be damaged
                .map(stack -> {
                    ItemStack damagedStack = stack.m_41777_();
                    // Clamp the damage to be between 0 and maxDamage-1
                    int maxDamage = damagedStack.m_41776_();
                    // Keeps the shown damage in range: minDamage 300 on an item with max 250 shows
                    // 249, and a negative minDamage shows 0.
                    int displayDamage = Math.min(Math.max(minDamage, 0), maxDamage - 1);
                    damagedStack.m_41721_(displayDamage);
                    return damagedStack;
                })
                .toArray(ItemStack[]::new);
    }
    return matchingStacks;
}

   @Override
   public boolean test(@Nullable ItemStack itemStack) {
      if (itemStack == null || itemStack.m_41619_()) {
         return false;
      } else if (!itemStack.m_41763_()) {
         return false;
      }

      // Test if the base ingredient matches and damage is sufficient
      return base.test(itemStack) && itemStack.m_41773_() >= minDamage;
   }

   @Override
   public boolean m_43947_() {
      // This follows the base, so when the base's m_43947_ is true, the shapeless recipe's
      // itemsFromJson drops this wrapper too.
      return base.m_43947_(); // Delegate to base ingredient
   }

   @Override
   public boolean isSimple() {
      return false;
   }

   @Override
   protected void invalidate() {
      matchingStacks = null;
   }

   @Override
   public IIngredientSerializer<? extends Ingredient> getSerializer() {
      return Serializer.INSTANCE;
   }

   @Override
   public JsonElement m_43942_() {
      JsonObject jsonObject = new JsonObject();
      jsonObject.addProperty("type", NAME.toString());
      jsonObject.add("base", base.m_43942_());
      jsonObject.addProperty("min_damage", minDamage);
      return jsonObject;
   }

   public static class Serializer implements IIngredientSerializer<DamagedItemIngredient> {
      public static final Serializer INSTANCE = new Serializer();

      @Override
      public DamagedItemIngredient parse(FriendlyByteBuf buffer) {
         // Reads in the same order write uses: the base ingredient first, then the int.
         Ingredient base = Ingredient.m_43940_(buffer);
         int minDamage = buffer.m_130242_();
         return new DamagedItemIngredient(base, minDamage);
      }

      @Override
      public DamagedItemIngredient parse(JsonObject json) {
         Ingredient base = Ingredient.m_43917_(GsonHelper.m_13930_(json, "base"));
         int minDamage = GsonHelper.m_13927_(json, "min_damage");
         return new DamagedItemIngredient(base, minDamage);
      }

      @Override
      public void write(FriendlyByteBuf buffer, DamagedItemIngredient ingredient) {
         ingredient.base.m_43923_(buffer);
         buffer.m_130130_(ingredient.minDamage);
      }
   }
}
