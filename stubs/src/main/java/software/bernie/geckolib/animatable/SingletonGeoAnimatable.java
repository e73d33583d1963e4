// Stand-in for GeckoLib's SingletonGeoAnimatable: one animatable object (an item) with a manager per instance id.
package software.bernie.geckolib.animatable;

import java.util.LinkedHashSet;
import java.util.Set;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public interface SingletonGeoAnimatable extends GeoAnimatable {
    Set<GeoAnimatable> SYNCED_ANIMATABLES = new LinkedHashSet<>();

    static void registerSyncedAnimatable(GeoAnimatable animatable) {
        // This only records the animatable in a set, unlike GeckoLib, which registers it for
        // network syncing.
        SYNCED_ANIMATABLES.add(animatable);
    }
}
