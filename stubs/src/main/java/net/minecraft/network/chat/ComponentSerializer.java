// Stand-in for the JSON form of Minecraft's components (Component.Serializer): text/translate/with, style, extra.
package net.minecraft.network.chat;

import com.google.gson.*;

final class ComponentSerializer {
    private ComponentSerializer() {
    }

    static JsonElement toJson(Component c) {
        JsonObject o = new JsonObject();
        MutableComponent m = c instanceof MutableComponent mc ? mc : Component.m_237113_(c.getString());
        if (m.getKey() == null) o.addProperty("text", m.getText());
        else {
            o.addProperty("translate", m.getKey());
            if (m.getArgs().length > 0) {
                JsonArray with = new JsonArray();
                for (Object a : m.getArgs())
                    with.add(a instanceof Component ac ? toJson(ac) : a instanceof Number n ? new JsonPrimitive(n) : new JsonPrimitive(String.valueOf(a)));
                o.add("with", with);
            }
        }
        // Only colour and the five flags are written; the game's serializer also writes insertion,
        // font, and click and hover events.
        Style s = m.m_7383_();
        if (s.color != null) o.addProperty("color", s.color.toString());
        if (s.bold != null) o.addProperty("bold", s.bold);
        if (s.italic != null) o.addProperty("italic", s.italic);
        if (s.underlined != null) o.addProperty("underlined", s.underlined);
        if (s.strikethrough != null) o.addProperty("strikethrough", s.strikethrough);
        if (s.obfuscated != null) o.addProperty("obfuscated", s.obfuscated);
        if (!m.m_7360_().isEmpty()) {
            JsonArray extra = new JsonArray();
            for (Component sib : m.m_7360_()) extra.add(toJson(sib));
            o.add("extra", extra);
        }
        return o;
    }

    static MutableComponent fromJson(JsonElement e) {
        if (e.isJsonPrimitive()) return Component.m_237113_(e.getAsString());
        if (e.isJsonArray()) {
            MutableComponent first = null;
            for (JsonElement el : e.getAsJsonArray()) {
                if (first == null) first = fromJson(el);
                else first.m_7220_(fromJson(el));
            }
            return first == null ? Component.m_237119_() : first;
        }
        JsonObject o = e.getAsJsonObject();
        MutableComponent m;
        // Only translate or text is read: any other object becomes literal text, empty when text
        // is absent, while the game also reads keybind, score, selector and nbt contents.
        if (o.has("translate")) {
            JsonArray with = o.has("with") ? o.getAsJsonArray("with") : new JsonArray();
            Object[] args = new Object[with.size()];
            for (int i = 0; i < args.length; i++) {
                JsonElement a = with.get(i);
                args[i] = a.isJsonPrimitive() ? (a.getAsJsonPrimitive().isNumber() ? a.getAsNumber() : a.getAsString()) : fromJson(a);
            }
            m = Component.m_237110_(o.get("translate").getAsString(), args);
        } else m = Component.m_237113_(o.has("text") ? o.get("text").getAsString() : "");
        TextColor color = null;
        if (o.has("color")) {
            String c = o.get("color").getAsString();
            color = c.startsWith("#") ? TextColor.m_131266_(Integer.parseInt(c.substring(1), 16))
                    : TextColor.m_131270_(net.minecraft.ChatFormatting.valueOf(c.toUpperCase(java.util.Locale.ROOT)));
        }
        m.m_6270_(new Style(color, bool(o, "bold"), bool(o, "italic"), bool(o, "underlined"), bool(o, "strikethrough"), bool(o, "obfuscated")));
        if (o.has("extra")) for (JsonElement x : o.getAsJsonArray("extra")) m.m_7220_(fromJson(x));
        return m;
    }

    private static Boolean bool(JsonObject o, String k) {
        return o.has(k) ? o.get(k).getAsBoolean() : null;
    }
}
