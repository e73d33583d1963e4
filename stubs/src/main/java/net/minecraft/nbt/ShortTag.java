// Stand-in for Minecraft's NBT: ShortTag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ShortTag extends NumericTag {
    private final short data;

    ShortTag(short data) { this.data = data; }

    /**
     * This always makes a new tag, while Minecraft caches small values.
     */
    public static ShortTag valueOf(short data) { return new ShortTag(data); }

    public byte m_7060_() { return 2; }

    public ShortTag m_6426_() { return this; }

    public Number m_7263_() { return data; }

    public void write(DataOutput out) throws IOException { out.writeShort(data); }

    public boolean equals(Object o) { return o instanceof ShortTag t && t.data == data; }

    public int hashCode() { return Short.hashCode(data); }

    public String toString() { return data + "s"; }
}
