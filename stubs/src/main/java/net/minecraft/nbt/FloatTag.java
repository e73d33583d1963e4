// Stand-in for Minecraft's NBT: FloatTag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class FloatTag extends NumericTag {
    private final float data;

    FloatTag(float data) { this.data = data; }

    /**
     * This always makes a new tag, while Minecraft's factory reuses one shared tag for zero.
     */
    public static FloatTag m_128566_(float data) { return new FloatTag(data); }

    public static FloatTag valueOf(float data) { return new FloatTag(data); }

    public byte m_7060_() { return 5; }

    public FloatTag m_6426_() { return this; }

    public Number m_7263_() { return data; }

    public void write(DataOutput out) throws IOException { out.writeFloat(data); }

    public boolean equals(Object o) { return o instanceof FloatTag t && t.data == data; }

    public int hashCode() { return Float.hashCode(data); }

    public String toString() { return data + "f"; }
}
