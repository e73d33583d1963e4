// Stand-in for Minecraft's ModelManager: one baked model per model location asked for.
package net.minecraft.client.resources.model;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class ModelManager {
    private final Map<ResourceLocation, BakedModel> models = new HashMap<>();

    public BakedModel m_119422_(ModelResourceLocation location) { return getModel(location); }

    /**
     * Unknown locations get a new model, not Minecraft's missing model.
     */
    public BakedModel getModel(ResourceLocation location) {
        return models.computeIfAbsent(location, l -> new BakedModel() {
            @Override public String toString() { return "BakedModel[" + l + "]"; }
        });
    }
}
