// Stand-in for Minecraft's Vec3: an immutable double vector with the usual math.
package net.minecraft.world.phys;

import net.minecraft.core.Direction;
import net.minecraft.core.Position;
import net.minecraft.core.Vec3i;

public class Vec3 implements Position {
    public static final Vec3 f_82478_ = new Vec3(0, 0, 0);
    public static final Vec3 ZERO = f_82478_;
    public final double f_82479_, f_82480_, f_82481_;
    public final double x, y, z;

    public Vec3(double x, double y, double z) { this.f_82479_ = this.x = x; this.f_82480_ = this.y = y; this.f_82481_ = this.z = z; }

    public static Vec3 m_82512_(Vec3i v) { return new Vec3(v.getX() + 0.5, v.getY() + 0.5, v.getZ() + 0.5); }
    public static Vec3 m_82528_(Vec3i v) { return new Vec3(v.getX(), v.getY(), v.getZ()); }
    /**
     * Uses exact Math trig, so results can differ slightly in the last bits from the game, whose
     * version reads a sine lookup table.
     */
    public static Vec3 m_82498_(float xRot, float yRot) {
        float yc = (float) Math.cos(-yRot * (Math.PI / 180) - Math.PI), ys = (float) Math.sin(-yRot * (Math.PI / 180) - Math.PI);
        float xc = (float) -Math.cos(-xRot * (Math.PI / 180)), xs = (float) Math.sin(-xRot * (Math.PI / 180));
        return new Vec3(ys * xc, xs, yc * xc);
    }

    @Override public double m_7096_() { return x; }
    @Override public double m_7098_() { return y; }
    @Override public double m_7094_() { return z; }
    public double x() { return x; }
    public double y() { return y; }
    public double z() { return z; }

    public Vec3 m_82549_(Vec3 o) { return m_82520_(o.x, o.y, o.z); }
    public Vec3 add(Vec3 o) { return m_82549_(o); }
    public Vec3 m_82520_(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }
    public Vec3 add(double dx, double dy, double dz) { return m_82520_(dx, dy, dz); }
    public Vec3 m_82546_(Vec3 o) { return m_82492_(o.x, o.y, o.z); }
    public Vec3 m_82492_(double dx, double dy, double dz) { return m_82520_(-dx, -dy, -dz); }
    public Vec3 m_82490_(double f) { return new Vec3(x * f, y * f, z * f); }
    public Vec3 scale(double f) { return m_82490_(f); }
    public Vec3 m_82542_(double fx, double fy, double fz) { return new Vec3(x * fx, y * fy, z * fz); }
    public Vec3 m_82541_() { double l = m_82553_(); return l < 1.0E-4 ? f_82478_ : new Vec3(x / l, y / l, z / l); }
    public Vec3 normalize() { return m_82541_(); }
    public double m_82526_(Vec3 o) { return x * o.x + y * o.y + z * o.z; }
    public Vec3 m_82537_(Vec3 o) { return new Vec3(y * o.z - z * o.y, z * o.x - x * o.z, x * o.y - y * o.x); }
    public Vec3 cross(Vec3 o) { return m_82537_(o); }
    public double m_82553_() { return Math.sqrt(m_82556_()); }
    public double length() { return m_82553_(); }
    public double m_82556_() { return x * x + y * y + z * z; }
    public double m_82557_(Vec3 o) { double dx = o.x - x, dy = o.y - y, dz = o.z - z; return dx * dx + dy * dy + dz * dz; }
    public double distanceToSqr(Vec3 o) { return m_82557_(o); }
    public Vec3 m_165921_(Vec3 o, double t) { return new Vec3(x + (o.x - x) * t, y + (o.y - y) * t, z + (o.z - z) * t); }
    public Vec3 lerp(Vec3 o, double t) { return m_165921_(o, t); }

    @Override public boolean equals(Object o) { return o instanceof Vec3 v && Double.compare(v.x, x) == 0 && Double.compare(v.y, y) == 0 && Double.compare(v.z, z) == 0; }
    @Override public int hashCode() { return java.util.Objects.hash(x, y, z); }
    @Override public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
