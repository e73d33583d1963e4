// Stand-in for Minecraft's BlockState: a block with property values; behaviour is asked of the block.
package net.minecraft.world.level.block.state;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState extends StateHolder<Block, BlockState> {
    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) { super(owner, values); }

    public Block m_60734_() { return owner; }
    public Block getBlock() { return owner; }
    public boolean m_60713_(Block block) { return owner == block; }
    public boolean is(Block block) { return m_60713_(block); }
    public boolean m_204336_(TagKey<Block> tag) { return owner.m_204297_().m_203656_(tag); }
    public boolean is(TagKey<Block> tag) { return m_204336_(tag); }
    /**
     * Tests the block's class, whereas Minecraft reads an air flag set through the block's
     * properties.
     */
    public boolean m_60795_() { return owner instanceof net.minecraft.world.level.block.AirBlock; }
    public boolean m_155947_() { return owner instanceof EntityBlock; }
    public float m_60800_(BlockGetter level, BlockPos pos) { return owner.properties().destroyTime(); }
    public int m_60791_() { return owner.properties().lightEmission.applyAsInt(this); }
    public int getLightEmission(BlockGetter level, BlockPos pos) { return owner.getLightEmission(this, level, pos); }

    public boolean m_60710_(net.minecraft.world.level.LevelReader level, BlockPos pos) { return owner.m_7898_(this, level, pos); }
    public boolean m_60629_(net.minecraft.world.item.context.BlockPlaceContext ctx) { return owner.m_6864_(this, ctx); }
    public boolean m_247087_() { return owner.properties().replaceable(); }
    /**
     * Minecraft instead uses the state's solidity, worked out from its shape, and also excludes
     * cobwebs and bamboo saplings.
     */
    public boolean m_280296_() { return !m_60795_() && owner.properties().hasCollision(); }
    public boolean m_60803_() { return owner.m_7899_(this); }
    public int m_60746_(BlockGetter level, BlockPos pos, Direction side) { return owner.m_6378_(this, level, pos, side); }
    public int m_60775_(BlockGetter level, BlockPos pos, Direction side) { return owner.m_6376_(this, level, pos, side); }

    public VoxelShape m_60808_(BlockGetter level, BlockPos pos) { return m_60651_(level, pos, CollisionContext.m_82749_()); }
    public VoxelShape m_60651_(BlockGetter level, BlockPos pos, CollisionContext ctx) { return owner.m_5940_(this, level, pos, ctx); }
    public VoxelShape m_60742_(BlockGetter level, BlockPos pos, CollisionContext ctx) { return owner.m_5939_(this, level, pos, ctx); }
    public BlockState m_60717_(Rotation rotation) { return owner.m_6843_(this, rotation); }

    public InteractionResult m_60664_(Level level, Player player, net.minecraft.world.InteractionHand hand, BlockHitResult hit) { return owner.m_6227_(this, level, hit.m_82425_(), player, hand, hit); }
    public void m_60690_(Level level, BlockPos pos, Block neighbor, BlockPos neighborPos, boolean isMoving) { owner.m_6861_(this, level, pos, neighbor, neighborPos, isMoving); }
    public void m_60696_(Level level, BlockPos pos, BlockState oldState, boolean isMoving) { owner.m_6807_(this, level, pos, oldState, isMoving); }
    public void m_60753_(Level level, BlockPos pos, BlockState newState, boolean isMoving) { owner.m_6810_(this, level, pos, newState, isMoving); }
}
