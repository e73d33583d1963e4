/*
 * Loads radiation values from the JSON resources that the superclass reads under the "radioactive"
 * directory, keeps them in static concurrent maps, and answers lookups for blocks, items, biomes,
 * mobs, structures, dimensions and armor reduction. On reload, apply parses every resource into a
 * fresh StagingData, then clears the live maps, refills them and queues a sync packet on the
 * server thread. Most lookups check a direct id entry first and otherwise take the highest value
 * among the object's matching tags, defaulting to 0. Only the block, item and armor maps and their
 * tag maps are sent to clients, at login and after each reload, and updateClientData writes them
 * back into the same static maps.
 */
package com.bridatro.radioactive.common.radiation;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bridatro.radioactive.common.Radioactive;
import com.bridatro.radioactive.common.network.NetworkHandler;
import com.bridatro.radioactive.common.network.packets.S2CSyncRadiationPacket;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.tags.TagKey;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * All state is static, so every instance reads and writes the same maps, and the static lookup
 * methods work without any instance.
 */
public class RadiationRegistry extends SimpleJsonResourceReloadListener {
    /**
     * Shared by the superclass and both loadData overloads, which read each file as a plain
     * string-to-float map.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * The type token makes Gson build Map<String, Float> instead of a raw map of untyped values.
     */
    private static final Type MAP_TYPE = new TypeToken<Map<String, Float>>() {}.getType();
    /**
     * Separate Gson instance whose registered Deserializer reads MobRadiationData objects with a
     * "base" number and an optional "biomes" object.
     */
    private static final Gson GSON_MOB_DESERIALIZER = new GsonBuilder().registerTypeAdapter(MobRadiationData.class, new MobRadiationData.Deserializer()).create();

    // --- Radiation data stores ---
    private static final Map<ResourceLocation, Float> radioactiveBlocks = new ConcurrentHashMap<>();
    /**
     * Concurrent maps let lookups from other threads run while apply, which logs that it runs on a
     * worker thread, clears and refills them.
     */
    private static final Map<ResourceLocation, Float> radioactiveItems = new ConcurrentHashMap<>();
    private static final Map<ResourceLocation, Float> radioactiveBiomes = new ConcurrentHashMap<>();
    private static final Map<ResourceLocation, Float> radioactiveDimensions = new ConcurrentHashMap<>();
    /**
     * Mob entries hold a base value plus per-biome modifiers rather than a single float, so they
     * go through loadMobData instead of loadData.
     */
    private static final Map<ResourceLocation, MobRadiationData> radioactiveMobData = new ConcurrentHashMap<>();
    /**
     * Structures have no tag map, and getRadioactiveStructures exposes this map directly.
     */
    private static final Map<ResourceLocation, Float> radioactiveStructures = new ConcurrentHashMap<>();
    /**
     * Reduction values for armor items, looked up the same way as block values: the direct entry
     * first, then the best tag.
     */
    private static final Map<ResourceLocation, Float> reductionArmor = new ConcurrentHashMap<>();

    // Values keyed by tag id
    private static final Map<ResourceLocation, Float> radioactiveBlockTags = new ConcurrentHashMap<>();
    /**
     * Keys are tag ids with the leading "#" already stripped by loadData or loadMobData.
     */
    private static final Map<ResourceLocation, Float> radioactiveItemTags = new ConcurrentHashMap<>();
    private static final Map<ResourceLocation, Float> radioactiveBiomeTags = new ConcurrentHashMap<>();
    private static final Map<ResourceLocation, MobRadiationData> radioactiveMobTagData = new ConcurrentHashMap<>();
    private static final Map<ResourceLocation, Float> reductionArmorTags = new ConcurrentHashMap<>();

    /**
     * Passes the shared GSON and the "radioactive" directory to the superclass, which hands the
     * parsed files to apply.
     */
    public RadiationRegistry() {
        super(GSON, "radioactive");
    }

