// Stand-in for Minecraft's NBT: the numeric tags' common getters.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    public abstract Number m_7263_();

    /**
     * Truncates float and double tags, so -1.5 gives -1; Minecraft floors them to -2.
     */
    public int m_7047_() { return m_7263_().intValue(); }
    public long m_7046_() { return m_7263_().longValue(); }
    public float m_7057_() { return m_7263_().floatValue(); }
    public double m_7061_() { return m_7263_().doubleValue(); }
    public byte m_7063_() { return m_7263_().byteValue(); }
}
