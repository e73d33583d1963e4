// Stand-in for Minecraft's NBT: IntTag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class IntTag extends NumericTag {
    private final int data;

    IntTag(int data) { this.data = data; }

    /**
     * This always makes a new tag, while Minecraft returns cached tags for small values.
     */
    public static IntTag m_128679_(int data) { return new IntTag(data); }

    public static IntTag valueOf(int data) { return new IntTag(data); }

    public byte m_7060_() { return 3; }

    public IntTag m_6426_() { return this; }

    public Number m_7263_() { return data; }

    public void write(DataOutput out) throws IOException { out.writeInt(data); }

    public boolean equals(Object o) { return o instanceof IntTag t && t.data == data; }

    public int hashCode() { return Integer.hashCode(data); }

    public String toString() { return String.valueOf(data); }
}
