// Stand-in for Lodestone's ScreenshakeInstance: a camera shake's duration, intensities and easings.
package team.lodestar.lodestone.systems.screenshake;

import team.lodestar.lodestone.systems.easing.Easing;

/**
 * This class only stores settings; Lodestone's class also works out the shake intensity each tick.
 */
public class ScreenshakeInstance {
    public final int duration;
    public int progress;
    public float intensity1, intensity2, intensity3;
    public Easing intensityCurveStartEasing = Easing.LINEAR, intensityCurveEndEasing = Easing.LINEAR;

    public ScreenshakeInstance(int duration) {
        this.duration = duration;
    }

    public ScreenshakeInstance setIntensity(float intensity1, float intensity2, float intensity3) {
        this.intensity1 = intensity1;
        this.intensity2 = intensity2;
        this.intensity3 = intensity3;
        return this;
    }

    public ScreenshakeInstance setEasing(Easing start, Easing end) {
        this.intensityCurveStartEasing = start;
        this.intensityCurveEndEasing = end;
        return this;
    }
}
