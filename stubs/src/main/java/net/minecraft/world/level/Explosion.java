// Stand-in for Minecraft's Explosion: a blast at a point and the blocks it will destroy.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class Explosion {
    private final Level level;
    private final Entity source;
    private final double x, y, z;
    private final float radius;
    private final List<BlockPos> toBlow = new ArrayList<>();

    public Explosion(Level level, Entity source, double x, double y, double z, float radius) { this.level = level; this.source = source; this.x = x; this.y = y; this.z = z; this.radius = radius; }

    /** Collects the non-air blocks within the radius whose blast resistance the blast overcomes. */
    public void m_46061_() {
        // Vanilla casts randomized rays and also damages entities; this stub tests every block in
        // a sphere.
        int r = (int) Math.ceil(radius);
        BlockPos c = BlockPos.m_274561_(x, y, z);
        for (BlockPos p : BlockPos.m_121976_(c.getX() - r, c.getY() - r, c.getZ() - r, c.getX() + r, c.getY() + r, c.getZ() + r)) {
            BlockState s = level.m_8055_(p);
            double d = Math.sqrt(p.m_203193_(new Vec3(x, y, z)));
            if (!s.m_60795_() && d <= radius && s.m_60734_().properties().explosionResistance() < (radius - d) * 4) toBlow.add(p.m_7949_());
        }
    }
    public List<BlockPos> m_46081_() { return toBlow; }
    public Vec3 getPosition() { return new Vec3(x, y, z); }
}
