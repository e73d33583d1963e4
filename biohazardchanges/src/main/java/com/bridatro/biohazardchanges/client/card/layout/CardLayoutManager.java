/*
 * Holds position and scale overrides for each layout and element in one static in-memory map, and
 * persists them as pretty-printed JSON in the Forge config directory. load replaces the whole map
 * from disk and save writes it back. get, getOrCreate and set only touch memory, so edits are lost
 * unless save is called afterwards. The map is shared static state with no synchronization, and
 * load always leaves it non-null.
 */
package com.bridatro.biohazardchanges.client.card.layout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bridatro.biohazardchanges.Biohazardchanges;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.fml.loading.FMLPaths;

public final class CardLayoutManager {

    private CardLayoutManager() {}

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static final Type TYPE =
            new TypeToken<Map<String, Map<String, ElementTransform>>>() {}.getType();

    private static final Path FILE =
            FMLPaths.CONFIGDIR.get().resolve("biohazardchanges_card_layout.json");

    // layoutId -> (elementId -> transform)
    private static Map<String, Map<String, ElementTransform>> layouts = new HashMap<>();

    public static Path getFilePath() {
        return FILE;
    }

    /**
     * A missing file, an empty file (Gson then returns null), or unreadable or malformed JSON each
     * reset the map to empty; errors are logged, not thrown.
     */
    public static void load() {
        if (!Files.exists(FILE)) {
            layouts = new HashMap<>();
            return;
        }

        try (Reader reader = Files.newBufferedReader(FILE)) {
            layouts = GSON.fromJson(reader, TYPE);
            if (layouts == null) {
                layouts = new HashMap<>();
            }
        } catch (JsonSyntaxException | IOException e) {
            Biohazardchanges.LOGGER.warn("Failed to load card layout file {}", FILE, e);
            layouts = new HashMap<>();
        }
    }

    public static void save() {
        try {
            // Creates the config directory if it is missing. The writer overwrites the file, and
            // an I/O failure is only logged, leaving the in-memory map as it was.
            Files.createDirectories(FILE.getParent());

            try (Writer writer = Files.newBufferedWriter(FILE)) {
                GSON.toJson(layouts, writer);
            }
        } catch (IOException e) {
            Biohazardchanges.LOGGER.warn("Failed to save card layout file {}", FILE, e);
        }
    }

    public static ElementTransform get(String layoutId, String elementId) {
        if (layoutId == null || elementId == null) return null;

        Map<String, ElementTransform> layout = layouts.get(layoutId);
        if (layout == null) return null;

        return layout.get(elementId);
    }

    /**
     * Get existing transform, or create it using defaults if missing.
     */
    public static ElementTransform getOrCreate(String layoutId, String elementId, ElementTransform defaults) {
        // The stored object is defaults itself, not a copy, so a caller that mutates the returned
        // transform changes the stored entry. If defaults is null, HashMap.computeIfAbsent records
        // nothing and returns null.
        layouts.computeIfAbsent(layoutId, k -> new HashMap<>());

        Map<String, ElementTransform> layout = layouts.get(layoutId);

        return layout.computeIfAbsent(elementId, k -> defaults);
    }

    public static void set(String layoutId, String elementId, ElementTransform transform) {
        layouts.computeIfAbsent(layoutId, k -> new HashMap<>());
        layouts.get(layoutId).put(elementId, transform);
    }
}
