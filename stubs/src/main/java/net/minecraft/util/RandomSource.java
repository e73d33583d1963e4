// Stand-in for Minecraft's RandomSource, backed by java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource m_216327_() { return new JavaRandom(new Random()); }

    static RandomSource m_216335_(long seed) { return new JavaRandom(new Random(seed)); }

    Random random();

    default int m_188503_(int bound) { return random().nextInt(bound); }
    default long m_188505_() { return random().nextLong(); }
    default float m_188501_() { return random().nextFloat(); }
    default double m_188500_() { return random().nextDouble(); }
    default double m_216328_(double mean, double deviation) { return mean + deviation * (m_188500_() - m_188500_()); }

    default int nextInt(int bound) { return m_188503_(bound); }
    default float nextFloat() { return m_188501_(); }
    default double nextDouble() { return m_188500_(); }

    record JavaRandom(Random random) implements RandomSource {}
}