    /**
     * A direct entry wins even when a tag gives more: a direct 2.0 and a tag at 5.0 return 2.0.
     * Items instead take the larger of the two. With no direct entry and no block from the
     * registry, the result is 0.
     */
    public static float getBlockRadiation(ResourceLocation id) {
        if (radioactiveBlocks.containsKey(id)) {
            return radioactiveBlocks.get(id);
        }
        Block block = ForgeRegistries.BLOCKS.getValue(id);
        if (block != null) {
            return getMaxTagRadiation(block.m_204297_().m_203616_(), radioactiveBlockTags);
        }
        return 0.0f;
    }
    /**
     * Adds the block's value to the value of the biome at pos, so a block worth 3.0 in a biome
     * worth 1.5 yields 4.5.
     */
    public static float getBlockRadiation(Level level, BlockPos pos) {
        Block block = level.m_8055_(pos).m_60734_();
        ResourceLocation blockId = ForgeRegistries.BLOCKS.getKey(block);
        float blockRadiation = getBlockRadiation(blockId);

        float biomeRadiation = getBiomeRadiation(level, pos);

        return blockRadiation + biomeRadiation;
    }

    /**
     * Takes the larger of the direct item value and the best tag value. Only when that is exactly
     * 0 does it fall back to the placed block's value for a BlockItem. An explicit 0 entry
     * therefore does not stop the fallback: an item listed as 0 whose block is worth 4.0 returns
     * 4.0.
     */
    public static float getItemRadiation(ResourceLocation id) {
        if (id == null) {
            Radioactive.LOGGER.warn("Attempted to get radiation for null item ID");
            return 0.0f;
        }
        float directItemRadiation = radioactiveItems.getOrDefault(id, 0.0f);
        Item item = ForgeRegistries.ITEMS.getValue(id);
        float tagRadiation = 0.0f;
        if (item != null) {
            tagRadiation = getMaxTagRadiation(item.m_204114_().m_203616_(), radioactiveItemTags);
        }
        float itemRadiation = Math.max(directItemRadiation, tagRadiation);

        if (itemRadiation == 0.0f && item instanceof BlockItem blockItem) {
            ResourceLocation blockId = ForgeRegistries.BLOCKS.getKey(blockItem.m_40614_());
            itemRadiation = getBlockRadiation(blockId);
        }

        return itemRadiation;
    }
    /**
     * Resolves the stack's item to its registry id and uses the id lookup above.
     */
    public static float getItemRadiation(ItemStack item) {
        return getItemRadiation(ForgeRegistries.ITEMS.getKey(item.m_41720_()));
    }

    /**
     * Scales the per-item value by the stack's m_41613_ result, for example 0.5 times 64 gives
     * 32.0.
     */
    public static float getItemStackRadiation(ItemStack stack) {
        return getItemRadiation(stack) * stack.m_41613_();
    }

    /**
     * Returns the direct biome value if there is one; otherwise returns whatever
     * radioactiveBiomeTags holds under this same id, else 0.
     */
    public static float getBiomeRadiation(ResourceLocation id) {
        Float directValue = radioactiveBiomes.get(id);
        if (directValue != null) {
            return directValue;
        }
        return radioactiveBiomeTags.getOrDefault(id, 0.0f);
    }
    /**
     * Uses the biome holder's key for the direct lookup and its tag stream for the fallback; the
     * call to get() assumes the holder has a key.
     */
    public static float getBiomeRadiation(Level level, BlockPos pos) {
        Holder<Biome> biome = level.m_204166_(pos);
        ResourceLocation biomeId = biome.m_203543_().get().m_135782_();
        Float directValue = radioactiveBiomes.get(biomeId);
        if (directValue != null) {
            return directValue;
        }
        return getMaxTagRadiation(biome.m_203616_(), radioactiveBiomeTags);
    }

