// Stand-in for Mojang's Axis: rotations about a unit axis as JOML quaternions.
package com.mojang.math;

import org.joml.Quaternionf;
import org.joml.Vector3f;

@FunctionalInterface
public interface Axis {
    Axis f_252529_ = of(1, 0, 0);
    Axis f_252436_ = of(0, 1, 0);
    Axis f_252403_ = of(0, 0, 1);

    static Axis of(float x, float y, float z) {
        Vector3f axis = new Vector3f(x, y, z);
        return radians -> new Quaternionf().rotationAxis(radians, axis);
    }

    Quaternionf m_252961_(float radians);

    default Quaternionf m_252977_(float degrees) { return m_252961_((float) Math.toRadians(degrees)); }
}
