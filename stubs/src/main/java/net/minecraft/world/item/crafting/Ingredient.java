// Stand-in for Minecraft's Ingredient: a set of acceptable items (listed or by tag), with Forge's custom-ingredient hooks.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.common.crafting.IIngredientSerializer;
import net.minecraftforge.registries.ForgeRegistries;

public class Ingredient implements Predicate<ItemStack> {
    public interface Value {
        Collection<ItemStack> m_6223_();
        JsonObject m_6544_();
    }
    public static class ItemValue implements Value {
        private final ItemStack item;
        public ItemValue(ItemStack item) { this.item = item; }
        @Override public Collection<ItemStack> m_6223_() { return List.of(item); }
        @Override public JsonObject m_6544_() {
            JsonObject json = new JsonObject();
            json.addProperty("item", String.valueOf(ForgeRegistries.ITEMS.getKey(item.m_41720_())));
            return json;
        }
    }
    public static class TagValue implements Value {
        private final TagKey<Item> tag;
        public TagValue(TagKey<Item> tag) { this.tag = tag; }
        @Override public Collection<ItemStack> m_6223_() {
            List<ItemStack> out = new ArrayList<>();
            // An empty tag gives an empty list here, whereas Forge adds one barrier stack named
            // after the tag.
            for (Item item : ForgeRegistries.ITEMS.tags().getTag(tag)) out.add(new ItemStack(item));
            return out;
        }
        @Override public JsonObject m_6544_() {
            JsonObject json = new JsonObject();
            json.addProperty("tag", tag.f_203868_().toString());
            return json;
        }
    }

    public static final Ingredient f_43901_ = new Ingredient(Stream.empty());
    private static final IIngredientSerializer<Ingredient> VANILLA = new IIngredientSerializer<>() {
        @Override public Ingredient parse(FriendlyByteBuf buffer) { return m_43940_(buffer); }
        @Override public Ingredient parse(JsonObject json) { return m_288218_(json, false); }
        @Override public void write(FriendlyByteBuf buffer, Ingredient ingredient) { ingredient.m_43923_(buffer); }
    };

    private final Value[] values;
    private ItemStack[] itemStacks;

    protected Ingredient(Stream<? extends Value> values) { this.values = values.toArray(Value[]::new); }

    public ItemStack[] m_43908_() {
        if (itemStacks == null) itemStacks = Arrays.stream(values).flatMap(v -> v.m_6223_().stream()).distinct().toArray(ItemStack[]::new);
        return itemStacks;
    }
    @Override
    public boolean test(ItemStack stack) {
        if (stack == null) return false;
        if (m_43947_()) return stack.m_41619_();
        for (ItemStack s : m_43908_()) if (stack.m_150930_(s.m_41720_())) return true;
        return false;
    }
    public boolean m_43947_() { return values.length == 0; }
    public boolean isSimple() { return true; }
    protected void invalidate() { itemStacks = null; }
    public boolean isVanilla() { return getClass() == Ingredient.class; }
    public IIngredientSerializer<? extends Ingredient> getSerializer() { return VANILLA; }

    public JsonElement m_43942_() {
        if (values.length == 1) return values[0].m_6544_();
        JsonArray array = new JsonArray();
        for (Value v : values) array.add(v.m_6544_());
        return array;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public final void m_43923_(FriendlyByteBuf buffer) {
        if (!isVanilla()) {
            buffer.m_130130_(-1);
            buffer.m_130085_(CraftingHelper.getID(getSerializer()));
            ((IIngredientSerializer) getSerializer()).write(buffer, this);
            return;
        }
        ItemStack[] items = m_43908_();
        buffer.m_130130_(items.length);
        for (ItemStack s : items) buffer.m_130055_(s);
    }
    public static Ingredient m_43940_(FriendlyByteBuf buffer) {
        int size = buffer.m_130242_();
        if (size == -1) return CraftingHelper.getIngredient(buffer.m_130281_(), buffer);
        List<Value> values = new ArrayList<>();
        for (int i = 0; i < size; i++) values.add(new ItemValue(buffer.m_130267_()));
        return new Ingredient(values.stream());
    }

    public static Ingredient m_43917_(JsonElement json) { return m_288218_(json, true); }
    public static Ingredient m_288218_(JsonElement json, boolean allowEmpty) {
        if (json == null || json.isJsonNull()) throw new JsonSyntaxException("Item cannot be null");
        if (json.isJsonObject() && json.getAsJsonObject().has("type"))
            return CraftingHelper.getIngredient(new ResourceLocation(GsonHelper.m_13906_(json.getAsJsonObject(), "type")), json.getAsJsonObject());
        if (json.isJsonObject()) return new Ingredient(Stream.of(m_43919_(json.getAsJsonObject())));
        if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            if (array.isEmpty() && !allowEmpty) throw new JsonSyntaxException("Item array cannot be empty, at least one item must be defined");
            List<Value> values = new ArrayList<>();
            // Array entries are read only as item or tag values; Forge's CraftingHelper also
            // accepts entries with a "type" and merges them into a compound ingredient.
            for (JsonElement e : array) values.add(m_43919_(GsonHelper.m_13918_(e, "item")));
            return new Ingredient(values.stream());
        }
        throw new JsonSyntaxException("Expected item to be object or array of objects");
    }
    public static Value m_43919_(JsonObject json) {
        if (json.has("item") && json.has("tag")) throw new JsonParseException("An ingredient entry is either a tag or an item, not both");
        if (json.has("item")) return new ItemValue(new ItemStack(ShapedRecipe.m_151278_(json)));
        if (json.has("tag")) return new TagValue(TagKey.m_203882_(Registries.f_256913_, new ResourceLocation(GsonHelper.m_13906_(json, "tag"))));
        throw new JsonParseException("An ingredient entry needs either a tag or an item");
    }

    public static Ingredient m_43929_(ItemLike... items) { return m_43921_(Arrays.stream(items).map(ItemStack::new)); }
    /**
     * Always builds a new Ingredient, even with no values left, whereas Minecraft returns the
     * shared empty ingredient then, so an identity check against f_43901_ fails here where it
     * would pass in the game.
     */
    public static Ingredient m_43921_(Stream<ItemStack> stacks) { return new Ingredient(stacks.filter(s -> !s.m_41619_()).map(ItemValue::new)); }
}
