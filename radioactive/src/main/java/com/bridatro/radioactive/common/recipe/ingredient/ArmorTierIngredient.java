/*
 * An ingredient that accepts an ArmorItem only when ArmorUpgradeHandler.getArmorTier reports
 * exactly the configured tier. Its display stacks are built lazily from every registered
 * ArmorItem, upgraded to the tier when the tier is above 0, and cached until invalidate clears
 * them. The serializer stores only the tier, as a JSON "tier" next to the type NAME or as a single
 * int on the network.
 */
package com.bridatro.radioactive.common.recipe.ingredient;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.bridatro.radioactive.common.radiation.ArmorUpgradeHandler;

import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.crafting.IIngredientSerializer;
import net.minecraftforge.registries.ForgeRegistries;

public class ArmorTierIngredient extends Ingredient {
   public static final ResourceLocation NAME = new ResourceLocation("radioactive", "armor_tier");

   private final int tier;
   /**
    * Null until m_43908_ first runs, and reset to null by invalidate.
    */
   private ItemStack[] matchingStacks;

   public ArmorTierIngredient(int tier) {
      // An empty stream is passed because test decides matching; no fixed item list is used.
      super(Stream.empty());
      this.tier = tier;
   }

   public int getTier() {
      return tier;
   }

   @Override
   public ItemStack[] m_43908_() {
      if (this.matchingStacks == null) {
         matchingStacks = ForgeRegistries.ITEMS.getValues().stream()
                 .filter(i -> i instanceof ArmorItem)
                 .map(i -> {
                    ItemStack stack = new ItemStack(i);
                    // Tier 0 leaves the new stack unchanged; higher tiers run the same
                    // applyUpgrade that the smithing recipe uses.
                    if (tier > 0) {
                       ArmorUpgradeHandler.applyUpgrade(stack, tier);
                    }
                    return stack;
                 })
                 .toArray(ItemStack[]::new);
      }
      return matchingStacks;
   }

   @Override
   public boolean test(@Nullable ItemStack itemStack) {
      if (itemStack == null || itemStack.m_41619_()) {
         return false;
      } else if (!(itemStack.m_41720_() instanceof ArmorItem)) {
         return false;
      }

      // Exact equality: a tier-2 piece fails a tier-1 ingredient.
      return ArmorUpgradeHandler.getArmorTier(itemStack) == this.tier;
   }

   @Override
   public boolean m_43947_() {
      // Always false, so NBTAdjustingShapelessRecipe's itemsFromJson keeps this ingredient even
      // though the superclass was given an empty stream.
      return false;
   }

   @Override
   public boolean isSimple() {
      return false;
   }

   @Override
   protected void invalidate() {
      this.matchingStacks = null;
   }

   @Override
   public IIngredientSerializer<? extends Ingredient> getSerializer() {
      return Serializer.INSTANCE;
   }

   @Override
   public JsonElement m_43942_() {
      JsonObject jsonObject = new JsonObject();
      jsonObject.addProperty("type", NAME.toString());
      jsonObject.addProperty("tier", this.tier);
      return jsonObject;
   }

   public static class Serializer implements IIngredientSerializer<ArmorTierIngredient> {
      public static final Serializer INSTANCE = new Serializer();

      @Override
      public ArmorTierIngredient parse(FriendlyByteBuf buffer) {
         // Reads the single int that write below produces.
         return new ArmorTierIngredient(buffer.m_130242_());
      }

      @Override
      public ArmorTierIngredient parse(JsonObject json) {
         return new ArmorTierIngredient(GsonHelper.m_13927_(json, "tier"));
      }

      @Override
      public void write(FriendlyByteBuf buffer, ArmorTierIngredient ingredient) {
         buffer.m_130130_(ingredient.getTier());
      }
   }
}
