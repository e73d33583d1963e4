/*
 * Drives a multi-block swinging blast door in the same way as the lifting door, with a few
 * differences. A server ticker moves a saved progress toward the target chosen by shouldOpen at
 * 1/600 per tick. It writes the rounded 0..15 value into PROGRESS on the door blocks of a 12-by-5
 * grid. Unlike the lifting door, it emits smoke: a small puff on the first step of opening from
 * fully closed, and a larger burst once the door has fully closed. toggle only flips the target
 * when the door is at rest, and fires the matching animation on the server.
 */
package com.bridatro.biohazardchanges.common.blocks.blockentity;

import com.bridatro.biohazardchanges.common.blocks.MegaBlock;
import com.bridatro.biohazardchanges.common.blocks.MegaBlockHelper;
import com.bridatro.biohazardchanges.common.blocks.SwingingBlastDoorBlock;
import com.bridatro.biohazardchanges.common.registry.BioBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class SwingingBlastDoorBE extends BlockEntity implements GeoBlockEntity {

    protected static final RawAnimation DEPLOY_ANIM = RawAnimation.begin().thenPlayAndHold("animation.idle");
    protected static final RawAnimation OPEN_ANIM = RawAnimation.begin().thenPlayAndHold("animation.open");
    protected static final RawAnimation CLOSE_ANIM = RawAnimation.begin().thenPlayAndHold("animation.close");
    /**
     * A full swing takes 600 ticks, and q changes about every 40 ticks.
     */
    private static final float SPEED = 1f / 600f;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private boolean shouldOpen = false;
    private float progress = 0f;
    /**
     * Ensures the close burst fires once, not on every tick at rest. It is not written to the tag,
     * so a new or reloaded entity starts with it false. A closed door in that state emits one
     * burst on its first tick.
     */
    private boolean burstAfterClose = false;

    public SwingingBlastDoorBE(BlockPos pos, BlockState blockState) {
        super(BioBlockEntities.SWINGING_BLAST_DOOR_BE.get(), pos, blockState);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128379_("ShouldOpen", shouldOpen);
        tag.m_128350_("Progress", progress);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        shouldOpen = tag.m_128471_("ShouldOpen");
        progress = tag.m_128457_("Progress");
    }

    private void puffStartOpen() {
        spawnSmoke(6, 0.02);
    }

    private void burstEndClose() {
        spawnSmoke(20, 0.05);
    }

    /**
     * Only runs on a ServerLevel. The emitter is 5.5 blocks along left from the block centre and
     * 2.5 blocks above pos.
     */
    private void spawnSmoke(int count, double spread) {
        if (!(this.f_58857_ instanceof ServerLevel srv)) return;

        BlockState st = m_58900_();
        Direction facing = st.m_61143_(SwingingBlastDoorBlock.FACING);
        Direction left = facing.m_122427_();

        double baseX = this.f_58858_.m_123341_() + 0.5 + left.m_122429_() * 5.5;
        double baseZ = this.f_58858_.m_123343_() + 0.5 + left.m_122431_() * 5.5;
        double baseY = this.f_58858_.m_123342_() + 2.5;

        srv.m_8767_(ParticleTypes.f_123796_,
                baseX, baseY, baseZ,
                count, spread, 0.02, spread, 0.0);
    }

    /**
     * The order matters here. The at-target branch handles the burst and returns before any
     * movement. The puff check runs before progress moves, so it sees progress at exactly 0 only
     * on the first opening step.
     */
    public static final BlockEntityTicker<SwingingBlastDoorBE> SERVER_TICKER =
            (Level lvl, BlockPos pos, BlockState st, SwingingBlastDoorBE be) -> {
                if (lvl.f_46443_) return;

                // target openness (0 = closed, 1 = open)
                float target = be.shouldOpen ? 1f : 0f;

                // no work to do
                if (Mth.m_14033_(be.progress, target)) {
                    // emit the burst once when fully closed
                    if (target == 0f && !be.burstAfterClose) {
                        // Closing reaches 0 on one tick, and the burst appears on the next tick,
                        // when this branch sees progress equal to the target.
                        be.burstEndClose();
                        be.burstAfterClose = true;
                    }
                    return;
                }

                boolean atStart = Mth.m_14033_(be.progress, 0f);

                // starting to open from fully closed -> small puff
                if (atStart && be.shouldOpen) {
                    be.puffStartOpen();
                    // Clearing the flag here lets the next full close produce a burst again.
                    be.burstAfterClose = false; // we're going back to opening, clear the "after-close" flag
                }

                // move progress toward target
                be.progress = Mth.m_14036_(be.progress + Math.copySign(SPEED, target - be.progress), 0f, 1f);

                // map to discrete 0..15 block state value
                int q = Mth.m_14143_(be.progress * 15f + 0.5f);

                // Skips the grid update unless the quantised level differs from the PROGRESS value
                // stored at pos.
                if (q != st.m_61143_(SwingingBlastDoorBlock.PROGRESS)) {
                    Direction facing = st.m_61143_(SwingingBlastDoorBlock.FACING);
                    Direction left = facing.m_122427_();

                    // Scans 12 positions along left and 5 upward from pos. A position is updated
                    // only if it holds a SwingingBlastDoorBlock that has the PROGRESS property.
                    for (int x = 0; x < 12; x++) {
                        for (int y = 0; y < 5; y++) {
                            BlockPos p = pos.m_5484_(left, x).m_6630_(y);
                            BlockState part = lvl.m_8055_(p);

                            // only touch PROGRESS if the property exists; flag 2 sends the change to clients
                            if (part.m_60734_() instanceof SwingingBlastDoorBlock
                                    && part.m_61138_(SwingingBlastDoorBlock.PROGRESS)) {
                                lvl.m_7731_(p, part.m_61124_(SwingingBlastDoorBlock.PROGRESS, q), 2);
                            }
                        }
                    }
                }
            };

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Same controller layout as the lifting door. toggle relies on the controller name "door"
        // and the animation names "open" and "close".
        controllers.add(new AnimationController<>(this, "door", 0,this::deployAnimController)
                .triggerableAnim("open", OPEN_ANIM).triggerableAnim("close", CLOSE_ANIM));
    }

    protected <E extends SwingingBlastDoorBE> PlayState deployAnimController(AnimationState<E> state) {
        return state.setAndContinue(DEPLOY_ANIM);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * While progress is strictly between 0 and 1, the call does nothing. Otherwise it flips
     * shouldOpen, and the ticker then moves progress.
     */
    public void toggle() {
        boolean isClosed = Mth.m_14033_(progress, 0f);
        boolean isOpen = Mth.m_14033_(progress, 1f);
        if (!isClosed && !isOpen) return;

        shouldOpen = !shouldOpen;
        if (this.f_58857_ instanceof ServerLevel) {
            triggerAnim("door", shouldOpen ? "open" : "close");
            m_6596_();
        }
    }

    /**
     * The block at this position must be a MegaBlock, or the cast fails.
     */
    public AABB getRenderBoundingBox() {
        BlockState state = this.m_58900_();
        Direction facing = state.m_61143_(SwingingBlastDoorBlock.FACING);
        AABB aabb = MegaBlockHelper.getStructureAABB((MegaBlock) state.m_60734_(), this.f_58858_, facing);

        // Along the axis of facing, the box grows by swingDepth so the swinging door stays inside
        // it. The final call adds 0.5 horizontally and 1.0 vertically.
        int swingDepth = 6;
        if (facing.m_122434_() == Direction.Axis.X) {
            aabb = aabb.m_82377_(swingDepth, 0, 0);
        } else {
            aabb = aabb.m_82377_(0, 0, swingDepth);
        }

        return aabb.m_82377_(0.5, 1.0, 0.5);
    }
}
