/*
 * Maps a source strength and a distance to the strength received, with one law per constant.
 * CONSTANT ignores distance, and every law except LINEAR caps its result at the source strength so
 * that nearby points are never amplified. GlobalRadiationIndex checks FAST_INV_SQ sources against
 * blocks and decays CONSTANT ones, so changing a source's law changes how it is maintained.
 */
package com.bridatro.radioactive.common.radiation.spatial;

public enum Attenuation {
    CONSTANT {
        @Override
        public float apply(float strength, double distance) {
            return strength;
        }
    },
    LINEAR {
        @Override
        public float apply(float strength, double distance) {
            // Strength 10 gives 6 at distance 4 and is clamped to 0 at distance 12.
            return (float) Math.max(0, strength - distance);
        }
    },
    INV_SQ { // Inverse Square
        @Override
        public float apply(float strength, double distance) {
            // Strength 10 gives 2.5 at distance 2 and stays at 10 at distance 0.5, where 1/d²
            // would exceed 1.
            return distance == 0 ? strength : (float) Math.min(strength, strength / (distance * distance));
        }
    },
    FAST_INV_SQ {
        @Override
        public float apply(float strength, double distance) {
            if (distance == 0) {
                return strength;
            }
            float x = (float) distance;
            // Squaring the approximate inverse square root gives roughly 1/x², so results differ
            // slightly from INV_SQ.
            float invSqrt = fastInverseSqrt(x * x);
            float result = strength * invSqrt * invSqrt;
            return Math.min(strength, result);
        }
    },
    HALF_LIFE(16.0f) {
        @Override
        public float apply(float strength, double distance) {
            // Halves every 16 blocks: strength 10 gives 5 at 16 and 2.5 at 32.
            return (float) Math.min(strength, strength * Math.pow(0.5, distance / halfRange));
        }
    };

    /**
     * Only HALF_LIFE sets this to 16; the other constants keep 1.0 and never read it.
     */
    protected final float halfRange;

    Attenuation() {
        this.halfRange = 1.0f;
    }

    Attenuation(float halfRange) {
        this.halfRange = halfRange;
    }

    public abstract float apply(float strength, double distance);

    // Bit-level inverse square root approximation with one Newton iteration
    protected static float fastInverseSqrt(float x) {
        float threehalfs = 1.5F;
        float x2 = 0.5F * x;
        int i = Float.floatToIntBits(x);
        i = 0x5f3759df - (i >> 1);
        x = Float.intBitsToFloat(i);
        x *= (threehalfs - (x2 * x * x));
        return x;
    }
}
