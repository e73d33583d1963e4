// Stand-in for Minecraft's ShapedRecipe: a pattern of ingredients in the crafting grid.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class ShapedRecipe implements CraftingRecipe {
    final int width, height;
    final NonNullList<Ingredient> recipeItems;
    final ItemStack result;
    private final ResourceLocation id;
    final String group;
    final CraftingBookCategory category;

    public ShapedRecipe(ResourceLocation id, String group, CraftingBookCategory category, int width, int height, NonNullList<Ingredient> items, ItemStack result) {
        this.id = id; this.group = group; this.category = category; this.width = width; this.height = height; this.recipeItems = items; this.result = result;
    }
    @Override public ResourceLocation m_6423_() { return id; }
    @Override public RecipeSerializer<?> m_7707_() { return RecipeSerializer.f_44076_; }
    @Override public String m_6076_() { return group; }
    @Override public CraftingBookCategory m_245232_() { return category; }
    @Override public ItemStack m_8043_(RegistryAccess access) { return result; }
    @Override public NonNullList<Ingredient> m_7527_() { return recipeItems; }
    @Override public boolean m_8004_(int w, int h) { return w >= width && h >= height; }
    public int getRecipeWidth() { return width; }
    public int getRecipeHeight() { return height; }

    @Override
    public boolean m_5818_(CraftingContainer grid, Level level) {
        for (int x = 0; x <= grid.m_39347_() - width; x++)
            for (int y = 0; y <= grid.m_39346_() - height; y++)
                if (matches(grid, x, y, true) || matches(grid, x, y, false)) return true;
        return false;
    }
    private boolean matches(CraftingContainer grid, int ox, int oy, boolean mirrored) {
        for (int x = 0; x < grid.m_39347_(); x++)
            for (int y = 0; y < grid.m_39346_(); y++) {
                int rx = x - ox, ry = y - oy;
                Ingredient ing = Ingredient.f_43901_;
                if (rx >= 0 && ry >= 0 && rx < width && ry < height)
                    ing = recipeItems.get(mirrored ? width - rx - 1 + ry * width : rx + ry * width);
                if (!ing.test(grid.m_8020_(x + y * grid.m_39347_()))) return false;
            }
        return true;
    }
    @Override public ItemStack m_5874_(CraftingContainer grid, RegistryAccess access) { return result.m_41777_(); }

    public static ItemStack m_151274_(JsonObject json) {
        Item item = m_151278_(json);
        ItemStack stack = new ItemStack(item, GsonHelper.m_13824_(json, "count", 1));
        if (json.has("nbt")) {
            JsonElement nbt = json.get("nbt");
            try { stack.m_41751_(TagParser.m_129359_(nbt.isJsonObject() ? nbt.toString() : GsonHelper.m_13805_(nbt, "nbt"))); }
            catch (Exception e) { throw new JsonSyntaxException("Invalid NBT entry: " + e.getMessage()); }
        }
        return stack;
    }
    public static Item m_151278_(JsonObject json) {
        String id = GsonHelper.m_13906_(json, "item");
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        if (item == null || (item == Items.f_41852_ && !id.equals("minecraft:air"))) throw new JsonSyntaxException("Unknown item '" + id + "'");
        if (item == Items.f_41852_) throw new JsonSyntaxException("Empty ingredient not allowed here");
        return item;
    }

    public static class Serializer implements RecipeSerializer<ShapedRecipe> {
        @Override
        public ShapedRecipe m_6729_(ResourceLocation id, JsonObject json) {
            Map<String, Ingredient> key = new HashMap<>();
            for (Map.Entry<String, JsonElement> e : GsonHelper.m_13930_(json, "key").entrySet()) key.put(e.getKey(), Ingredient.m_288218_(e.getValue(), false));
            // A ' ' in the pattern always maps to the empty ingredient here, silently overriding
            // any ' ' entry in the key, and key symbols the pattern never uses are accepted.
            // Minecraft rejects both.
            key.put(" ", Ingredient.f_43901_);
            var rows = GsonHelper.m_13933_(json, "pattern");
            // The pattern is taken as given, with no 3x3 limit, no equal-width check and no
            // trimming of blank edge rows or columns, which Minecraft applies. The width comes
            // from the first row alone, so a shorter later row throws
            // StringIndexOutOfBoundsException, a longer one is cut off, and an empty pattern
            // throws at rows.get(0).
            int h = rows.size(), w = rows.get(0).getAsString().length();
            NonNullList<Ingredient> items = NonNullList.m_122780_(w * h, Ingredient.f_43901_);
            for (int y = 0; y < h; y++) {
                String row = rows.get(y).getAsString();
                for (int x = 0; x < w; x++) {
                    Ingredient ing = key.get(String.valueOf(row.charAt(x)));
                    if (ing == null) throw new JsonSyntaxException("Pattern references symbol '" + row.charAt(x) + "' but it's not defined in the key");
                    items.set(x + y * w, ing);
                }
            }
            CraftingBookCategory category = CraftingBookCategory.valueOf(GsonHelper.m_13851_(json, "category", "misc").toUpperCase());
            return new ShapedRecipe(id, GsonHelper.m_13851_(json, "group", ""), category, w, h, items, m_151274_(GsonHelper.m_13930_(json, "result")));
        }
        @Override
        public ShapedRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
            int w = buf.m_130242_(), h = buf.m_130242_();
            String group = buf.m_130277_();
            CraftingBookCategory category = buf.m_130066_(CraftingBookCategory.class);
            NonNullList<Ingredient> items = NonNullList.m_122780_(w * h, Ingredient.f_43901_);
            items.replaceAll(i -> Ingredient.m_43940_(buf));
            return new ShapedRecipe(id, group, category, w, h, items, buf.m_130267_());
        }
        @Override
        public void m_6178_(FriendlyByteBuf buf, ShapedRecipe r) {
            buf.m_130130_(r.width); buf.m_130130_(r.height);
            buf.m_130070_(r.group);
            buf.m_130068_(r.category);
            for (Ingredient i : r.recipeItems) i.m_43923_(buf);
            buf.m_130055_(r.result);
        }
    }
}