    /**
     * Without an override, the result is the base value, plus the biome modifier for the biome at
     * the entity's position, plus the additive "radioactive:radiation" NBT value. For example,
     * base 2.0 with a modifier of 1.0 and NBT 0.5 gives 3.5.
     */
    public static float getMobRadiation(LivingEntity entity) {
        if (entity == null) return 0.0f;
        // Type 99 matches any numeric NBT tag, so int- and float-typed overrides both pass.
        // When present, the override replaces the whole computation
        // below, including the additive bonus.
        if (entity.getPersistentData().m_128425_("radioactive:radiation_override", 99)) {
            return entity.getPersistentData().m_128457_("radioactive:radiation_override");
        }
        // A type with no registry id yields 0, even if the entity carries the additive NBT value.
        ResourceLocation entityId = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        if (entityId == null) return 0.0f;
        // The AtomicReference and the single-element array at the next step exist only because
        // lambdas can capture just effectively final locals; nothing here is shared between
        // threads.
        AtomicReference<MobRadiationData> data = new AtomicReference<>(radioactiveMobData.get(entityId));
        if (data.get() == null) {
            // Direct entity-type data takes precedence; otherwise the tag entry with the highest
            // base is used. Among tied bases, which entry wins depends on the order of the tag
            // stream.
            entity.m_6095_().getTags()
                    .map(tagKey -> radioactiveMobTagData.get(tagKey.f_203868_()))
                    .filter(Objects::nonNull)
                    .max(Comparator.comparing(MobRadiationData::getBaseRadiation))
                    .ifPresent(data::set);
        }
        float[] totalRadiation = {0.0f};
        // When no data is found, the base value and the biome modifier are skipped, but the NBT
        // bonus below still applies.
        if (data.get() != null) {
            totalRadiation[0] += data.get().getBaseRadiation();
            // If the biome holder has no key, the modifier step is skipped rather than failing.
            entity.m_9236_().m_204166_(entity.m_20183_()).m_203543_().ifPresent(key -> {
                float biomeModifier = data.get().getBiomeModifier(key.m_135782_());
                totalRadiation[0] += biomeModifier;
            });
        }
        // Type 99 accepts any numeric tag, as with the override, and the value is added on top of
        // the data-driven total.
        if (entity.getPersistentData().m_128425_("radioactive:radiation", 99)) {
            totalRadiation[0] += entity.getPersistentData().m_128457_("radioactive:radiation");
        }
        return totalRadiation[0];
    }

    /**
     * Direct lookup only; there are no structure tags.
     */
    public static float getStructureRadiation(ResourceLocation structureId) {
        return radioactiveStructures.getOrDefault(structureId, 0.0f);
    }

    /**
     * Direct lookup only; dimensions have no tag map and are not sent to clients.
     */
    public static float getDimensionRadiation(ResourceLocation id) {
        return radioactiveDimensions.getOrDefault(id, 0.0f);
    }

    /**
     * Same precedence as getBlockRadiation: a direct entry wins outright, otherwise the highest
     * matching tag value is used, otherwise 0.
     */
    public static float getArmorReduction(ResourceLocation id) {
        if (reductionArmor.containsKey(id)) {
            return reductionArmor.get(id);
        }
        Item item = ForgeRegistries.ITEMS.getValue(id);
        if (item != null) {
            return getMaxTagRadiation(item.m_204114_().m_203616_(), reductionArmorTags);
        }
        return 0.0f;
    }
    public static float getArmorReduction(ItemStack item) {
        return getArmorReduction(ForgeRegistries.ITEMS.getKey(item.m_41720_()));
    }

    /**
     * Returns the live concurrent map itself, so callers see later reloads and any writes land in
     * the registry.
     */
    public static Map<ResourceLocation, Float> getRadioactiveStructures() {
        return radioactiveStructures;
    }

