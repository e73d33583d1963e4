package com.bridatro.biohazardchanges.client.render.blockentity;

import com.bridatro.biohazardchanges.client.model.blockentity.AntennaBEModel;
import com.bridatro.biohazardchanges.common.blocks.AntennaBlock;
import com.bridatro.biohazardchanges.common.blocks.blockentity.AntennaBE;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.renderer.GeoBlockRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

/**
 * The glowing layer draws the emissive parts of the model on top of the base texture.
 */
public class AntennaBERenderer extends GeoBlockRenderer<AntennaBE> {
    // Textures for the antenna's two possible states.
    private static final ResourceLocation TEXTURE_ON = new ResourceLocation("biohazardchanges", "textures/block/antenna.png");
    private static final ResourceLocation TEXTURE_OFF = new ResourceLocation("biohazardchanges", "textures/block/antenna_off.png");

    public AntennaBERenderer(BlockEntityRendererProvider.Context context) {
        super(new AntennaBEModel());
        this.addRenderLayer(new AutoGlowingGeoLayer<>(this));
    }

    @Override
    public ResourceLocation getTextureLocation(AntennaBE animatable) {
        // Return the "on" or "off" texture based on the current state of the antenna block.
        BlockState state = animatable.m_58900_();
        // A missing state or one without the POWERED property falls back to the off texture rather
        // than failing the property read.
        if (state == null || !state.m_61138_(AntennaBlock.POWERED)) {
            return TEXTURE_OFF; // Fallback to off state.
        }
        return state.m_61143_(AntennaBlock.POWERED) ? TEXTURE_ON : TEXTURE_OFF;
    }

    /*
     * Keeps the antenna rendering even when the block entity itself is off screen.
     */
    @Override
    public boolean m_5932_(AntennaBE pBlockEntity) {
        // Always true, so the antenna is never culled when its block position leaves view, which
        // matters when the model extends beyond its block.
        return true;
    }
}
