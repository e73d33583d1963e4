/*
 * Defines a console block that faces one horizontal direction and carries three boolean flags
 * (POWERED, LINKED, RUNNING), with the rest of its behaviour kept in a ConsoleBE block entity.
 * Using the block opens that entity's menu through NetworkHooks when level.f_46443_ is false. The
 * ticker is created only in that same case, and it calls ConsoleBE.serverTick on every tick. The
 * light level is read from the flags. When the console is replaced by a different block, clearSync
 * is called on the entity before the inherited removal runs.
 */
package com.bridatro.biohazardchanges.common.blocks;

import com.bridatro.biohazardchanges.common.blocks.blockentity.ConsoleBE;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public class ConsoleBlock extends Block implements EntityBlock {

    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    /**
     * The constructor's default state and getLightEmission both read these flags, so they must
     * stay listed in m_7926_ together with FACING.
     */
    public static final BooleanProperty POWERED = BooleanProperty.m_61465_("powered");
    public static final BooleanProperty LINKED = BooleanProperty.m_61465_("linked");
    public static final BooleanProperty RUNNING = BooleanProperty.m_61465_("running");

    public ConsoleBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(POWERED, false)
                .m_61124_(LINKED, false)
                .m_61124_(RUNNING, false));
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // The model is drawn by a block entity renderer rather than a static block model.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (!level.f_46443_) {
            BlockEntity be = level.m_7702_(pos);
            // Only a block entity that is a MenuProvider opens a screen, so a missing or different
            // entity leaves the click with no effect. The ServerPlayer cast relies on this branch
            // running only when level.f_46443_ is false.
            if (be instanceof MenuProvider menuProvider) {
                NetworkHooks.openScreen((ServerPlayer) player, menuProvider, pos);
            }
        }
        // The result depends only on level.f_46443_, so it is the same whether or not a menu
        // actually opened.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new ConsoleBE(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Returning null when level.f_46443_ is true means nothing ticks in that case. The lambda
        // ignores the type argument and checks instanceof itself, so any other block entity at
        // this position is skipped.
        return level.f_46443_ ? null : (lvl, blockPos, blockState, blockEntity) -> {
            if (blockEntity instanceof ConsoleBE console) {
                console.serverTick();
            }
        };
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, POWERED, LINKED, RUNNING);
    }

    @Override
    public int getLightEmission(BlockState state, BlockGetter level, BlockPos pos) {
        // RUNNING wins over POWERED: running gives 10 whether or not the console is powered,
        // powered alone gives 6, and neither gives 0. LINKED has no effect on light.
        if (state.m_61143_(RUNNING)) {
            return 10;
        }
        if (state.m_61143_(POWERED)) {
            return 6;
        }
        return 0;
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        Direction facing = ctx.m_8125_().m_122424_();
        // Only FACING is taken from the placement context, so a newly placed console starts with
        // all three flags false.
        return this.m_49966_().m_61124_(FACING, facing);
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // Mirroring is expressed as a rotation of the current FACING, so it reuses m_6843_.
        return m_6843_(state, mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // The comparison against newState's block skips changes that keep the same block, such as
        // flag updates. In that case clearSync does not run.
        if (!level.f_46443_ && !state.m_60713_(newState.m_60734_())) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof ConsoleBE console) {
                console.clearSync();
            }
        }
        // clearSync runs before this call, while the block entity at pos can still be fetched.
        super.m_6810_(state, level, pos, newState, isMoving);
    }
}
