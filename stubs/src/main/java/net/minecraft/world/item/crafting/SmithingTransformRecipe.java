// Stand-in for Minecraft's SmithingTransformRecipe: turns the base item into the result, keeping its tag.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class SmithingTransformRecipe implements SmithingRecipe {
    private final ResourceLocation id;
    final Ingredient template, base, addition;
    final ItemStack result;

    public SmithingTransformRecipe(ResourceLocation id, Ingredient template, Ingredient base, Ingredient addition, ItemStack result) {
        this.id = id; this.template = template; this.base = base; this.addition = addition; this.result = result;
    }
    @Override public boolean m_5818_(Container c, Level level) { return template.test(c.m_8020_(0)) && base.test(c.m_8020_(1)) && addition.test(c.m_8020_(2)); }
    @Override
    public ItemStack m_5874_(Container c, RegistryAccess access) {
        ItemStack out = result.m_41777_();
        if (c.m_8020_(1).m_41783_() != null) out.m_41751_(c.m_8020_(1).m_41783_().m_6426_());
        return out;
    }
    @Override public ItemStack m_8043_(RegistryAccess access) { return result; }
    @Override public boolean m_266166_(ItemStack stack) { return template.test(stack); }
    @Override public boolean m_266253_(ItemStack stack) { return base.test(stack); }
    @Override public boolean m_266343_(ItemStack stack) { return addition.test(stack); }
    @Override public ResourceLocation m_6423_() { return id; }
    @Override public RecipeSerializer<?> m_7707_() { return RecipeSerializer.f_266093_; }

    public static class Serializer implements RecipeSerializer<SmithingTransformRecipe> {
        @Override
        public SmithingTransformRecipe m_6729_(ResourceLocation id, JsonObject json) {
            // Each slot must be a JSON object here; vanilla also takes an array of alternatives.
            return new SmithingTransformRecipe(id, Ingredient.m_43917_(GsonHelper.m_13930_(json, "template")), Ingredient.m_43917_(GsonHelper.m_13930_(json, "base")),
                    Ingredient.m_43917_(GsonHelper.m_13930_(json, "addition")), ShapedRecipe.m_151274_(GsonHelper.m_13930_(json, "result")));
        }
        @Override
        public SmithingTransformRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
            return new SmithingTransformRecipe(id, Ingredient.m_43940_(buf), Ingredient.m_43940_(buf), Ingredient.m_43940_(buf), buf.m_130267_());
        }
        @Override
        public void m_6178_(FriendlyByteBuf buf, SmithingTransformRecipe r) {
            r.template.m_43923_(buf); r.base.m_43923_(buf); r.addition.m_43923_(buf); buf.m_130055_(r.result);
        }
    }
}
