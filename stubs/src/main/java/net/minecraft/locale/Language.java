// Stand-in for Minecraft's Language: en_us translations read from assets/<namespace>/lang/en_us.json on the
// class path; an unknown key stays as it is.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import io.github.classgraph.ClassGraph;
import io.github.classgraph.Resource;
import io.github.classgraph.ScanResult;
import net.minecraft.network.chat.Component;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Language {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([sd%])");
    private static Language instance;
    private final Map<String, String> table = new HashMap<>();

    /** getInstance */
    public static synchronized Language m_128107_() {
        if (instance == null) instance = load();
        return instance;
    }

    private static Language load() {
        Language lang = new Language();
        try (ScanResult scan = new ClassGraph().acceptPaths("assets").scan()) {
            for (Resource r : scan.getResourcesMatchingWildcard("assets/*/lang/en_us.json")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(r.getContentAsString()).getAsJsonObject().entrySet())
                    lang.table.put(e.getKey(), e.getValue().getAsString());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return lang;
    }

    public String getOrDefault(String key) {
        return table.getOrDefault(key, key);
    }

    public boolean has(String key) {
        return table.containsKey(key);
    }

    /** The translation of key with %s, %d and %1$s filled from args (components give their text). */
    public String format(String key, Object... args) {
        Matcher m = FORMAT.matcher(getOrDefault(key));
        StringBuilder sb = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String rep;
            if (m.group(2).equals("%")) rep = "%";
            else {
                int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                // Minecraft's Language has no such method, and its translatable text treats an
                // out-of-range index as a format error instead of filling in an empty string.
                Object a = i >= 0 && i < args.length ? args[i] : "";
                rep = a instanceof Component c ? c.getString() : String.valueOf(a);
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(rep));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
