/*
 * Abstract base for GeckoLib-animated items. Each instance creates its own animatable instance
 * cache as a field, and the constructor registers the instance as a synced singleton animatable.
 * registerControllers is left empty so subclasses can add any animation controllers, and
 * getAnimatableInstanceCache hands GeckoLib that cache.
 */
package com.bridatro.radioactive.common.items;

import net.minecraft.world.item.Item;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.SingletonGeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public abstract class ItemBaseGeo extends ItemWithShiftTooltip implements GeoItem {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public ItemBaseGeo(Item.Properties properties) {

        super(properties);
        SingletonGeoAnimatable.registerSyncedAnimatable(this);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {}

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {

        return cache;
    }
}
