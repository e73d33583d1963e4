/*
 * A smithing recipe that raises armor by one tier. matches first requires the superclass match,
 * then reads the base stack from slot 1 and accepts it only if its tier, read by
 * ArmorUpgradeHandler.getArmorTier, is exactly one below the recipe's tier. assemble builds the
 * output from that same slot-1 stack through ArmorUpgradeHandler.applyUpgrade. The Serializer
 * reads "template", "base", "addition", "result" and an optional "tier" from JSON, and it writes
 * the network form in the same order it reads it.
 */
package com.bridatro.radioactive.common.recipe;

import com.google.gson.JsonObject;
import com.bridatro.radioactive.common.radiation.ArmorUpgradeHandler;
import com.bridatro.radioactive.common.registries.RadRecipeSerializers;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.SmithingTransformRecipe;
import net.minecraft.world.level.Level;

public class UpgradeSmithingRecipe extends SmithingTransformRecipe {
   private final Ingredient template;
   private final Ingredient base;
   private final Ingredient addition;
   private final ItemStack result;
   /**
    * Target tier; matching requires the base to sit exactly one tier below it.
    */
   private final int tier;

   public UpgradeSmithingRecipe(ResourceLocation id, Ingredient template, Ingredient base, Ingredient addition, ItemStack result, int tier) {
      super(id, template, base, addition, result);
      this.template = template;
      this.base = base;
      this.addition = addition;
      this.result = result;
      this.tier = tier;
   }

   @Override
   public boolean m_5818_(Container pContainer, Level pLevel) {
      boolean basicMatch = super.m_5818_(pContainer, pLevel);
      if (!basicMatch) return false;

      // matches and assemble both read slot 1 as the base, so a change to the slot layout must
      // update both.
      ItemStack baseStack = pContainer.m_8020_(1);
      int currentTier = ArmorUpgradeHandler.getArmorTier(baseStack);

      // For tier 1, check if current tier is 0
      // For higher tiers, check if current tier is one less than desired tier
      if (this.tier == 1) {
         return currentTier == 0;
      } else {
         return currentTier == this.tier - 1;
      }
   }

   @Override
   public ItemStack m_5874_(Container container, RegistryAccess registry) {
      ItemStack baseStack = container.m_8020_(1).m_41777_();
      // The stored result stack is not consulted here; the output is decided only by the tier
      // upgrade applied to the base.
      ArmorUpgradeHandler.applyUpgrade(baseStack, this.tier);
      return baseStack;
   }

   @Override
   public RecipeSerializer<?> m_7707_() {
      return RadRecipeSerializers.RADIOACTIVE_UPGRADE.get();
   }

   // Getter methods
   public Ingredient getTemplate() { return template; }
   public Ingredient getAddition() { return addition; }
   public int getTier() { return tier; }
   public Ingredient getBase() { return base; }

   public static class Serializer implements RecipeSerializer<UpgradeSmithingRecipe> {
      @Override
      public UpgradeSmithingRecipe m_6729_(ResourceLocation id, JsonObject json) {
         Ingredient template = Ingredient.m_43917_(GsonHelper.m_13930_(json, "template"));
         Ingredient base = Ingredient.m_43917_(GsonHelper.m_13930_(json, "base"));
         Ingredient addition = Ingredient.m_43917_(GsonHelper.m_13930_(json, "addition"));
         ItemStack result = ShapedRecipe.m_151274_(GsonHelper.m_13930_(json, "result"));
         // A recipe without "tier" acts as tier 1 and accepts only tier-0 bases.
         int tier = 1; // Default to tier 1
         if (json.has("tier")) {
            tier = GsonHelper.m_13927_(json, "tier");
         }
         return new UpgradeSmithingRecipe(id, template, base, addition, result, tier);
      }

      @Override
      public UpgradeSmithingRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buffer) {
         Ingredient template = Ingredient.m_43940_(buffer);
         Ingredient base = Ingredient.m_43940_(buffer);
         Ingredient addition = Ingredient.m_43940_(buffer);
         ItemStack result = buffer.m_130267_();
         // Must stay paired with writeInt in m_6178_ and be read after the result stack.
         int tier = buffer.readInt();
         return new UpgradeSmithingRecipe(id, template, base, addition, result, tier);
      }

      @Override
      public void m_6178_(FriendlyByteBuf buffer, UpgradeSmithingRecipe recipe) {
         recipe.template.m_43923_(buffer);
         recipe.base.m_43923_(buffer);
         recipe.addition.m_43923_(buffer);
         buffer.m_130055_(recipe.result);
         buffer.writeInt(recipe.tier);
      }
   }
}
