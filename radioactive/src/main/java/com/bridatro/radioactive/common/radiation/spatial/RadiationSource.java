package com.bridatro.radioactive.common.radiation.spatial;

import com.evlato.rtree.geometry.Geometry;
import com.evlato.rtree.geometry.Rectangle;

import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.Vec3;

/*───────────────────────────────────────────────────────────────────────────*
 *  Spatial index primitives                                                 *
 *───────────────────────────────────────────────────────────────────────── */

/**
 * Single in‑R‑tree entry that represents anything that can emit radiation.
 * <p>
 * Three flavours are supported:
 * <ul>
 *   <li><b>Block</b> – unit‑cube bounding box, fast inverse‑square attenuation.</li>
 *   <li><b>Chunk (static)</b> – whole‑column bounding box, constant intensity.</li>
 *   <li><b>Chunk (dynamic)</b> – whole‑column bounding box, constant intensity.</li>
 * </ul>
 */
public record RadiationSource(
        float strength,
        Attenuation law,
        Rectangle bounds
                             ) implements Geometry {

    /*──────────────── factory helpers ────────────────*/

    /**
     * Creates a block‑level source with inverse‑square attenuation.
     */
    public static RadiationSource block(BlockPos p, float strength) {
        // The box spans one block, from the block's integer corner to corner + 1 on each axis, so
        // a position inside the block is at distance 0.
        var b = Rectangle.create(p.m_123341_(), p.m_123342_(), p.m_123343_(),
                p.m_123341_() + 1, p.m_123342_() + 1, p.m_123343_() + 1);
        return new RadiationSource(strength, Attenuation.FAST_INV_SQ, b);
    }

    /**
     * Creates a *static* chunk‑level source (structure with known rad‑values).
     */
    public static RadiationSource structure(ChunkPos c, float strength) {
        // The column covers Y -2032 to 2032, the most any level's height can span, and max X/Z
        // gets + 1 so the box reaches the far edge of the last block column.
        var b = Rectangle.create(c.m_45604_(), -2032.0, c.m_45605_(),
                c.m_45608_() + 1, 2032.0, c.m_45609_() + 1);
        return new RadiationSource(strength, Attenuation.CONSTANT, b);
    }

    /**
     * Creates a *dynamic* chunk‑level source covering the whole chunk column.
     */
    public static RadiationSource dynamicChunk(ChunkPos c, float strength) {
        // Same box and law as structure(); the two factories differ only in name, so the resulting
        // sources are equal when strength matches.
        var b = Rectangle.create(c.m_45604_(), -2032.0, c.m_45605_(),
                c.m_45608_() + 1, 2032.0, c.m_45609_() + 1);
        return new RadiationSource(strength, Attenuation.CONSTANT, b);
    }

    /*──────────────── instance API ────────────────*/

    /**
     * Returns the radiation *contribution* at {@code pos}, attenuated by the
     * distance from {@code pos} to the nearest point of the bounding box.
     */
    public float contribution(Vec3 pos) {
        var mins = bounds.mins();
        var maxes = bounds.maxes();

        // Per-axis gap to the box: 0 when the coordinate lies between min and max, else the
        // distance to the nearer face.
        double dx = pos.f_82479_ < mins[0] ? mins[0] - pos.f_82479_ : pos.f_82479_ > maxes[0] ? pos.f_82479_ - maxes[0] : 0;
        double dy = pos.f_82480_ < mins[1] ? mins[1] - pos.f_82480_ : pos.f_82480_ > maxes[1] ? pos.f_82480_ - maxes[1] : 0;
        double dz = pos.f_82481_ < mins[2] ? mins[2] - pos.f_82481_ : pos.f_82481_ > maxes[2] ? pos.f_82481_ - maxes[2] : 0;

        // Euclidean distance to the nearest box point; e.g. gaps 3, 4, 0 give d = 5, and any point
        // inside the box gives d = 0.
        double d = Math.sqrt(dx * dx + dy * dy + dz * dz);
        return law.apply(strength, d);
    }

    /*──────────────── Geometry impl ────────────────*/
    @Override public Rectangle mbr()                            { return bounds; }
    @Override public boolean           intersects(Rectangle r)      { return bounds.intersects(r); }
    @Override public double            distance(Rectangle r)        { return bounds.distance(r); }
    @Override public int               dimensions()                 { return 3; }

    /*──────────────── equals / hashCode ────────────────*/
    @Override public boolean equals(Object o) {
        // Strength is compared with Float.compare, so removal only finds an entry built from the
        // bit-identical float that was added.
        return this == o ||
                (o instanceof RadiationSource rs &&
                        Float.compare(rs.strength, strength) == 0 &&
                        law == rs.law &&
                        bounds.equals(rs.bounds));
    }
    /**
     * Hashes the same three fields that equals compares, keeping equal sources in the same hash
     * bucket.
     */
    @Override public int    hashCode()                         { return Objects.hash(strength, law, bounds); }
}
