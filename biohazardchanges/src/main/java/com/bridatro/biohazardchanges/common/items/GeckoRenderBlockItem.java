/*
 * Block item drawn on the client with a GeckoLib model instead of standard block item rendering.
 * The client extension builds a GeoItemRenderer on first request, from a model located by the
 * "biohazardchanges" namespace and the modelName given to the constructor. No animation
 * controllers are registered, so the model is shown without animation.
 */
package com.bridatro.biohazardchanges.common.items;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.model.DefaultedBlockGeoModel;
import software.bernie.geckolib.renderer.GeoItemRenderer;
import software.bernie.geckolib.util.GeckoLibUtil;

public class GeckoRenderBlockItem extends net.minecraft.world.item.BlockItem implements GeoItem {
	/**
	 * Per-item animation state required by GeoItem and returned by getAnimatableInstanceCache.
	 */
	private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
	private final String modelName;
	public GeckoRenderBlockItem(Block block, Properties properties, String modelName) {
		super(block, properties);
		this.modelName = modelName;
	}
	@Override
	public void initializeClient(Consumer<IClientItemExtensions> consumer) {
		consumer.accept(new IClientItemExtensions() {
			private GeoItemRenderer<GeckoRenderBlockItem> renderer = null;
			
			@Override
			public BlockEntityWithoutLevelRenderer getCustomRenderer() {
				// Built lazily, so the renderer and its model only come into being when the client
				// first asks to draw the item.
				if (renderer == null) {
					renderer = new GeoItemRenderer<>(new DefaultedBlockGeoModel<>(new ResourceLocation("biohazardchanges", modelName)));
				}
				return renderer;
			}
		});
	}
	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		// No animations to register
	}
	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return geoCache;
	}
}
