// Stand-in for Lodestone's SpinParticleData: a particle's spin over its life.
package team.lodestar.lodestone.systems.particle.data.spin;

import team.lodestar.lodestone.systems.easing.Easing;
import team.lodestar.lodestone.systems.particle.data.GenericParticleData;

public class SpinParticleData extends GenericParticleData {
    protected SpinParticleData(float start, float middle, float end, float coefficient, Easing in, Easing out) {
        super(start, middle, end, coefficient, in, out);
    }

    public static SpinBuilder create(float value) { return new SpinBuilder(value, Float.NaN, value); }

    public static SpinBuilder create(float start, float end) { return new SpinBuilder(start, Float.NaN, end); }

    public static class SpinBuilder extends GenericParticleData.Builder {
        protected SpinBuilder(float start, float middle, float end) { super(start, middle, end); }

        @Override
        public SpinParticleData build() {
            return new SpinParticleData(startingValue, middleValue, endingValue, coefficient, startToMiddleEasing, middleToEndEasing);
        }
    }
}
