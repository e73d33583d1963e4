// Stand-in for Minecraft's GsonHelper: typed JSON member access.
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public final class GsonHelper {
    private GsonHelper() {}

    private static JsonElement member(JsonObject json, String name) {
        if (!json.has(name)) throw new JsonSyntaxException("Missing " + name);
        return json.get(name);
    }

    public static JsonObject m_13930_(JsonObject json, String name) {
        JsonElement e = member(json, name);
        if (!e.isJsonObject()) throw new JsonSyntaxException("Expected " + name + " to be a JsonObject");
        return e.getAsJsonObject();
    }

    public static JsonArray m_13933_(JsonObject json, String name) {
        JsonElement e = member(json, name);
        if (!e.isJsonArray()) throw new JsonSyntaxException("Expected " + name + " to be a JsonArray");
        return e.getAsJsonArray();
    }

    /**
     * Wrong-typed members go straight to Gson's getters, which throw their own exceptions rather
     * than JsonSyntaxException; Minecraft's helper checks the type first and throws
     * JsonSyntaxException.
     */
    public static int m_13927_(JsonObject json, String name) { return member(json, name).getAsInt(); }

    public static float m_13915_(JsonObject json, String name) { return member(json, name).getAsFloat(); }

    public static String m_13906_(JsonObject json, String name) { return member(json, name).getAsString(); }

    public static String m_13851_(JsonObject json, String name, String fallback) { return json.has(name) ? json.get(name).getAsString() : fallback; }

    public static int m_13824_(JsonObject json, String name, int fallback) { return json.has(name) ? json.get(name).getAsInt() : fallback; }

    public static JsonObject m_13918_(JsonElement json, String name) {
        if (!json.isJsonObject()) throw new JsonSyntaxException("Expected " + name + " to be a JsonObject");
        return json.getAsJsonObject();
    }

    public static String m_13805_(JsonElement json, String name) {
        if (!json.isJsonPrimitive()) throw new JsonSyntaxException("Expected " + name + " to be a string");
        return json.getAsString();
    }
}
