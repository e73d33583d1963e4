// Stand-in for Minecraft's AABB: an axis-aligned box with double bounds.
package net.minecraft.world.phys;

import java.util.Optional;
import net.minecraft.core.BlockPos;

public class AABB {
    public final double f_82288_, f_82289_, f_82290_, f_82291_, f_82292_, f_82293_;
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public AABB(double x0, double y0, double z0, double x1, double y1, double z1) {
        f_82288_ = minX = Math.min(x0, x1); f_82289_ = minY = Math.min(y0, y1); f_82290_ = minZ = Math.min(z0, z1);
        f_82291_ = maxX = Math.max(x0, x1); f_82292_ = maxY = Math.max(y0, y1); f_82293_ = maxZ = Math.max(z0, z1);
    }
    public AABB(BlockPos p) { this(p.getX(), p.getY(), p.getZ(), p.getX() + 1, p.getY() + 1, p.getZ() + 1); }
    public AABB(BlockPos a, BlockPos b) { this(a.getX(), a.getY(), a.getZ(), b.getX(), b.getY(), b.getZ()); }
    public AABB(Vec3 a, Vec3 b) { this(a.x, a.y, a.z, b.x, b.y, b.z); }


    public AABB m_82377_(double dx, double dy, double dz) { return new AABB(minX - dx, minY - dy, minZ - dz, maxX + dx, maxY + dy, maxZ + dz); }
    public AABB m_82400_(double d) { return m_82377_(d, d, d); }
    public AABB m_82386_(double dx, double dy, double dz) { return new AABB(minX + dx, minY + dy, minZ + dz, maxX + dx, maxY + dy, maxZ + dz); }
    public AABB move(double dx, double dy, double dz) { return m_82386_(dx, dy, dz); }
    public AABB m_82383_(Vec3 v) { return m_82386_(v.x, v.y, v.z); }
    public AABB move(Vec3 v) { return m_82383_(v); }
    public AABB m_82338_(BlockPos p) { return m_82386_(p.getX(), p.getY(), p.getZ()); }
    public AABB m_82363_(double dx, double dy, double dz) {
        return new AABB(dx < 0 ? minX + dx : minX, dy < 0 ? minY + dy : minY, dz < 0 ? minZ + dz : minZ,
                dx > 0 ? maxX + dx : maxX, dy > 0 ? maxY + dy : maxY, dz > 0 ? maxZ + dz : maxZ);
    }
    public AABB m_82369_(Vec3 v) { return m_82363_(v.x, v.y, v.z); }

    public boolean m_82314_(double x0, double y0, double z0, double x1, double y1, double z1) { return minX < x1 && maxX > x0 && minY < y1 && maxY > y0 && minZ < z1 && maxZ > z0; }
    public boolean m_82381_(AABB o) { return m_82314_(o.minX, o.minY, o.minZ, o.maxX, o.maxY, o.maxZ); }
    public boolean intersects(AABB o) { return m_82381_(o); }
    public boolean m_82393_(double x, double y, double z) { return x >= minX && x < maxX && y >= minY && y < maxY && z >= minZ && z < maxZ; }
    public boolean m_82390_(Vec3 v) { return m_82393_(v.x, v.y, v.z); }
    public boolean contains(Vec3 v) { return m_82390_(v); }
    public boolean contains(double x, double y, double z) { return m_82393_(x, y, z); }

    public Vec3 m_82399_() { return new Vec3((minX + maxX) / 2, (minY + maxY) / 2, (minZ + maxZ) / 2); }

    /** Where the segment from a to b first enters the box, if it does. */
    public Optional<Vec3> m_82371_(Vec3 a, Vec3 b) {
        // A segment that starts inside the box gives its start point here, since t0 stays 0; the
        // game's clip only counts a face crossed from outside, so it gives empty then.
        double t0 = 0, t1 = 1;
        double[] o = {a.x, a.y, a.z}, d = {b.x - a.x, b.y - a.y, b.z - a.z}, lo = {minX, minY, minZ}, hi = {maxX, maxY, maxZ};
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1e-12) { if (o[i] < lo[i] || o[i] > hi[i]) return Optional.empty(); continue; }
            double ta = (lo[i] - o[i]) / d[i], tb = (hi[i] - o[i]) / d[i];
            t0 = Math.max(t0, Math.min(ta, tb)); t1 = Math.min(t1, Math.max(ta, tb));
            if (t0 > t1) return Optional.empty();
        }
        return Optional.of(a.m_165921_(b, t0));
    }

    @Override public boolean equals(Object o) { return o instanceof AABB b && b.minX == minX && b.minY == minY && b.minZ == minZ && b.maxX == maxX && b.maxY == maxY && b.maxZ == maxZ; }
    @Override public int hashCode() { return java.util.Objects.hash(minX, minY, minZ, maxX, maxY, maxZ); }
    @Override public String toString() { return "AABB[" + minX + ", " + minY + ", " + minZ + "] -> [" + maxX + ", " + maxY + ", " + maxZ + "]"; }
}
