/*
 * Block for a radiation absorber with a tier and a creative flag, both set when it is constructed
 * and passed on to each block entity it creates. Using it on the server opens the block entity's
 * menu. The LIT state marks a working absorber. When the block is removed for good, its block
 * entity drops its contents. If the block was lit, the server also gives back the square of chunks
 * around it in SafeChunkRegistryAPI and sends clients one packet per chunk.
 */
package com.bridatro.radioactive.common.blocks;

import com.bridatro.radioactive.common.blockentities.RadiationAbsorberBlockEntity;
import com.bridatro.radioactive.common.network.NetworkHandler;
import com.bridatro.radioactive.common.radiation.spatial.SafeChunkRegistryAPI;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

/**
 * Radiation absorber: while LIT, its block entity keeps the chunks within tier - 1 of its own
 * chunk marked safe.
 */
public class RadiationAbsorberBlock extends BaseEntityBlock {
    public static final BooleanProperty LIT = BlockStateProperties.f_61443_;

    /**
     * Not used by the block itself; it is only handed to each new block entity.
     */
    private final boolean creative;
    /**
     * Sets the reach: the chunk square has a radius of tier minus 1 chunks.
     */
    private final int tier;

    public RadiationAbsorberBlock(BlockBehaviour.Properties pProperties, boolean creative, int tier) {
        super(pProperties);
        this.creative = creative;
        this.tier = tier;
        // Newly placed absorbers start unlit.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(LIT, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        pBuilder.m_61104_(LIT);
    }

    @Override
    public InteractionResult m_6227_(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer, InteractionHand pHand, BlockHitResult pHit) {
        // The position goes into the open-menu buffer, where the client menu reads it back.
        if (!pLevel.f_46443_ && pLevel.m_7702_(pPos) instanceof RadiationAbsorberBlockEntity absorber) {
            NetworkHooks.openScreen((ServerPlayer) pPlayer, absorber, pPos);
        }
        return InteractionResult.m_19078_(pLevel.f_46443_);
    }

    @Override
    public void m_6810_(BlockState pState, Level pLevel, BlockPos pPos, BlockState pNewState, boolean pIsMoving) {
        // Only a real removal counts, not a LIT change. A lit absorber gives its chunks back, the
        // same way its block entity does when it switches off.
        if (!pState.m_60713_(pNewState.m_60734_())) {
            if (pLevel.m_7702_(pPos) instanceof RadiationAbsorberBlockEntity absorber) {
                // Contents drop before the chunks are given back.
                absorber.drops();
            }
            // Chunks are given back only if the old state was lit, and only when pLevel.f_46443_
            // is false.
            if (pState.m_61143_(LIT) && !pLevel.f_46443_) {
                // Example: tier 3 gives range 2, a 5×5 square of 25 chunks; tier 1 gives range 0,
                // just the absorber's own chunk.
                int range = this.tier - 1;
                ChunkPos center = new ChunkPos(pPos);
                // The false flag gives the whole square back in one call, centred on the chunk
                // that holds the block.
                SafeChunkRegistryAPI.modifyRange(pLevel, center, range, false);
                // One packet goes out per chunk in the same square that was changed, so clients
                // match the server; with range -1 the loops send nothing.
                for (int dx = -range; dx <= range; dx++) {
                    for (int dz = -range; dz <= range; dz++) {
                        NetworkHandler.sendSafeChunkPacketToClients(pLevel, new ChunkPos(center.f_45578_ + dx, center.f_45579_ + dz), false);
                    }
                }
            }
        }
        // The super call comes last, so the block entity is still there for the drops.
        super.m_6810_(pState, pLevel, pPos, pNewState, pIsMoving);
    }

    @Override
    public RenderShape m_7514_(BlockState pState) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        // Each absorber's block entity gets this block's tier and creative flag, so all absorbers
        // of one block share the same settings.
        return new RadiationAbsorberBlockEntity(pPos, pState, this.tier, this.creative);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level pLevel, BlockState pState, BlockEntityType<T> pType) {
        // Ticks on both sides; the block entity picks its client or server tick.
        return (lvl, pos, state, blockEntity) -> {
            if (blockEntity instanceof RadiationAbsorberBlockEntity absorber) {
                RadiationAbsorberBlockEntity.tick(lvl, pos, state, absorber);
            }
        };
    }
}
