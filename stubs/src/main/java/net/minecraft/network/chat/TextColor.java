// Stand-in for Minecraft's TextColor: an RGB text colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class TextColor {
    private final int value;

    private TextColor(int value) {
        this.value = value;
    }

    /** fromRgb */
    public static TextColor m_131266_(int rgb) {
        return new TextColor(rgb & 0xFFFFFF);
    }

    /** fromLegacyFormat */
    public static TextColor m_131270_(ChatFormatting formatting) {
        return formatting.m_126665_() == null ? null : new TextColor(formatting.m_126665_());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TextColor t && t.value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        // Always hex; the game prints a legacy colour by name, such as red.
        return String.format("#%06X", value);
    }
}
