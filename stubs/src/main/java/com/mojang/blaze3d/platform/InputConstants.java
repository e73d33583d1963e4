// Stand-in for Blaze3D's InputConstants: keys by type and code, looked up by GLFW code or name.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.HashSet;
import org.lwjgl.glfw.GLFW;

public class InputConstants {
    private static final Map<String, Integer> NAMED = Map.ofEntries(
            Map.entry("space", GLFW.GLFW_KEY_SPACE), Map.entry("escape", GLFW.GLFW_KEY_ESCAPE), Map.entry("enter", GLFW.GLFW_KEY_ENTER),
            Map.entry("tab", GLFW.GLFW_KEY_TAB), Map.entry("backspace", GLFW.GLFW_KEY_BACKSPACE), Map.entry("insert", GLFW.GLFW_KEY_INSERT),
            Map.entry("delete", GLFW.GLFW_KEY_DELETE), Map.entry("right", GLFW.GLFW_KEY_RIGHT), Map.entry("left", GLFW.GLFW_KEY_LEFT),
            Map.entry("down", GLFW.GLFW_KEY_DOWN), Map.entry("up", GLFW.GLFW_KEY_UP), Map.entry("page_up", GLFW.GLFW_KEY_PAGE_UP),
            Map.entry("page_down", GLFW.GLFW_KEY_PAGE_DOWN), Map.entry("home", GLFW.GLFW_KEY_HOME), Map.entry("end", GLFW.GLFW_KEY_END),
            Map.entry("kp_enter", GLFW.GLFW_KEY_KP_ENTER), Map.entry("left_shift", GLFW.GLFW_KEY_LEFT_SHIFT),
            Map.entry("left_control", GLFW.GLFW_KEY_LEFT_CONTROL), Map.entry("left_alt", GLFW.GLFW_KEY_LEFT_ALT),
            Map.entry("right_shift", GLFW.GLFW_KEY_RIGHT_SHIFT), Map.entry("right_control", GLFW.GLFW_KEY_RIGHT_CONTROL),
            Map.entry("right_alt", GLFW.GLFW_KEY_RIGHT_ALT));

    /** The GLFW key code for a name such as "e", "7", "f3", "escape", "enter", "shift" or "key.keyboard.e"; -1 if unknown. */
    public static int keyCode(String name) {
        String n = name.toLowerCase(Locale.ROOT).replace("key.keyboard.", "").replace('.', '_');
        n = switch (n) {
            case "shift", "ctrl", "control", "alt" -> "left_" + (n.equals("ctrl") ? "control" : n);
            case "esc" -> "escape";
            case "return" -> "enter";
            default -> n;
        };
        if (n.length() == 1 && n.charAt(0) >= 'a' && n.charAt(0) <= 'z') return GLFW.GLFW_KEY_A + n.charAt(0) - 'a';
        if (n.length() == 1 && Character.isDigit(n.charAt(0))) return GLFW.GLFW_KEY_0 + n.charAt(0) - '0';
        if (n.matches("f([1-9]|1[0-2])")) return GLFW.GLFW_KEY_F1 + Integer.parseInt(n.substring(1)) - 1;
        return NAMED.getOrDefault(n, -1);
    }

    private static final Set<Integer> DOWN = new HashSet<>();

    /** Held keys (the host holds e.g. shift while a key verb runs). */
    public static void setKeyDown(int keyCode, boolean down) { if (down) DOWN.add(keyCode); else DOWN.remove(keyCode); }

    /**
     * Answers only from the set filled by setKeyDown; Blaze3D's isKeyDown instead takes a window
     * handle and asks GLFW for the key's live state.
     */
    public static boolean isKeyDown(int keyCode) { return DOWN.contains(keyCode); }


    public enum Type {
        KEYSYM, SCANCODE, MOUSE;

        private final Map<Integer, Key> keys = new HashMap<>();

        public Key m_84895_(int code) { return keys.computeIfAbsent(code, c -> new Key(this, c)); }
    }

    public static final class Key {
        private final Type type;
        private final int value;

        Key(Type type, int value) {
            this.type = type;
            this.value = value;
        }

        public Type m_84868_() { return type; }

        public int m_84873_() { return value; }

        @Override
        public String toString() { return "key." + type.name().toLowerCase(Locale.ROOT) + "." + value; }
    }
}
