// Stand-in for GeckoLib's BakedGeoModel: the loaded model a renderer draws; here only the resource it came from.
package software.bernie.geckolib.cache.object;

import net.minecraft.resources.ResourceLocation;

public record BakedGeoModel(ResourceLocation location) {}
