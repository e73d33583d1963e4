// Stand-in for Minecraft's NBT: IntArrayTag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class IntArrayTag implements Tag {
    private final int[] data;

    public IntArrayTag(int[] data) { this.data = data; }

    public int[] getData() { return data; }

    public byte m_7060_() { return 11; }

    public IntArrayTag m_6426_() { return new IntArrayTag(data.clone()); }

    public void write(DataOutput out) throws IOException {
        out.writeInt(data.length);
        for (int v : data) out.writeInt(v);
    }

    public boolean equals(Object o) { return o instanceof IntArrayTag t && Arrays.equals(t.data, data); }

    public int hashCode() { return Arrays.hashCode(data); }

    /**
     * This prints as [1, 2], while Minecraft prints [I;1,2].
     */
    public String toString() { return Arrays.toString(data); }
}
