// Stand-in for Minecraft's KeyMapping: a named key with a down state and a count of clicks not yet consumed.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.ArrayList;
import java.util.List;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private final String name;
    private final String category;
    private final InputConstants.Key key;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this(name, InputConstants.Type.KEYSYM, keyCode, category);
    }

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.category = category;
        this.key = type.m_84895_(keyCode);
        ALL.add(this);
    }

    public static KeyMapping[] all() { return ALL.toArray(new KeyMapping[0]); }

    /** Clicks the mappings bound to the key once, as a key press in the game does. */
    public static void m_90835_(InputConstants.Key key) {
        for (KeyMapping m : ALL) if (m.key == key) m.clickCount++;
    }

    public String m_90860_() { return name; }

    public String getName() { return name; }

    public String m_90858_() { return category; }

    public InputConstants.Key getKey() { return key; }

    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public boolean consumeClick() { return m_90859_(); }

    public boolean m_90857_() { return isDown; }

    public boolean isDown() { return m_90857_(); }

    public void m_7249_(boolean down) { isDown = down; }

    public void setDown(boolean down) { m_7249_(down); }

    /**
     * scanCode is ignored; Minecraft matches it for scan-code keys.
     */
    public boolean m_90832_(int keyCode, int scanCode) {
        return key.m_84868_() == InputConstants.Type.KEYSYM && key.m_84873_() == keyCode;
    }
}
