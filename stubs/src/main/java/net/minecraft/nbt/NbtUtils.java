// Stand-in for Minecraft's NBT: NBT helpers (UUIDs as int arrays).
package net.minecraft.nbt;

import java.util.UUID;

public final class NbtUtils {
    private NbtUtils() {}

    public static IntArrayTag m_129226_(UUID id) {
        long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
        return new IntArrayTag(new int[]{(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }

    public static UUID m_129233_(Tag tag) {
        // A tag that is not an int array, even null, gives a zero UUID here, while Minecraft
        // throws.
        int[] a = tag instanceof IntArrayTag t ? t.getData() : new int[4];
        if (a.length != 4) throw new IllegalArgumentException("UUID tag needs 4 ints");
        return new UUID((long) a[0] << 32 | (a[1] & 0xFFFFFFFFL), (long) a[2] << 32 | (a[3] & 0xFFFFFFFFL));
    }
}
