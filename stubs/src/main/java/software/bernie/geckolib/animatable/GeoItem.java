// Stand-in for GeckoLib's GeoItem: an item whose animations are kept per stack instance id.
package software.bernie.geckolib.animatable;

public interface GeoItem extends SingletonGeoAnimatable {
}
