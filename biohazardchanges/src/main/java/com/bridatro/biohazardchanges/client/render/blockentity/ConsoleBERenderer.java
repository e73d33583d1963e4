/*
 * GeckoLib renderer for the console block entity. It draws the model with a glow layer and picks a
 * powered or unpowered texture from the block's POWERED property.
 */
package com.bridatro.biohazardchanges.client.render.blockentity;

import com.bridatro.biohazardchanges.client.model.blockentity.ConsoleBEModel;
import com.bridatro.biohazardchanges.common.blocks.ConsoleBlock;
import com.bridatro.biohazardchanges.common.blocks.blockentity.ConsoleBE;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.renderer.GeoBlockRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class ConsoleBERenderer extends GeoBlockRenderer<ConsoleBE> {
    private static final ResourceLocation TEXTURE_POWERED = new ResourceLocation("biohazardchanges", "textures/block/console.png");
    private static final ResourceLocation TEXTURE_UNPOWERED = new ResourceLocation("biohazardchanges", "textures/block/console_off.png");

    public ConsoleBERenderer(BlockEntityRendererProvider.Context context) {
        super(new ConsoleBEModel());
        // Adds GeckoLib's emissive pass, drawn over whichever base texture getTextureLocation
        // picks.
        this.addRenderLayer(new AutoGlowingGeoLayer<>(this));
    }

    @Override
    public ResourceLocation getTextureLocation(ConsoleBE animatable) {
        BlockState state = animatable.m_58900_();
        // Reading a property the state lacks would throw, so a missing state or a state without
        // POWERED falls back to the unpowered texture.
        if (state == null || !state.m_61138_(ConsoleBlock.POWERED)) {
            return TEXTURE_UNPOWERED; // Fallback to unpowered texture.
        }
        // A powered console gets the lit texture. An unpowered one gets the off texture.
        return state.m_61143_(ConsoleBlock.POWERED) ? TEXTURE_POWERED : TEXTURE_UNPOWERED;
    }
}
