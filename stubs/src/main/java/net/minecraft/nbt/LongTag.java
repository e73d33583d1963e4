// Stand-in for Minecraft's NBT: LongTag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class LongTag extends NumericTag {
    private final long data;

    LongTag(long data) { this.data = data; }

    /**
     * This always makes a new tag, while Minecraft returns cached tags for small values.
     */
    public static LongTag m_128882_(long data) { return new LongTag(data); }

    public static LongTag valueOf(long data) { return new LongTag(data); }

    public byte m_7060_() { return 4; }

    public LongTag m_6426_() { return this; }

    public Number m_7263_() { return data; }

    public void write(DataOutput out) throws IOException { out.writeLong(data); }

    public boolean equals(Object o) { return o instanceof LongTag t && t.data == data; }

    public int hashCode() { return Long.hashCode(data); }

    public String toString() { return data + "L"; }
}
