// Stand-in for Minecraft's ModelLayers: the vanilla layer locations the code names.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    public static final ModelLayerLocation f_171162_ = main("player");
    public static final ModelLayerLocation f_171163_ = main("player_head");
    public static final ModelLayerLocation f_171166_ = main("player_slim");

    private static ModelLayerLocation main(String name) {
        return new ModelLayerLocation(new ResourceLocation("minecraft", name), "main");
    }
}
