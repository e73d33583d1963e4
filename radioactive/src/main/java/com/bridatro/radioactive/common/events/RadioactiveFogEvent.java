package com.bridatro.radioactive.common.events;

public class RadioactiveFogEvent {

    /**
     * Shared static flag with no synchronisation. Every caller in this JVM sees the same value.
     */
    private static boolean isFogActive = false;

    // Method to check if the fog is active
    public static boolean isFogActive() {
        return isFogActive;
    }

    // Method to set the fog active state
    public static void setFogActive(boolean active) {
        isFogActive = active;
    }
}
