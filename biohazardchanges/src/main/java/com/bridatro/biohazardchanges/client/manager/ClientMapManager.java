/*
 * Holds client-side flags for whether the map and radar are allowed. Getters report the stored
 * flags only while XAERO_COMPAT_ENABLED is on, and report both as allowed otherwise.
 */
package com.bridatro.biohazardchanges.client.manager;

import com.bridatro.biohazardchanges.BiohazardConfig;

public class ClientMapManager {
    /**
     * Both flags start false, so with compat enabled the map and radar stay disallowed until a
     * setter runs.
     */
    private static boolean mapAllowed = false;
    private static boolean radarAllowed = false;

    public static void setMapAllowed(boolean allowed) {
        mapAllowed = allowed;
    }

    public static boolean isMapAllowed() {
        if (!BiohazardConfig.XAERO_COMPAT_ENABLED.get()) {
            return true;
        }

        return mapAllowed;
    }

    public static void setRadarAllowed(boolean allowed) {
        radarAllowed = allowed;
    }

    public static boolean isRadarAllowed() {
        if (!BiohazardConfig.XAERO_COMPAT_ENABLED.get()) {
            return true;
        }

        return radarAllowed;
    }
}
