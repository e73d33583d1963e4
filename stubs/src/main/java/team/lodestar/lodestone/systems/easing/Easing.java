// Stand-in for Lodestone's Easing: named easing curves, ease(time, begin, change, duration).
package team.lodestar.lodestone.systems.easing;

import java.util.function.DoubleUnaryOperator;

public final class Easing {
    public static final Easing LINEAR = new Easing("linear", t -> t);
    public static final Easing QUAD_IN = new Easing("quadIn", t -> t * t);
    public static final Easing QUAD_OUT = new Easing("quadOut", t -> 1 - (1 - t) * (1 - t));
    public static final Easing SINE_OUT = new Easing("sineOut", t -> Math.sin(t * Math.PI / 2));
    public static final Easing SINE_IN_OUT = new Easing("sineInOut", t -> -(Math.cos(Math.PI * t) - 1) / 2);
    public static final Easing EXPO_OUT = new Easing("expoOut", t -> t >= 1 ? 1 : 1 - Math.pow(2, -10 * t));

    public final String name;
    private final DoubleUnaryOperator curve;

    private Easing(String name, DoubleUnaryOperator curve) {
        this.name = name;
        this.curve = curve;
    }

    public float ease(float time, float begin, float change, float duration) {
        return (float) ease((double) time, begin, change, duration);
    }

    public double ease(double time, double begin, double change, double duration) {
        // Time over duration is clamped to 0..1, and a zero duration counts as finished;
        // Lodestone's easings apply their formulas to time over duration without clamping.
        double t = duration == 0 ? 1 : Math.max(0, Math.min(1, time / duration));
        return begin + change * curve.applyAsDouble(t);
    }
}
