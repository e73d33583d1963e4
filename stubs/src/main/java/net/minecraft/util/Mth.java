// Stand-in for Minecraft's Mth: the math helpers the mods call.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    /**
     * Uses the exact Math.sin here; Minecraft reads a lookup table, so results can differ
     * slightly.
     */
    public static float m_14031_(float v) { return (float) Math.sin(v); }
    public static float m_14089_(float v) { return (float) Math.cos(v); }
    public static float sin(float v) { return m_14031_(v); }
    public static float cos(float v) { return m_14089_(v); }

    public static boolean m_14033_(float a, float b) { return Math.abs(b - a) < 1.0E-5F; }

    public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static int m_14045_(int v, int min, int max) { return v < min ? min : Math.min(v, max); }

    public static int m_14143_(float v) { int i = (int) v; return v < i ? i - 1 : i; }

    public static float m_14179_(float delta, float start, float end) { return start + delta * (end - start); }
    public static double m_14139_(double delta, double start, double end) { return start + delta * (end - start); }
    public static float lerp(float delta, float start, float end) { return m_14179_(delta, start, end); }
    public static double lerp(double delta, double start, double end) { return m_14139_(delta, start, end); }

    public static float m_14177_(float degrees) {
        float f = degrees % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }

    public static float m_14189_(float delta, float start, float end) { return start + delta * m_14177_(end - start); }
}
