// Stand-in for Minecraft's Component: chat text — literal or translatable (resolved through Language) — with style and siblings.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

import java.util.List;

public interface Component extends Message {
    /** literal */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    /** translatable */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    /** translatable with arguments */
    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    /** empty */
    static MutableComponent m_237119_() {
        return m_237113_("");
    }

    /** The text as read: translated, arguments filled in, siblings appended. */
    @Override
    String getString();

    /** getStyle */
    Style m_7383_();

    /** getSiblings */
    List<Component> m_7360_();

    /** copy */
    MutableComponent m_6881_();

    /** plainCopy: the same contents without style or siblings */
    MutableComponent m_6879_();

    class Serializer {
        /** toJson */
        public static String m_130703_(Component component) {
            return ComponentSerializer.toJson(component).toString();
        }

        /** fromJson: null for null or "null" */
        public static MutableComponent m_130701_(String json) {
            if (json == null) return null;
            com.google.gson.JsonElement e = com.google.gson.JsonParser.parseString(json);
            return e.isJsonNull() ? null : ComponentSerializer.fromJson(e);
        }
    }
}
