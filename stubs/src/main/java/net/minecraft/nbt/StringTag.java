// Stand-in for Minecraft's NBT: a string tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class StringTag implements Tag {
    private final String data;

    private StringTag(String data) { this.data = data; }

    public static StringTag m_129297_(String data) { return new StringTag(data); }

    public static StringTag valueOf(String data) { return m_129297_(data); }

    public byte m_7060_() { return TAG_STRING; }

    public StringTag m_6426_() { return this; }

    public String m_7916_() { return data; }

    public void write(DataOutput out) throws IOException { out.writeUTF(data); }

    public boolean equals(Object o) { return o instanceof StringTag t && t.data.equals(data); }

    public int hashCode() { return data.hashCode(); }

    /**
     * Quotes are added without escaping, while Minecraft escapes quotes and backslashes inside.
     */
    public String toString() { return "\"" + data + "\""; }
}
