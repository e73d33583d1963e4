// Stand-in for GeckoLib's GeoBlockEntity: a block entity animatable with a single animation manager.
package software.bernie.geckolib.animatable;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public interface GeoBlockEntity extends GeoAnimatable {
    default void triggerAnim(String controllerName, String animName) {
        // Only triggers on manager 0 locally; GeckoLib sends a packet to clients when called on
        // the server.
        getAnimatableInstanceCache().getManagerForId(0).tryTriggerAnimation(controllerName, animName);
    }
}
