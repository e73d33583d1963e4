// Stand-in for Lodestone's GenericParticleData: a value a particle moves through over its life (start, middle, end).
package team.lodestar.lodestone.systems.particle.data;

import team.lodestar.lodestone.systems.easing.Easing;

/**
 * This class only holds the values and easings, and nothing here works out the value at a point in
 * a particle's life, as Lodestone's class does.
 */
public class GenericParticleData {
    public final float startingValue, middleValue, endingValue;
    public final float coefficient;
    public final Easing startToMiddleEasing, middleToEndEasing;

    protected GenericParticleData(float startingValue, float middleValue, float endingValue, float coefficient,
                                  Easing startToMiddleEasing, Easing middleToEndEasing) {
        this.startingValue = startingValue;
        this.middleValue = middleValue;
        this.endingValue = endingValue;
        this.coefficient = coefficient;
        this.startToMiddleEasing = startToMiddleEasing;
        this.middleToEndEasing = middleToEndEasing;
    }

    public boolean isTrinary() { return !Float.isNaN(middleValue); }

    public static Builder create(float value) { return new Builder(value, Float.NaN, value); }

    public static Builder create(float startingValue, float endingValue) { return new Builder(startingValue, Float.NaN, endingValue); }

    public static Builder create(float startingValue, float middleValue, float endingValue) { return new Builder(startingValue, middleValue, endingValue); }

    public static class Builder {
        protected final float startingValue, middleValue, endingValue;
        protected float coefficient = 1f;
        protected Easing startToMiddleEasing = Easing.LINEAR, middleToEndEasing = Easing.LINEAR;

        protected Builder(float startingValue, float middleValue, float endingValue) {
            this.startingValue = startingValue;
            this.middleValue = middleValue;
            this.endingValue = endingValue;
        }

        public Builder setCoefficient(float coefficient) {
            this.coefficient = coefficient;
            return this;
        }

        public Builder setEasing(Easing easing) {
            return setEasing(easing, easing);
        }

        public Builder setEasing(Easing startToMiddleEasing, Easing middleToEndEasing) {
            this.startToMiddleEasing = startToMiddleEasing;
            this.middleToEndEasing = middleToEndEasing;
            return this;
        }

        public GenericParticleData build() {
            return new GenericParticleData(startingValue, middleValue, endingValue, coefficient, startToMiddleEasing, middleToEndEasing);
        }
    }
}
