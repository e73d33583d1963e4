// Stand-in for Minecraft's BlockBehaviour: the overridable block behaviour and the block's Properties.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties f_60439_;
    protected final boolean f_60445_;

    protected BlockBehaviour(Properties properties) { this.f_60439_ = properties; this.f_60445_ = properties.hasCollision; }


    public Properties properties() { return f_60439_; }

    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {}
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        if (state.m_155947_() && !state.m_60713_(newState.m_60734_())) level.m_46747_(pos);
    }
    public void m_6861_(BlockState state, Level level, BlockPos pos, net.minecraft.world.level.block.Block neighbor, BlockPos neighborPos, boolean isMoving) {}
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { return InteractionResult.PASS; }
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {}

    public boolean m_7898_(BlockState state, net.minecraft.world.level.LevelReader level, BlockPos pos) { return true; }
    /**
     * Ignores the placement context, whereas Minecraft also refuses replacement when the held item
     * is this block's own item.
     */
    public boolean m_6864_(BlockState state, net.minecraft.world.item.context.BlockPlaceContext ctx) { return state.m_247087_(); }
    public boolean m_7899_(BlockState state) { return false; }
    public int getLightEmission(BlockState state, BlockGetter level, BlockPos pos) { return f_60439_.lightEmission.applyAsInt(state); }
    public int m_6378_(BlockState state, BlockGetter level, BlockPos pos, Direction side) { return 0; }
    public int m_6376_(BlockState state, BlockGetter level, BlockPos pos, Direction side) { return 0; }
    public boolean m_7278_(BlockState state) { return false; }
    public int m_6782_(BlockState state, Level level, BlockPos pos) { return 0; }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Shapes.m_83144_(); }
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return f_60445_ ? state.m_60651_(level, pos, context) : Shapes.m_83040_(); }
    public VoxelShape m_6079_(BlockState state, BlockGetter level, BlockPos pos) { return state.m_60808_(level, pos); }
    /**
     * Depends only on the occlusion flag, whereas Minecraft checks that the shape is not a full
     * block and that no fluid is present.
     */
    public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) { return !f_60439_.canOcclude; }
    /**
     * Minecraft returns the level's maximum only for solid-render blocks, and otherwise 0 if
     * skylight passes down and 1 if not.
     */
    public int m_7753_(BlockState state, BlockGetter level, BlockPos pos) { return f_60439_.canOcclude ? 15 : 0; }
    /**
     * Fixed at 1.0, whereas Minecraft gives 0.2 for blocks whose collision shape is a full block.
     */
    public float m_7749_(BlockState state, BlockGetter level, BlockPos pos) { return 1.0f; }
    public boolean m_7923_(BlockState state) { return false; }
    /**
     * Always false, whereas Minecraft allows land and air pathing through blocks without a full
     * collision shape and water pathing through water.
     */
    public boolean m_7357_(BlockState state, BlockGetter level, BlockPos pos, PathComputationType type) { return false; }
    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }
    public BlockState m_6843_(BlockState state, Rotation rotation) { return state; }
    public BlockState m_6943_(BlockState state, Mirror mirror) { return state; }

    public static class Properties {
        float destroyTime, explosionResistance;
        boolean requiresCorrectToolForDrops, canOcclude = true, hasCollision = true, replaceable;
        ToIntFunction<BlockState> lightEmission = s -> 0;

        public static Properties m_284310_() { return new Properties(); }
        public static Properties of() { return m_284310_(); }
        public static Properties m_60926_(BlockBehaviour block) {
            Properties o = block.f_60439_, p = new Properties();
            p.destroyTime = o.destroyTime; p.explosionResistance = o.explosionResistance; p.requiresCorrectToolForDrops = o.requiresCorrectToolForDrops;
            p.canOcclude = o.canOcclude; p.hasCollision = o.hasCollision; p.replaceable = o.replaceable; p.lightEmission = o.lightEmission;
            return p;
        }
        public Properties m_60913_(float destroyTime, float resistance) { this.destroyTime = destroyTime; this.explosionResistance = Math.max(0, resistance); return this; }
        public Properties m_60978_(float strength) { return m_60913_(strength, strength); }
        public Properties m_155954_(float destroyTime) { this.destroyTime = destroyTime; return this; }
        public Properties m_155956_(float resistance) { this.explosionResistance = Math.max(0, resistance); return this; }
        public Properties m_60999_() { this.requiresCorrectToolForDrops = true; return this; }
        public Properties m_60955_() { this.canOcclude = false; return this; }
        public Properties m_60910_() { this.hasCollision = false; this.canOcclude = false; return this; }
        public Properties m_280170_() { this.replaceable = true; return this; }
        public Properties m_60953_(ToIntFunction<BlockState> light) { this.lightEmission = light; return this; }

        public float destroyTime() { return destroyTime; }
        public float explosionResistance() { return explosionResistance; }
        public boolean requiresCorrectToolForDrops() { return requiresCorrectToolForDrops; }
        public boolean canOcclude() { return canOcclude; }
        public boolean hasCollision() { return hasCollision; }
        public boolean replaceable() { return replaceable; }

    }
}
