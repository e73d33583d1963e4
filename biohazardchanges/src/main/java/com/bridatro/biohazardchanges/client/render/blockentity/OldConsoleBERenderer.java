package com.bridatro.biohazardchanges.client.render.blockentity;

import com.bridatro.biohazardchanges.client.model.blockentity.OldConsoleBEModel;
import com.bridatro.biohazardchanges.common.blocks.blockentity.OldConsoleBE;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

/**
 * This renderer adds no glowing layer, unlike the powered console.
 */
public class OldConsoleBERenderer extends GeoBlockRenderer<OldConsoleBE> {
    // The texture is always the same for this model, so we can define it once.
    private static final ResourceLocation TEXTURE = new ResourceLocation("biohazardchanges", "textures/block/old_console.png");

    public OldConsoleBERenderer(BlockEntityRendererProvider.Context context) {
        // Pair this renderer with its corresponding model.
        super(new OldConsoleBEModel());
    }

    @Override
    public ResourceLocation getTextureLocation(OldConsoleBE animatable) {
        // No need to check state, as there are no "on" or "off" variants for this model.
        return TEXTURE;
    }
}
