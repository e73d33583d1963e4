/*
 * Receives the latest stored radiation, exposure rate and effective rate for a HUD element.
 */
package com.bridatro.radioactive.client.overlay;

public interface IRadiationUIUpdater {
    void update(float storedRadiation, float exposureRate, float effectiveRate);
}
