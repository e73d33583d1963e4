/*
 * Defines an eight-block-tall, one-block-wide multiblock antenna on top of MegaBlock, with its
 * bottom layer as the controller holding an AntennaBE. Placement takes its facing from the
 * placement context. An interaction routed to the controller entity reports a status message to a
 * server player. When f_46443_ is false, a ticker calls serverTick on each AntennaBE it receives.
 */
package com.bridatro.biohazardchanges.common.blocks;

import com.bridatro.biohazardchanges.common.blocks.blockentity.AntennaBE;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class AntennaBlock extends MegaBlock {

    public static final int WIDTH = 1;
    public static final int HEIGHT = 8;

    /**
     * Defaulted to false in the constructor; nothing in this class sets it afterwards.
     */
    public static final BooleanProperty POWERED = BlockStateProperties.f_61448_;

    public AntennaBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(PART_X, 0)
                .m_61124_(PART_Y, 0)
                .m_61124_(PART_Z, 0)
                .m_61124_(POWERED, false));
    }

    @Override
    public int[] getDimensions() {
        // Width 1, height 8 and depth 1, so the parts stack along Y only.
        return new int[] { WIDTH, HEIGHT, 1 };
    }

    @Override
    public VoxelShape getPartShape(BlockState state, int partX, int partY, int partZ) {
        // Every part uses the same column from (4,0,4) to (12,16,12) in sixteenths of a block,
        // whatever the state or part.
        return Block.m_49796_(4, 0, 4, 12, 16, 12);
    }

    @Override
    public boolean isController(int partX, int partY, int partZ) {
        // Any part in the bottom layer is the controller; with width and depth 1 that is a single
        // block.
        return partY == 0;
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        Direction facing = context.m_8125_();
        return m_49966_().m_61124_(FACING, facing);
    }

    @Override
    protected void addCustomProperties(StateDefinition.Builder<net.minecraft.world.level.block.Block, BlockState> builder) {
        // All five properties must be registered here, because the constructor's default state
        // sets each of them, including POWERED.
        builder.m_61104_(new Property[]{ FACING, PART_X, PART_Y, PART_Z, POWERED });
    }

    @Override
    protected BlockEntity createControllerBlockEntity(BlockPos pos, BlockState state) {
        return new AntennaBE(pos, state);
    }

    @Override
    protected InteractionResult handleInteraction(BlockEntity controllerEntity, BlockState state,
                                                  Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (player instanceof ServerPlayer sp) {
            if (controllerEntity instanceof AntennaBE antenna) {
                // Blocked takes priority over power, so a blocked antenna with energy still
                // reports blocked; otherwise any stored energy above 0 reports ok.
                boolean powered = antenna.getEnergyStorage().getEnergyStored() > 0;
                boolean blocked = antenna.isBlocked();
                Component msg = Component.m_237115_(blocked ? "message.biohazardchanges.antenna.state.blocked"
                        : powered ? "message.biohazardchanges.antenna.state.ok"
                        : "message.biohazardchanges.antenna.state.no_power");
                sp.m_5661_(msg, true);
                return InteractionResult.SUCCESS;
            }
            // A server player gets PASS when the controller entity is missing or of another type;
            // any other player gets SUCCESS with no message.
            return InteractionResult.PASS;
        }
        return InteractionResult.SUCCESS;
    }

    @org.jetbrains.annotations.Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // The ticker is built only when f_46443_ is false. It skips block entities that are not
        // AntennaBE, and the type argument is not checked.
        return level.f_46443_ ? null : (lvl, p, st, be) -> {
            if (be instanceof AntennaBE antenna) {
                antenna.serverTick();
            }
        };
    }
}
