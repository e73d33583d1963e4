/*
 * Keeps a static list of radiation HUD elements and forwards each new stored, exposure and
 * effective reading to all of them in registration order.
 */
package com.bridatro.radioactive.client.overlay;

import java.util.ArrayList;
import java.util.List;

public class GeigerUIRegistry {
    private static final List<IRadiationUIUpdater> UIs = new ArrayList<>();

    /**
     * Duplicates are kept, so an element registered twice is updated twice.
     */
    public static void register(IRadiationUIUpdater ui) {
        UIs.add(ui);
    }

    public static void updateAll(float stored, float exposure, float effective) {
        for (IRadiationUIUpdater ui : UIs) {
            ui.update(stored, exposure, effective);
        }
    }

    public static void registerAll() {
        register(GeigerOverlay.INSTANCE);
        register(VacuumTubeOverlay.INSTANCE);
    }
}
