/*
 * Block entity for an animated console: it registers a single GeckoLib controller and has no state
 * or ticking of its own.
 */
package com.bridatro.biohazardchanges.common.blocks.blockentity;

import com.bridatro.biohazardchanges.common.registry.BioBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class OldConsoleBE extends BlockEntity implements GeoBlockEntity {
	/**
	 * Holds the GeckoLib animation data for this instance; getAnimatableInstanceCache returns it.
	 */
	private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
	
	public OldConsoleBE(BlockPos pos, BlockState state) {
		super(BioBlockEntities.OLD_CONSOLE_BE.get(), pos, state);
	}
	
	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		// The "idle" controller never sets an animation and always returns CONTINUE.
		controllers.add(new AnimationController<>(this, "idle", 0, state -> PlayState.CONTINUE));
	}
	
	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return geoCache;
	}
}
