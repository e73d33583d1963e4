package com.bridatro.biohazardchanges.common.items.armor;

import java.util.function.Consumer;
import java.util.function.Supplier;

import com.bridatro.biohazardchanges.client.render.armor.ArmorClientExtensions;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.renderer.GeoArmorRenderer;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * An armour piece drawn by a GeckoLib armour renderer, shared by the iron, leather and rusted sets.
 */
public abstract class GeoArmorItem extends ArmorItem implements GeoItem {
	/**
	 * One cache is made per item instance, in the field initializer.
	 */
	private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * Subclasses pass a constructor reference, so naming the renderer class builds nothing until
	 * get is called.
	 */
	private final Supplier<GeoArmorRenderer<?>> renderer;

	protected GeoArmorItem(ArmorMaterial material, Type type, Properties properties, Supplier<GeoArmorRenderer<?>> renderer) {
		super(material, type, properties);
		this.renderer = renderer;
	}

	@Override
	public void initializeClient(Consumer<IClientItemExtensions> consumer) {
		// The supplier only runs on first render, so the renderer is built on the client alone.
		consumer.accept(new ArmorClientExtensions(extensions -> renderer.get()));
	}

	/**
	 * The controller list is left empty, so the pieces render without animation controllers.
	 */
	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		// No animations to register
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return geoCache;
	}
}
