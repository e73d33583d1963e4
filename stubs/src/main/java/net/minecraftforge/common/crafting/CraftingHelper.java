// Stand-in for Forge's CraftingHelper: the custom ingredient types registered.
package net.minecraftforge.common.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Ingredient;

public final class CraftingHelper {
    private static final Map<ResourceLocation, IIngredientSerializer<?>> INGREDIENTS = new HashMap<>();

    private CraftingHelper() {}

    public static <T extends Ingredient> IIngredientSerializer<T> register(ResourceLocation key, IIngredientSerializer<T> serializer) {
        // This stub accepts the same serializer registered again under its key, and one serializer
        // under two keys; Forge keeps these in a two-way map and throws for both.
        IIngredientSerializer<?> old = INGREDIENTS.putIfAbsent(key, serializer);
        if (old != null && old != serializer) throw new IllegalStateException("Duplicate ingredient serializer " + key);
        return serializer;
    }

    public static ResourceLocation getID(IIngredientSerializer<?> serializer) {
        for (Map.Entry<ResourceLocation, IIngredientSerializer<?>> e : INGREDIENTS.entrySet()) if (e.getValue() == serializer) return e.getKey();
        return null;
    }

    private static IIngredientSerializer<?> get(ResourceLocation type) {
        IIngredientSerializer<?> serializer = INGREDIENTS.get(type);
        if (serializer == null) throw new JsonSyntaxException("Unknown ingredient type: " + type);
        return serializer;
    }

    public static Ingredient getIngredient(ResourceLocation type, JsonObject json) { return get(type).parse(json); }

    public static Ingredient getIngredient(ResourceLocation type, FriendlyByteBuf buffer) { return get(type).parse(buffer); }
}
