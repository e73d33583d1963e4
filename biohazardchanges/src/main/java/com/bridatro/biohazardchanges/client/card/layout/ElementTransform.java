/*
 * Plain holder for one element's x, y and z offsets and its scale, which Gson reads and writes
 * through the public fields and the no-argument constructor.
 */
package com.bridatro.biohazardchanges.client.card.layout;

public class ElementTransform {
    public Float x;
    public Float y;
    public Float z;
    public Float scale;

    public ElementTransform() {}

    public ElementTransform(Float x, Float y, Float z, Float scale) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.scale = scale;
    }

    /**
     * Scale stays null here; the boxed fields allow unset values, which the manager's Gson leaves
     * out of the saved JSON.
     */
    public static ElementTransform ofXYZ(float x, float y, float z) {
        return new ElementTransform(x, y, z, null);
    }

    public static ElementTransform ofXYZS(float x, float y, float z, float scale) {
        return new ElementTransform(x, y, z, scale);
    }
}
