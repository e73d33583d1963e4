// Stand-in for GeckoLib's GeoModel: names the model, texture and animation files of an animatable.
package software.bernie.geckolib.model;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

public abstract class GeoModel<T extends GeoAnimatable> {
    private final Map<ResourceLocation, BakedGeoModel> baked = new HashMap<>();

    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    public BakedGeoModel getBakedModel(ResourceLocation location) {
        // This stub gives a model for any location, whereas GeckoLib throws when the model file is
        // not loaded.
        return baked.computeIfAbsent(location, BakedGeoModel::new);
    }
}