    /**
     * Sends the six client-side maps to each server player who logs in; biome, dimension, mob and
     * structure data are not included.
     */
    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            Radioactive.LOGGER.info("Sending radiation data to player: {}", player.m_7755_().getString());
            NetworkHandler.sendToPlayer(new S2CSyncRadiationPacket(
                    radioactiveBlocks, radioactiveBlockTags,
                    radioactiveItems, radioactiveItemTags,
                    reductionArmor, reductionArmorTags
            ), player);
        }
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> resourceMap, ResourceManager resourceManager, ProfilerFiller profiler) {
        // Everything is parsed into staging first, so a bad file cannot leave the live maps
        // half-filled, and the live maps are only touched after all files are read.
        final StagingData stagingData = new StagingData();
        Radioactive.LOGGER.info("Radiation registry reloading on worker thread...");
        // A failing resource is logged and skipped while the others still load; entries it merged
        // before failing stay in staging.
        resourceMap.forEach((location, jsonElement) -> {
            try {
                processResource(location, jsonElement, stagingData);
            } catch (Exception e) {
                Radioactive.LOGGER.error("Error processing resource {}: {}", location, e.getMessage());
            }
        });
        // Clearing before the putAll calls replaces rather than merges, so entries removed from
        // the data files disappear on reload.
        clearAllData();
        radioactiveBlocks.putAll(stagingData.blocks);
        radioactiveBlockTags.putAll(stagingData.blockTags);
        radioactiveItems.putAll(stagingData.items);
        radioactiveItemTags.putAll(stagingData.itemTags);
        radioactiveBiomes.putAll(stagingData.biomes);
        radioactiveBiomeTags.putAll(stagingData.biomeTags);
        radioactiveDimensions.putAll(stagingData.dimensions);
        radioactiveMobData.putAll(stagingData.mobData);
        radioactiveMobTagData.putAll(stagingData.mobTagData);
        radioactiveStructures.putAll(stagingData.structures);
        reductionArmor.putAll(stagingData.armor);
        reductionArmorTags.putAll(stagingData.armorTags);
        logLoadedData();
        // With no running server, the maps are still updated but no packet is sent.
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server != null) {
            // The send is queued on the main server thread instead of running on the reload
            // thread.
            server.execute(() -> {
                Radioactive.LOGGER.info("Sending updated radiation data to all clients from main server thread.");
                NetworkHandler.sendToAll(new S2CSyncRadiationPacket(
                        radioactiveBlocks, radioactiveBlockTags,
                        radioactiveItems, radioactiveItemTags,
                        reductionArmor, reductionArmorTags
                ));
            });
        }
    }

    /**
     * Clears all twelve live maps; only apply calls it, right before refilling them from staging.
     */
    private void clearAllData() {
        radioactiveBlocks.clear();
        radioactiveItems.clear();
        radioactiveBiomes.clear();
        radioactiveDimensions.clear();
        radioactiveMobData.clear();
        radioactiveStructures.clear();
        reductionArmor.clear();
        radioactiveBlockTags.clear();
        radioactiveItemTags.clear();
        radioactiveBiomeTags.clear();
        radioactiveMobTagData.clear();
        reductionArmorTags.clear();
    }

    /**
     * The first matching path prefix picks the category. Dimensions and structures use the
     * overload without a tag map, and paths matching no prefix are silently ignored.
     */
    private void processResource(ResourceLocation location, JsonElement jsonElement, StagingData staging) {
        String path = location.m_135815_();
        Radioactive.LOGGER.debug("Processing resource: {}", location);
        if (path.startsWith("blocks/")) {
            loadData(jsonElement, staging.blocks, staging.blockTags, "block");
        } else if (path.startsWith("items/")) {
            loadData(jsonElement, staging.items, staging.itemTags, "item");
        } else if (path.startsWith("biomes/")) {
            loadData(jsonElement, staging.biomes, staging.biomeTags, "biome");
        } else if (path.startsWith("dimensions/")) {
            loadData(jsonElement, staging.dimensions, "dimension");
        } else if (path.startsWith("mobs/")) {
            loadMobData(jsonElement, staging.mobData, staging.mobTagData);
        } else if (path.startsWith("structures/")) {
            loadData(jsonElement, staging.structures, "structure");
        } else if (path.startsWith("armor/")) {
            loadData(jsonElement, staging.armor, staging.armorTags, "armor");
        }
    }

    /**
     * Logs counts for items, blocks, biomes, mobs, structures and armor; dimension counts are not
     * logged.
     */
    private void logLoadedData() {
        Radioactive.LOGGER.info("--- Radiation Registry Loading Complete ---");
        logMapData("item", radioactiveItems, radioactiveItemTags);
        logMapData("block", radioactiveBlocks, radioactiveBlockTags);
        logMapData("biome", radioactiveBiomes, radioactiveBiomeTags);
        logMapData("mob", radioactiveMobData, radioactiveMobTagData, true);
        logMapData("structure", radioactiveStructures, null);
        logMapData("armor reduction", reductionArmor, reductionArmorTags);
        Radioactive.LOGGER.info("-------------------------------------------");
    }

    private void logMapData(String name, Map<ResourceLocation, ?> directMap, Map<ResourceLocation, ?> tagMap) {
        logMapData(name, directMap, tagMap, false);
    }

    /**
     * Logs only when at least one map has entries, giving the total as direct plus tag counts, for
     * example 3 direct and 2 tags logs 5.
     */
    private void logMapData(String name, Map<ResourceLocation, ?> directMap, Map<ResourceLocation, ?> tagMap, boolean isMobData) {
        if (!directMap.isEmpty() || (tagMap != null && !tagMap.isEmpty())) {
            int directSize = directMap.size();
            int tagSize = tagMap != null ? tagMap.size() : 0;
            Radioactive.LOGGER.info("Loaded {} radioactive {} entries ({} direct, {} tags)", directSize + tagSize, name, directSize, tagSize);
        }
    }

    /**
     * Duplicates across files are merged by keeping the higher value, with a warning when they
     * differ: one file giving 2.0 and a later one 3.5 stores 3.5. Equal values are kept without a
     * warning.
     */
    private void loadData(JsonElement json, Map<ResourceLocation, Float> directMap, Map<ResourceLocation, Float> tagMap, String dataType) {
        try {
            Map<String, Float> data = GSON.fromJson(json, MAP_TYPE);
            // An empty or null document yields nothing to add.
            if (data == null) return;

            data.forEach((key, value) -> {
                // A leading "#" marks a tag id; substring(1) strips it, so "#ns:path" is stored
                // under "ns:path".
                if (key.startsWith("#")) {
                    if (tagMap != null) {
                        ResourceLocation id = new ResourceLocation(key.substring(1));
                        tagMap.merge(id, value, (oldValue, newValue) -> {
                            if (oldValue.equals(newValue)) return oldValue;
                            Radioactive.LOGGER.warn("Duplicate radiation tag definition for '{}' in category '{}'. Old: {}, New: {}. Using higher value.", id, dataType, oldValue, newValue);
                            return Math.max(oldValue, newValue);
                        });
                    } else {
                        Radioactive.LOGGER.warn("Found a tag entry '{}' for data type '{}' which does not support tags. Entry skipped.", key, dataType);
                    }
                } else {
                    ResourceLocation id = new ResourceLocation(key);
                    directMap.merge(id, value, (oldValue, newValue) -> {
                        if (oldValue.equals(newValue)) return oldValue;
                        Radioactive.LOGGER.warn("Duplicate radiation definition for '{}' in category '{}'. Old: {}, New: {}. Using higher value.", id, dataType, oldValue, newValue);
                        return Math.max(oldValue, newValue);
                    });
                }
            });
        } catch (JsonSyntaxException e) {
            Radioactive.LOGGER.error("Error parsing JSON for {} data: {}", dataType, e.getMessage());
        }
    }

    /**
     * Same merge rule as the tag-aware overload, but every key is treated as a plain id.
     */
    private void loadData(JsonElement json, Map<ResourceLocation, Float> directMap, String dataType) {
        try {
            Map<String, Float> data = GSON.fromJson(json, MAP_TYPE);
            if (data == null) return;

            data.forEach((key, value) -> {
                ResourceLocation id = new ResourceLocation(key);
                directMap.merge(id, value, (oldValue, newValue) -> {
                    if (oldValue.equals(newValue)) return oldValue;
                    Radioactive.LOGGER.warn("Duplicate radiation definition for '{}' in category '{}'. Old: {}, New: {}. Using higher value.", id, dataType, oldValue, newValue);
                    return Math.max(oldValue, newValue);
                });
            });

        } catch (JsonSyntaxException e) {
            Radioactive.LOGGER.error("Error parsing JSON for {} data: {}", dataType, e.getMessage());
        }
    }

    /**
     * Tags without an entry count as 0, so they join the max. Tags valued 1.5 and 4.0 plus an
     * unlisted tag give 4.0, and if every listed tag is negative, an unlisted tag still lifts the
     * result to 0.
     */
    private static <T> float getMaxTagRadiation(Stream<TagKey<T>> tagsStream, Map<ResourceLocation, Float> tagRadiationMap) {
        return (float) tagsStream
                .map(TagKey::f_203868_) // Get the ResourceLocation of the tag
                .mapToDouble(tagId -> tagRadiationMap.getOrDefault(tagId, 0.0f)) // Look up the value
                .max()                             // Find the maximum value in the stream
                .orElse(0.0);                      // Return 0.0 if the stream was empty (no tags or no matching tags)
    }

    /**
     * Unlike the float categories, duplicate mob ids are not merged: the entry processed last
     * replaces the earlier one, with a warning.
     */
    private void loadMobData(JsonElement json, Map<ResourceLocation, MobRadiationData> directMap, Map<ResourceLocation, MobRadiationData> tagMap) {
        try {
            // getAsJsonObject throws IllegalStateException for a non-object document, which the
            // catch below logs.
            JsonObject data = json.getAsJsonObject();
            if (data == null) return;

            data.entrySet().forEach(entry -> {
                String key = entry.getKey();
                JsonElement valueJson = entry.getValue();
                // The return inside the lambda skips only this entry, and the loop continues with
                // the next key.
                if (!valueJson.isJsonObject()) {
                    Radioactive.LOGGER.warn("Skipping non-object mob radiation entry for key: {}", key);
                    return;
                }
                // A deserialization failure stops the loop over this file; entries already put
                // into the maps remain.
                MobRadiationData mobData = GSON_MOB_DESERIALIZER.fromJson(valueJson, MobRadiationData.class);
                if (key.startsWith("#")) {
                    ResourceLocation id = new ResourceLocation(key.substring(1));
                    if (tagMap.containsKey(id)) {
                        Radioactive.LOGGER.warn("Duplicate radiation tag definition for mob tag '{}'. Overwriting with data from new file.", id);
                    }
                    tagMap.put(id, mobData);
                } else {
                    ResourceLocation id = new ResourceLocation(key);
                    if (directMap.containsKey(id)) {
                        Radioactive.LOGGER.warn("Duplicate radiation definition for mob '{}'. Overwriting with data from new file.", id);
                    }
                    directMap.put(id, mobData);
                }
            });
        } catch (JsonSyntaxException | IllegalStateException e) {
            Radioactive.LOGGER.error("Error parsing JSON for mob data: {}", e.getMessage());
        }
    }

    // --- CLIENT SIDE METHODS ---
    public static void updateClientData(Map<ResourceLocation, Float> blocks, Map<ResourceLocation, Float> blockTags, Map<ResourceLocation, Float> items, Map<ResourceLocation, Float> itemTags, Map<ResourceLocation, Float> armor, Map<ResourceLocation, Float> armorTags) {
        // Clears and refills only the six synced maps, each from the packet's data; the biome,
        // dimension, mob and structure maps are left as they are.
        Radioactive.LOGGER.info("Receiving radiation data from server.");
        radioactiveBlocks.clear();
        radioactiveBlocks.putAll(blocks);
        radioactiveBlockTags.clear();
        radioactiveBlockTags.putAll(blockTags);
        radioactiveItems.clear();
        radioactiveItems.putAll(items);
        radioactiveItemTags.clear();
        radioactiveItemTags.putAll(itemTags);
        reductionArmor.clear();
        reductionArmor.putAll(armor);
        reductionArmorTags.clear();
        reductionArmorTags.putAll(armorTags);
    }

    /**
     * Immutable holder for a mob's base value and its additive per-biome modifiers.
     */
    public static class MobRadiationData {
        private final float baseRadiation;
        private final Map<ResourceLocation, Float> biomeModifiers;

        public MobRadiationData(float baseRadiation, Map<ResourceLocation, Float> biomeModifiers) {
            this.baseRadiation = baseRadiation;
            // Copies the modifiers into an unmodifiable map, so later changes to the caller's map
            // do not affect it; null becomes an empty map.
            this.biomeModifiers = biomeModifiers != null ? Collections.unmodifiableMap(new HashMap<>(biomeModifiers)) : Collections.emptyMap();
        }
        public float getBaseRadiation() {
            return baseRadiation;
        }

        /**
         * A biome without a modifier adds 0, so the base value stands alone.
         */
        public float getBiomeModifier(ResourceLocation biomeId) {
            return biomeModifiers.getOrDefault(biomeId, 0.0f);
        }

        /**
         * Reads {"base": 2.0, "biomes": {"minecraft:desert": 1.0}} as base 2.0 with +1.0 in that
         * biome. A missing "base" becomes 0, a missing "biomes" means no modifiers, and a
         * non-object "biomes" is rejected.
         */
        public static class Deserializer implements JsonDeserializer<MobRadiationData> {
            @Override
            public MobRadiationData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                if (!json.isJsonObject()) {
                    throw new JsonParseException("Expected a JSON object for MobRadiationData");
                }
                JsonObject obj = json.getAsJsonObject();
                float base = obj.has("base") ? obj.get("base").getAsFloat() : 0.0f;
                Map<ResourceLocation, Float> biomeModifiers = new HashMap<>();
                if (obj.has("biomes")) {
                    JsonElement biomesElement = obj.get("biomes");
                    if (!biomesElement.isJsonObject()) {
                        throw new JsonParseException("'biomes' field must be an object.");
                    }
                    JsonObject biomesObj = biomesElement.getAsJsonObject();
                    for (Map.Entry<String, JsonElement> entry : biomesObj.entrySet()) {
                        // Each bad biome key or value is rethrown with the key in the message, so
                        // the log shows which entry broke.
                        try {
                            biomeModifiers.put(new ResourceLocation(entry.getKey()), entry.getValue().getAsFloat());
                        } catch (Exception e) {
                            throw new JsonParseException("Invalid biome entry: " + entry.getKey(), e);
                        }
                    }
                }
                return new MobRadiationData(base, biomeModifiers);
            }
        }
    }

    /**
     * Plain HashMaps suffice because apply creates a fresh instance for each reload and fills it
     * sequentially on its own thread before anything reads it.
     */
    private static class StagingData {
        final Map<ResourceLocation, Float> blocks = new HashMap<>();
        final Map<ResourceLocation, Float> blockTags = new HashMap<>();
        final Map<ResourceLocation, Float> items = new HashMap<>();
        final Map<ResourceLocation, Float> itemTags = new HashMap<>();
        final Map<ResourceLocation, Float> biomes = new HashMap<>();
        final Map<ResourceLocation, Float> biomeTags = new HashMap<>();
        final Map<ResourceLocation, Float> dimensions = new HashMap<>();
        final Map<ResourceLocation, MobRadiationData> mobData = new HashMap<>();
        final Map<ResourceLocation, MobRadiationData> mobTagData = new HashMap<>();
        final Map<ResourceLocation, Float> structures = new HashMap<>();
        final Map<ResourceLocation, Float> armor = new HashMap<>();
        final Map<ResourceLocation, Float> armorTags = new HashMap<>();
    }
}
