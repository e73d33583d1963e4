package com.bridatro.biohazardchanges.common.blocks.blockentity;

import com.bridatro.biohazardchanges.common.blocks.BlastDoorBlock;
import com.bridatro.biohazardchanges.common.blocks.MegaBlock;
import com.bridatro.biohazardchanges.common.blocks.MegaBlockHelper;
import com.bridatro.biohazardchanges.common.registry.BioBlockEntities;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class BlastDoorBE extends BlockEntity implements GeoBlockEntity {

	protected static final RawAnimation DEPLOY_ANIM = RawAnimation.begin().thenPlayAndHold("animation.idle");
	protected static final RawAnimation OPEN_ANIM   = RawAnimation.begin().thenPlayAndHold("animation.open");
	protected static final RawAnimation CLOSE_ANIM  = RawAnimation.begin().thenPlayAndHold("animation.close");

	/** Progress change per tick; a full 0→1 transition takes 220 ticks. */
	private static final float SPEED = (1f / 220f);

	/**
	 * The stored progress moves 1/220 per tick toward the target and is clamped to 0..1, so a
	 * direction change mid-way would reverse smoothly. toggle() blocks that, though, by ignoring
	 * calls until an end is reached.
	 */
	public static final BlockEntityTicker<BlastDoorBE> SERVER_TICKER = (level, pos, state, be) -> {
		if (level.f_46443_) return;

		// 0 = closed, 1 = open
		float target = be.shouldOpen ? 1f : 0f;

		// At the target nothing else runs. A closed door that was never opened has burstAfterClose
		// false, so it emits one close burst on its first server tick and then stays quiet.
		if (Mth.m_14033_(be.progress, target)) {
			// When fully closed AND we haven't burst yet → burst once, and remember it.
			if (target == 0f && !be.burstAfterClose) {
				be.burstEndClose();
				be.burstAfterClose = true;
			}
			return;
		}

		// We are beginning a new open cycle → allow a future close-burst.
		boolean atStart = Mth.m_14033_(be.progress, 0f);
		// progress is exactly 0 only on the first tick of an opening, so the puff fires once per
		// open cycle and re-arms the close burst.
		if (atStart && be.shouldOpen) {
			be.puffStartOpen();
			be.burstAfterClose = false;
		}

		// Move progress toward the target
		be.progress = Mth.m_14036_(
				be.progress + Math.copySign(SPEED, target - be.progress),
				0f, 1f
		);

		// Map progress → block property (0..15)
		int q = Mth.m_14143_(be.progress * 15f + 0.5f);

		// Only touch blocks when the quantized state actually changes
		int currentBlockVal = state.m_61143_(BlastDoorBlock.PROGRESS);
		// Runs only when the rounded stage differs from the block's stored PROGRESS, so block
		// updates and entity pushes happen at most 15 times per full transition, not every tick.
		if (q != currentBlockVal) {
			boolean isClosing = q < currentBlockVal; // moving toward 0 → closing
			final Direction facing = state.m_61143_(BlastDoorBlock.FACING);
			final Direction leftDir = facing.m_122427_();

			for (int x = 0; x < 10; x++) {
				for (int y = 0; y < 5; y++) {
					// Walks a 10 wide by 5 high grid starting at the controller and running along
					// the clockwise side of FACING. Any position that no longer holds a
					// BlastDoorBlock with PROGRESS is skipped.
					BlockPos p = pos.m_5484_(leftDir, x).m_6630_(y);
					BlockState part = level.m_8055_(p);
					if (part.m_60734_() instanceof BlastDoorBlock && part.m_61138_(BlastDoorBlock.PROGRESS)) {

						// Closing: under each leaf move anything in front of that board
						if (isClosing) {
							// Columns 0 to 4 are pushed toward the clockwise side, and columns 5
							// to 9 the other way.
							boolean isLeftLeaf = (x < 5);
							Direction pushDir = isLeftLeaf ? leftDir : leftDir.m_122424_();

							// Vanilla piston-like behavior (covers players/mobs)
							pistonPushEntities((ServerLevel) level, p, pushDir);
						}

						// 2 = notify clients
						level.m_7731_(p, part.m_61124_(BlastDoorBlock.PROGRESS, q), 2);
					}
				}
			}
		}
	};

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	private boolean shouldOpen = false;
	private float progress = 0f; // 0..1, authoritative server-side

	// Burst flags: we want exactly one “close burst” per cycle
	private boolean burstAfterClose = false;

	public BlastDoorBE(net.minecraft.core.BlockPos pos, BlockState state) {
		super(BioBlockEntities.BLAST_DOOR_BE.get(), pos, state);
	}

	@Override
	protected void m_183515_(CompoundTag tag) {
		super.m_183515_(tag);
		tag.m_128379_("ShouldOpen", this.shouldOpen);
		tag.m_128350_("Progress", this.progress);
		tag.m_128379_("BurstAfterClose", this.burstAfterClose);
	}

	@Override
	public void m_142466_(CompoundTag tag) {
		super.m_142466_(tag);
		this.shouldOpen = tag.m_128471_("ShouldOpen");
		this.progress = tag.m_128457_("Progress");
		this.burstAfterClose = tag.m_128471_("BurstAfterClose");
	}

	// ----------------------------------------------------------------
	// Movement helpers
	// ----------------------------------------------------------------

	/** Push living entities inside the given 1x1x1 cell along the direction, vanilla-piston style. */
	private static void pistonPushEntities(ServerLevel level, BlockPos pos, Direction direction) {
		AABB box = new AABB(pos);
		List<LivingEntity> entities = level.m_45976_(LivingEntity.class, box);
		if (entities.isEmpty()) return;

		double pushSpeed = 0.15d; // a good fast shove like a piston
		// A unit vector along the direction scaled to 0.15 blocks; a push toward east gives (0.15,
		// 0, 0).
		Vec3 pushVec = new Vec3(direction.m_122429_() * pushSpeed, direction.m_122430_() * pushSpeed, direction.m_122431_() * pushSpeed);

		for (LivingEntity entity : entities) {
			entity.m_6478_(MoverType.PISTON, pushVec);
			// Marks the entity as hurt so its new position is synced to clients after a
			// server-side move.
			entity.f_19812_ = true;
		}
	}

	// ----------------------------------------------------------------
	// Burst / VFX (purely visual)
	// ----------------------------------------------------------------

	/** Tiny puff when the door starts opening. */
	private void puffStartOpen() {
		// Gentle smoke puff; visual only.
		spawnSmoke(6, 0.02);
	}

	/** Spawn one large burst at the end of closing (once per close). */
	private void burstEndClose() {
		spawnSmoke(20, 0.05);
	}

	private void spawnSmoke(int count, double spread) {
		if (this.f_58857_ instanceof ServerLevel srv) {
			BlockState state = this.m_58900_();
			Direction leftDir = state.m_61143_(BlastDoorBlock.FACING).m_122427_();

			// Center of your 10×5 opening
			double baseX = this.f_58858_.m_123341_() + 0.5 + leftDir.m_122429_() * (10 / 2.0 - 0.5);
			double baseZ = this.f_58858_.m_123343_() + 0.5 + leftDir.m_122431_() * (10 / 2.0 - 0.5);
			double baseY = this.f_58858_.m_123342_() + 2.5; // mid-height

			// Server → send to nearby clients
			srv.m_8767_(ParticleTypes.f_123796_, baseX, baseY, baseZ,
					count, spread, 0.02, spread, 0.0);
		} else {
			return;
		}
	}

	// ----------------------------------------------------------------
	// GeckoLib pass-through
	// ----------------------------------------------------------------
	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		controllers.add(
				new AnimationController<>(this, "door", 0, this::deployAnimController)
						.triggerableAnim("open", OPEN_ANIM)
						.triggerableAnim("close", CLOSE_ANIM)
		);
	}

	/**
	 * The idle animation plays and holds by default. The triggered open and close animations on
	 * the same "door" controller take over when fired.
	 */
	protected <E extends BlastDoorBE> PlayState deployAnimController(AnimationState<E> state) {
		return state.setAndContinue(DEPLOY_ANIM);
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}

	public void toggle() {
		// ignore while mid-transition
		boolean isClosed = Mth.m_14033_(progress, 0f);
		boolean isOpen   = Mth.m_14033_(progress, 1f);
		// Only a door resting at 0 or 1 can be toggled. A call while it is moving changes nothing.
		if (!(isClosed || isOpen)) return;

		this.shouldOpen = !this.shouldOpen;

		// The animation trigger and setChanged run only on the server. On a client the flag flips
		// without them.
		if (this.f_58857_ instanceof ServerLevel) {
			triggerAnim("door", shouldOpen ? "open" : "close");
			this.m_6596_();
		}
	}

	@Override
	public AABB getRenderBoundingBox() {
		final BlockState state = this.m_58900_();
		final Direction facing  = state.m_61143_(BlastDoorBlock.FACING);

		// Multiblock AABB
		AABB aabb = MegaBlockHelper.getStructureAABB(
				(MegaBlock) state.m_60734_(),
				this.f_58858_,
				facing
		);

		// Grow along the sliding axis to cover the leaves' travel
		final int slideTravel = 5;

		// Grows the box by 5 blocks on each side along the horizontal axis of the door width.
		Direction right = facing.m_122427_();
		if (right.m_122434_() == Direction.Axis.X) {
			aabb = aabb.m_82377_(slideTravel, 0, 0);
		} else {
			aabb = aabb.m_82377_(0, 0, slideTravel);
		}

		// Extra margin, with more vertical headroom
		return aabb.m_82377_(0.5, 2, 0.5);
	}
}
