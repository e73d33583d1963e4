// Stand-in for Minecraft's Direction: the six block faces with their axis and step.
package net.minecraft.core;

import java.util.Arrays;
import java.util.Locale;
import java.util.function.Predicate;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.phys.Vec3;

public enum Direction implements StringRepresentable {
    DOWN(0, -1, 0, Axis.Y, 1), UP(0, 1, 0, Axis.Y, 0), NORTH(0, 0, -1, Axis.Z, 3),
    SOUTH(0, 0, 1, Axis.Z, 2), WEST(-1, 0, 0, Axis.X, 5), EAST(1, 0, 0, Axis.X, 4);

    private final int dx, dy, dz, opposite;
    private final Axis axis;

    Direction(int dx, int dy, int dz, Axis axis, int opposite) { this.dx = dx; this.dy = dy; this.dz = dz; this.axis = axis; this.opposite = opposite; }

    public int m_122429_() { return dx; }
    public int m_122430_() { return dy; }
    public int m_122431_() { return dz; }
    public Vec3i m_122436_() { return new Vec3i(dx, dy, dz); }
    public Axis m_122434_() { return axis; }
    public Direction m_122424_() { return values()[opposite]; }
    public String m_122433_() { return name().toLowerCase(Locale.ROOT); }
    public String getName() { return m_122433_(); }
    @Override public String m_7912_() { return m_122433_(); }

    /** Clockwise around Y, seen from above: NORTH -> EAST -> SOUTH -> WEST. */
    public Direction m_122427_() {
        return switch (this) { case NORTH -> EAST; case EAST -> SOUTH; case SOUTH -> WEST; case WEST -> NORTH; default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this); };
    }
    public Direction m_122428_() { return m_122427_().m_122424_(); }

    /**
     * Negative indices wrap with floorMod here, so -1 gives EAST; Minecraft takes the absolute
     * remainder, so -1 gives WEST.
     */
    public static Direction m_122407_(int i) { return new Direction[]{SOUTH, WEST, NORTH, EAST}[Math.floorMod(i, 4)]; }
    public static Direction m_122364_(double yRot) { return m_122407_((int) Math.floor(yRot / 90.0 + 0.5) & 3); }

    public static Direction m_122372_(float x, float y, float z) { return getNearest(x, y, z); }
    public static Direction getNearest(double x, double y, double z) {
        // Starting from negative infinity, a zero vector gives DOWN, the first direction;
        // Minecraft starts at the smallest positive float, so zero gives NORTH.
        Direction best = NORTH; double bestDot = Double.NEGATIVE_INFINITY;
        for (Direction d : values()) { double dot = x * d.dx + y * d.dy + z * d.dz; if (dot > bestDot) { bestDot = dot; best = d; } }
        return best;
    }
    public static Direction getNearest(Vec3 v) { return getNearest(v.f_82479_, v.f_82480_, v.f_82481_); }

    /** The six directions, nearest to where the entity looks first. */
    public static Direction[] m_122382_(net.minecraft.world.entity.Entity e) {
        Vec3 look = e.m_20154_();
        return java.util.Arrays.stream(values()).sorted(java.util.Comparator.comparingDouble(d -> -(look.x * d.dx + look.y * d.dy + look.z * d.dz))).toArray(Direction[]::new);
    }


    public enum Axis implements StringRepresentable, Predicate<Direction> {
        X, Y, Z;
        public boolean m_122478_() { return this != Y; }
        public boolean m_122479_() { return this == Y; }
        public String m_122477_() { return name().toLowerCase(Locale.ROOT); }
        @Override public String m_7912_() { return m_122477_(); }
        @Override public boolean test(Direction d) { return d != null && d.m_122434_() == this; }
    }

    public enum Plane implements Iterable<Direction>, Predicate<Direction> {
        HORIZONTAL(NORTH, EAST, SOUTH, WEST), VERTICAL(UP, DOWN);
        private final Direction[] faces;
        Plane(Direction... faces) { this.faces = faces; }
        @Override public java.util.Iterator<Direction> iterator() { return Arrays.asList(faces).iterator(); }
        @Override public boolean test(Direction d) { return d != null && Arrays.asList(faces).contains(d); }
    }
}
