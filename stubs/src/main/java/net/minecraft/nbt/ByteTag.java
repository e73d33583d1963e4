// Stand-in for Minecraft's NBT: ByteTag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ByteTag extends NumericTag {
    private final byte data;

    ByteTag(byte data) { this.data = data; }

    /**
     * This always makes a new tag, while Minecraft returns a cached tag for every byte value.
     */
    public static ByteTag m_128266_(byte data) { return new ByteTag(data); }

    public static ByteTag valueOf(byte data) { return new ByteTag(data); }

    public byte m_7060_() { return 1; }

    public ByteTag m_6426_() { return this; }

    public Number m_7263_() { return data; }

    public void write(DataOutput out) throws IOException { out.writeByte(data); }

    public boolean equals(Object o) { return o instanceof ByteTag t && t.data == data; }

    public int hashCode() { return Byte.hashCode(data); }

    public String toString() { return data + "b"; }
}
