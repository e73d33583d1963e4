// Stand-in for Minecraft's EntityModelSet: bakes a fresh part tree per layer (no geometry is loaded).
package net.minecraft.client.model.geom;

public class EntityModelSet {
    /**
     * An unknown layer gives an empty part here, unlike the game, which throws.
     */
    public ModelPart m_171103_(ModelLayerLocation layer) { return new ModelPart(); }
}
