/*
 * Declares a radiation state holding a level, an exposure rate and a resistance, plus a tick hook
 * that advances them.
 */
package com.bridatro.radioactive.common.radiation.capabilities;

public interface IRadiationCapability {
    float getRadiation();
    void setRadiation(float radiation);
    float getExposureRate();
    void setExposureRate(float rate);
    float getResistance();
    void setResistance(float resistance);
    void tick();
}
