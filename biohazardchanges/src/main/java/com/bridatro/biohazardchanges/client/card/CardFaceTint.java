/*
 * Describes how a card face is tinted: no tint, one ARGB colour, or a top-to-bottom run of at
 * least two colour stops that sample() blends between. Static helpers build each kind and unpack
 * or interpolate packed ARGB ints one channel at a time.
 */
package com.bridatro.biohazardchanges.client.card;

import net.minecraft.util.Mth;

public sealed interface CardFaceTint permits CardFaceTint.None, CardFaceTint.Solid, CardFaceTint.VerticalMultiStop {
    record None() implements CardFaceTint {}

    record Solid(int argb) implements CardFaceTint {}

    /**
     * The stops array is kept as given, not copied. Calling vertical() with one stop or none
     * throws here.
     */
    record VerticalMultiStop(int[] argbStops) implements CardFaceTint {
        public VerticalMultiStop(int[] argbStops) {
            if (argbStops == null || argbStops.length < 2) {
                throw new IllegalArgumentException("VerticalMultiStop requires at least 2 color stops");
            }
            this.argbStops = argbStops;
        }

        /**
         * Splits the 0..1 range into length-1 equal segments. With 3 stops, t 0.75 gives scaledT
         * 1.5, segment 1 and localT 0.5, which blends stops 1 and 2. At t 1.0, scaledT is 2, so i
         * is pulled back to 1 with localT 1.0; this returns the last stop instead of reading past
         * the array.
         */
        public int sample(float t) {
            t = Mth.m_14036_(t, 0.0F, 1.0F);

            int segmentCount = argbStops.length - 1;
            float scaledT = t * segmentCount;
            int i = (int) scaledT;

            if (i >= segmentCount) {
                i = segmentCount - 1;
            }

            float localT = scaledT - i;
            int c1 = normalizeArgb(argbStops[i]);
            int c2 = normalizeArgb(argbStops[i + 1]);
            return lerpArgb(c1, c2, localT);
        }
    }

    static CardFaceTint none() {
        return new None();
    }

    static CardFaceTint solid(int argb) {
        return new Solid(argb);
    }

    static CardFaceTint vertical(int... argbStops) {
        return new VerticalMultiStop(argbStops);
    }

    /**
     * A zero alpha byte is read as an opaque RGB value, so 0x00FF0000 becomes 0xFFFF0000. As a
     * result, a stop can't be fully transparent.
     */
    static int normalizeArgb(int c) {
        return (c >>> 24) == 0 ? (0xFF000000 | c) : c;
    }

    /**
     * Each channel is interpolated separately, cast to int and packed back into place.
     */
    static int lerpArgb(int a, int b, float t) {
        int aA = (a >>> 24) & 0xFF;
        int aR = (a >>> 16) & 0xFF;
        int aG = (a >>> 8) & 0xFF;
        int aB = a & 0xFF;

        int bA = (b >>> 24) & 0xFF;
        int bR = (b >>> 16) & 0xFF;
        int bG = (b >>> 8) & 0xFF;
        int bB = b & 0xFF;

        int oA = (int) Mth.m_14179_(t, aA, bA);
        int oR = (int) Mth.m_14179_(t, aR, bR);
        int oG = (int) Mth.m_14179_(t, aG, bG);
        int oB = (int) Mth.m_14179_(t, aB, bB);

        return (oA << 24) | (oR << 16) | (oG << 8) | oB;
    }

    static int alpha(int c) { return (c >>> 24) & 0xFF; }
    static int red(int c) { return (c >>> 16) & 0xFF; }
    static int green(int c) { return (c >>> 8) & 0xFF; }
    static int blue(int c) { return c & 0xFF; }
}
