package com.bridatro.biohazardchanges.client.render.blockentity;

/**
 * An enum to specify the different frame styles for mega doors.
 */
public enum DoorFrameType {
    /**
     * The frame flags choose how far from the door the mega door renderer samples light.
     */
    NONE(false, false),        // The Blast Door has no static frame.
    TOP_ONLY(true, false),  // The Swinging Door has only a top beam.
    /**
     * Only hasBottom and an exact FULL_FRAME match affect the light sample offsets.
     */
    FULL_FRAME(true, true);   // The Lifting Door has a top and bottom frame.

    private final boolean hasTop;
    private final boolean hasBottom;

    DoorFrameType(boolean hasTop, boolean hasBottom) {
        this.hasTop = hasTop;
        this.hasBottom = hasBottom;
    }

    public boolean hasTop() {
        return hasTop;
    }

    public boolean hasBottom() {
        return hasBottom;
    }
}
