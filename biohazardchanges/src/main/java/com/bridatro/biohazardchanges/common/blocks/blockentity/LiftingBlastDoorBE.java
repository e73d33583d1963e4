/*
 * Drives a multi-block lifting blast door. A server ticker moves a saved float progress toward 1
 * or 0, depending on shouldOpen, by SPEED per tick. It copies the rounded 0..15 value into the
 * PROGRESS property of each LiftingBlastDoorBlock in a 9-by-7 grid. toggle flips shouldOpen only
 * while the door rests fully open or fully closed, and on the server it also fires the matching
 * animation on the "door" controller. Both fields are stored in the tag, so a half-moved door
 * resumes after loading.
 */
package com.bridatro.biohazardchanges.common.blocks.blockentity;

import com.bridatro.biohazardchanges.common.blocks.LiftingBlastDoorBlock;
import com.bridatro.biohazardchanges.common.blocks.MegaBlock;
import com.bridatro.biohazardchanges.common.blocks.MegaBlockHelper;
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

public class LiftingBlastDoorBE extends BlockEntity implements GeoBlockEntity {
    protected static final RawAnimation DEPLOY_ANIM = RawAnimation.begin().thenPlayAndHold("animation.idle");
    protected static final RawAnimation OPEN_ANIM = RawAnimation.begin().thenPlayAndHold("animation.open");
    protected static final RawAnimation CLOSE_ANIM = RawAnimation.begin().thenPlayAndHold("animation.close");
    /**
     * Each tick moves progress by 1/320, so a full open or close takes 320 ticks.
     */
    private static final float SPEED = 1f / 320f;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private boolean shouldOpen = false;
    /**
     * Ranges over 0 (closed) to 1 (open). Only SERVER_TICKER changes it; toggle reads it to decide
     * whether a flip is allowed.
     */
    private float progress = 0f;

    public LiftingBlastDoorBE(BlockPos pos, BlockState blockState) {
        super(BioBlockEntities.LIFTING_BLAST_DOOR_BE.get(), pos, blockState);
    }

    /**
     * Writes the target and the current position of the door, so motion continues from the same
     * point after a reload.
     */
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

    /**
     * Small smoke puff with 6 particles and a spread of 0.02.
     */
    private void puffStartOpen() {
        spawnSmoke(6, 0.02);
    }

    /**
     * Larger burst with 20 particles and a spread of 0.05.
     */
    private void burstEndClose() {
        spawnSmoke(20, 0.05);
    }

    /**
     * Returns early unless the level is a ServerLevel. The emitter sits 8.5 blocks from the block
     * centre along left and 2.5 blocks above pos. For example, if left points along +X, the smoke
     * appears at pos.x + 9.0.
     */
    private void spawnSmoke(int count, double spread) {
        if (!(this.f_58857_ instanceof ServerLevel srv)) return;

        BlockState st = m_58900_();
        Direction facing = st.m_61143_(LiftingBlastDoorBlock.FACING);
        Direction left = facing.m_122427_();

        double baseX = this.f_58858_.m_123341_() + 0.5 + left.m_122429_() * 8.5;
        double baseZ = this.f_58858_.m_123343_() + 0.5 + left.m_122431_() * 8.5;
        double baseY = this.f_58858_.m_123342_() + 2.5;

        srv.m_8767_(ParticleTypes.f_123796_,
                baseX, baseY, baseZ,
                count, spread, 0.02, spread, 0.0);
    }

    /**
     * Quantised example: progress 0.5 gives 0.5*15 + 0.5 = 8, so q = 8. At SPEED 1/320, q steps
     * about once every 21 ticks.
     */
    public static final BlockEntityTicker<LiftingBlastDoorBE> SERVER_TICKER =
            (Level lvl, BlockPos pos, BlockState st, LiftingBlastDoorBE be) -> {
                // Returns on the client side, so progress and block states change only on the
                // server.
                if (lvl.f_46443_) return;

                // target openness (0 = closed, 1 = open)
                float target = be.shouldOpen ? 1f : 0f;
                // no work to do
                if (Mth.m_14033_(be.progress, target)) {return;}

                // move progress toward target
                be.progress = Mth.m_14036_(be.progress + Math.copySign(SPEED, target - be.progress), 0f, 1f);

                // map to discrete 0..15 block state value
                int q = Mth.m_14143_(be.progress * 15f + 0.5f);

                // st is the state at pos, which the loop below includes at x = 0, y = 0. After one
                // write, later ticks compare against the new q, so the 63 positions are rewritten
                // only when the quantised level changes.
                if (q != st.m_61143_(LiftingBlastDoorBlock.PROGRESS)) {
                    Direction facing = st.m_61143_(LiftingBlastDoorBlock.FACING);
                    Direction left = facing.m_122427_();

                    // Covers 9 positions along left and 7 upward from pos. A position that does
                    // not hold a LiftingBlastDoorBlock is skipped.
                    for (int x = 0; x < 9; x++) {
                        for (int y = 0; y < 7; y++) {
                            BlockPos p = pos.m_5484_(left, x).m_6630_(y);
                            BlockState part = lvl.m_8055_(p);
                            // flag 2: send the change to clients
                            if (part.m_60734_() instanceof LiftingBlastDoorBlock)
                                lvl.m_7731_(p, part.m_61124_(LiftingBlastDoorBlock.PROGRESS, q), 2);
                        }
                    }
                }
            };

    /**
     * The default animation plays DEPLOY_ANIM and holds it. "open" and "close" can be triggered by
     * name, and these names must match the ones toggle passes to triggerAnim.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "door", 0,this::deployAnimController)
                .triggerableAnim("open", OPEN_ANIM).triggerableAnim("close", CLOSE_ANIM));
    }

    protected <E extends LiftingBlastDoorBE> PlayState deployAnimController(AnimationState<E> state) {
        return state.setAndContinue(DEPLOY_ANIM);
    }

    @Override public AnimatableInstanceCache getAnimatableInstanceCache() { return this.cache; }

    /**
     * Ignores calls while the door is mid-travel. It only flips the target; the ticker does the
     * movement. The animation trigger and m_6596_ run only on the server.
     */
    public void toggle() {
        boolean isClosed = Mth.m_14033_(progress, 0f); boolean isOpen = Mth.m_14033_(progress, 1f);
        if (!isClosed && !isOpen) return;
        shouldOpen ^= true;
        if (f_58857_ instanceof ServerLevel) {
            triggerAnim("door", shouldOpen ? "open" : "close");
            m_6596_();
        }
    }

    /**
     * The block at this position must be a MegaBlock, or the cast fails. The structure box is
     * padded by 0.5 horizontally and extended 4 blocks upward.
     */
    public AABB getRenderBoundingBox() {
        BlockState state = this.m_58900_();
        Direction facing = state.m_61143_(LiftingBlastDoorBlock.FACING);
        AABB aabb = MegaBlockHelper.getStructureAABB((MegaBlock) state.m_60734_(), this.f_58858_, facing);

        double extraUp = 4.0;
        return new AABB(aabb.f_82288_ - 0.5, aabb.f_82289_, aabb.f_82290_ - 0.5, aabb.f_82291_ + 0.5, aabb.f_82292_ + extraUp, aabb.f_82293_ + 0.5);
    }
}
