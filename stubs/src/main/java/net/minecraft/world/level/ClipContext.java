// Stand-in for Minecraft's ClipContext: a ray and which block shapes it stops at.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ClipContext {
    private final Vec3 from, to;
    private final Block block;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) { this.from = from; this.to = to; this.block = block; }

    public Vec3 m_45702_() { return from; }
    public Vec3 m_45693_() { return to; }
    public VoxelShape m_45694_(BlockState state, BlockGetter level, BlockPos pos) {
        // VISUAL falls back to the outline shape and the entity is ignored, unlike Minecraft.
        return block == Block.COLLIDER ? state.m_60742_(level, pos, CollisionContext.m_82749_()) : state.m_60651_(level, pos, CollisionContext.m_82749_());
    }

    public enum Block { COLLIDER, OUTLINE, VISUAL }
    public enum Fluid { NONE, SOURCE_ONLY, ANY }
}
