// Stand-in for Minecraft's BlockPos: an immutable block position, with a mutable variant.
package net.minecraft.core;

import java.util.Iterator;
import java.util.NoSuchElementException;
import net.minecraft.world.phys.Vec3;

public class BlockPos extends Vec3i {
    public static final BlockPos f_121853_ = new BlockPos(0, 0, 0), ZERO = f_121853_;

    public BlockPos(int x, int y, int z) { super(x, y, z); }
    public BlockPos(Vec3i v) { this(v.getX(), v.getY(), v.getZ()); }

    public static BlockPos m_274561_(double x, double y, double z) { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public static BlockPos m_274446_(Position p) { return m_274561_(p.m_7096_(), p.m_7098_(), p.m_7094_()); }

    public long m_121878_() { return asLong(getX(), getY(), getZ()); }
    public long asLong() { return m_121878_(); }
    public static long asLong(int x, int y, int z) { return ((long) (x & 0x3FFFFFF) << 38) | ((long) (z & 0x3FFFFFF) << 12) | (y & 0xFFF); }
    public static BlockPos m_122022_(long l) { return new BlockPos((int) (l >> 38), (int) (l << 52 >> 52), (int) (l << 26 >> 38)); }
    public static BlockPos of(long l) { return m_122022_(l); }

    public BlockPos m_7918_(int dx, int dy, int dz) { return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(getX() + dx, getY() + dy, getZ() + dz); }
    public BlockPos m_121955_(Vec3i v) { return m_7918_(v.getX(), v.getY(), v.getZ()); }
    public BlockPos m_121996_(Vec3i v) { return m_7918_(-v.getX(), -v.getY(), -v.getZ()); }
    public BlockPos m_5484_(Direction d, int n) { return m_7918_(d.m_122429_() * n, d.m_122430_() * n, d.m_122431_() * n); }
    public BlockPos m_121945_(Direction d) { return m_5484_(d, 1); }
    public BlockPos m_7494_() { return m_6630_(1); }
    public BlockPos m_6630_(int n) { return m_7918_(0, n, 0); }
    public BlockPos m_7495_() { return m_6625_(1); }
    public BlockPos m_6625_(int n) { return m_7918_(0, -n, 0); }
    public BlockPos m_122012_() { return m_121945_(Direction.NORTH); }
    public BlockPos m_122019_() { return m_121945_(Direction.SOUTH); }
    public BlockPos m_122024_() { return m_121945_(Direction.WEST); }
    public BlockPos m_122029_() { return m_121945_(Direction.EAST); }
    public BlockPos m_7949_() { return this; }
    public MutableBlockPos m_122032_() { return new MutableBlockPos(getX(), getY(), getZ()); }

    public Vec3 m_252807_() { return new Vec3(getX() + 0.5, getY() + 0.5, getZ() + 0.5); }

    /** Every position in the box between a and b, inclusive; the same mutable position is reused. */
    public static Iterable<BlockPos> m_121940_(BlockPos a, BlockPos b) {
        return m_121976_(Math.min(a.getX(), b.getX()), Math.min(a.getY(), b.getY()), Math.min(a.getZ(), b.getZ()),
                Math.max(a.getX(), b.getX()), Math.max(a.getY(), b.getY()), Math.max(a.getZ(), b.getZ()));
    }
    /** count random positions within radius of center (on each axis); the same mutable position is reused. */
    public static Iterable<BlockPos> m_235650_(net.minecraft.util.RandomSource random, int count, BlockPos center, int radius) {
        return () -> new Iterator<>() {
            final MutableBlockPos cur = new MutableBlockPos();
            int left = count;
            public boolean hasNext() { return left > 0; }
            public BlockPos next() {
                if (left-- <= 0) throw new NoSuchElementException();
                return cur.m_122178_(center.getX() + random.m_188503_(2 * radius + 1) - radius, center.getY() + random.m_188503_(2 * radius + 1) - radius, center.getZ() + random.m_188503_(2 * radius + 1) - radius);
            }
        };
    }
    public static Iterable<BlockPos> m_121976_(int x0, int y0, int z0, int x1, int y1, int z1) {
        return () -> new Iterator<>() {
            final MutableBlockPos cur = new MutableBlockPos();
            int i = 0;
            final int sx = x1 - x0 + 1, sy = y1 - y0 + 1, total = sx * sy * (z1 - z0 + 1);
            public boolean hasNext() { return i < total; }
            public BlockPos next() {
                if (i >= total) throw new NoSuchElementException();
                int ix = i % sx, iy = (i / sx) % sy, iz = i / sx / sy; i++;
                return cur.m_122178_(x0 + ix, y0 + iy, z0 + iz);
            }
        };
    }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() { super(0, 0, 0); }
        public MutableBlockPos(int x, int y, int z) { super(x, y, z); }
        public MutableBlockPos(double x, double y, double z) { super((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

        public MutableBlockPos m_122178_(int x, int y, int z) { this.x = x; this.y = y; this.z = z; return this; }
        public MutableBlockPos set(int x, int y, int z) { return m_122178_(x, y, z); }
        public MutableBlockPos m_122169_(double x, double y, double z) { return m_122178_((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
        public MutableBlockPos m_122190_(Vec3i v) { return m_122178_(v.getX(), v.getY(), v.getZ()); }
        public MutableBlockPos set(Vec3i v) { return m_122190_(v); }
        public MutableBlockPos m_122173_(Direction d) { return m_122175_(d, 1); }
        public MutableBlockPos m_122175_(Direction d, int n) { return m_122178_(x + d.m_122429_() * n, y + d.m_122430_() * n, z + d.m_122431_() * n); }
        public MutableBlockPos move(Direction d) { return m_122173_(d); }
        public MutableBlockPos m_122184_(int dx, int dy, int dz) { return m_122178_(x + dx, y + dy, z + dz); }
        public MutableBlockPos move(int dx, int dy, int dz) { return m_122184_(dx, dy, dz); }
        @Override public BlockPos m_7918_(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }
        @Override public BlockPos m_7949_() { return new BlockPos(x, y, z); }
    }
}
