// Stand-in for Lodestone's ColorParticleData: a particle's colour from start to end (RGB in 0..1).
package team.lodestar.lodestone.systems.particle.data.color;

import java.awt.Color;

import team.lodestar.lodestone.systems.easing.Easing;

/**
 * This class only holds the two colours and their easing, and nothing here blends them over a
 * particle's life, as Lodestone's class does.
 */
public class ColorParticleData {
    public final float r1, g1, b1, r2, g2, b2;
    public final float coefficient;
    public final Easing colorCurveEasing;

    protected ColorParticleData(float r1, float g1, float b1, float r2, float g2, float b2, float coefficient, Easing easing) {
        this.r1 = r1; this.g1 = g1; this.b1 = b1;
        this.r2 = r2; this.g2 = g2; this.b2 = b2;
        this.coefficient = coefficient;
        this.colorCurveEasing = easing;
    }

    public static Builder create(float r, float g, float b) { return new Builder(r, g, b, r, g, b); }

    public static Builder create(Color start, Color end) {
        return new Builder(start.getRed() / 255f, start.getGreen() / 255f, start.getBlue() / 255f,
                end.getRed() / 255f, end.getGreen() / 255f, end.getBlue() / 255f);
    }

    public static class Builder {
        private final float r1, g1, b1, r2, g2, b2;
        private float coefficient = 1f;
        private Easing easing = Easing.LINEAR;

        Builder(float r1, float g1, float b1, float r2, float g2, float b2) {
            this.r1 = r1; this.g1 = g1; this.b1 = b1;
            this.r2 = r2; this.g2 = g2; this.b2 = b2;
        }

        public Builder setCoefficient(float coefficient) {
            this.coefficient = coefficient;
            return this;
        }

        public Builder setEasing(Easing easing) {
            this.easing = easing;
            return this;
        }

        public ColorParticleData build() {
            return new ColorParticleData(r1, g1, b1, r2, g2, b2, coefficient, easing);
        }
    }
}
