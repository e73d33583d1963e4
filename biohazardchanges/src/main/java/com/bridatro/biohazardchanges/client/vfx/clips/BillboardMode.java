/*
 * Chooses how TextureRenderClip orients its quad relative to the camera.
 */
package com.bridatro.biohazardchanges.client.vfx.clips;

public enum BillboardMode {
    NONE,
    SPHERICAL,
    CYLINDRICAL
}
