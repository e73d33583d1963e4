// Stand-in for Minecraft's NBT: DoubleTag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class DoubleTag extends NumericTag {
    private final double data;

    DoubleTag(double data) { this.data = data; }

    /**
     * This always makes a new tag, while Minecraft's factory reuses one shared tag for zero.
     */
    public static DoubleTag m_128500_(double data) { return new DoubleTag(data); }

    public static DoubleTag valueOf(double data) { return new DoubleTag(data); }

    public byte m_7060_() { return 6; }

    public DoubleTag m_6426_() { return this; }

    public Number m_7263_() { return data; }

    public void write(DataOutput out) throws IOException { out.writeDouble(data); }

    public boolean equals(Object o) { return o instanceof DoubleTag t && t.data == data; }

    public int hashCode() { return Double.hashCode(data); }

    public String toString() { return data + "d"; }
}
