package com.bridatro.biohazardchanges.client.render.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoBlockRenderer;

/**
 * A base renderer for large doors (mega doors) that require custom lighting.
 * It hooks into the rendering process to average the lighting sampled along the side
 * of the door facing the camera and apply it to the entire block entity.
 *
 * @param <T> The specific type of the block entity being rendered.
 */
public abstract class AbstractMegaDoorRenderer<T extends BlockEntity & GeoBlockEntity> extends GeoBlockRenderer<T> {

    public AbstractMegaDoorRenderer(GeoModel<T> model) {
        super(model);
    }

    /**
     * @return The total width of the door in blocks (e.g., 9 for a lifting door, 12 for a swinging one).
     */
    protected abstract int getDoorWidth();

    /**
     * @return The enum value specifying the type of frame the door has.
     */
    protected abstract DoorFrameType getFrameType();

    /**
     * We override this internal rendering method because it receives the standard block light value.
     * This allows us to intercept the light value, replace it with our custom directional value,
     * and then let GeckoLib continue the rendering process with our value.
     */
    @Override
    public void actuallyRender(PoseStack poseStack, T animatable, BakedGeoModel model, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Get our custom calculated light value.
        int dynamicLight = getSmoothedDirectionalLight(animatable, packedLight);

        // Call super with our new light value.
        super.actuallyRender(poseStack, animatable, model, renderType, bufferSource, buffer, isReRender, partialTick, dynamicLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * This is the core of our custom lighting. It determines if the front or back of the door
     * is facing the camera, runs a light scan from the correct side, and returns a single,
     * smoothed-out, packed light value.
     *
     * @param door          The block entity instance.
     * @param originalLight The light value originally passed in, used as a fallback when there is no level.
     * @return A new packed light value for the entire door model.
     */
    private int getSmoothedDirectionalLight(T door, int originalLight) {
        // Without a level there is nothing to sample, so the light GeckoLib passed in is kept
        // unchanged.
        Level level = door.m_58904_();
        if (level == null) return originalLight;

        // The block state must have the horizontal facing property; a state without it would make
        // this lookup fail.
        Direction facing = door.m_58900_().m_61143_(HorizontalDirectionalBlock.f_54117_);
        Direction leftDir = facing.m_122427_();
        BlockPos centerPos = door.m_58899_();

        // A positive dot product means the camera is on the facing side of the door's center, so
        // that side is sampled; zero or negative samples the opposite side.
        Vec3 cameraPos = Minecraft.m_91087_().f_91063_.m_109153_().m_90583_();
        double dot = cameraPos.m_82546_(centerPos.m_252807_()).m_82526_(Vec3.m_82528_(facing.m_122436_()));
        Direction scanSide = (dot > 0) ? facing : facing.m_122424_();

        DoorFrameType frame = getFrameType();
        int width = getDoorWidth();
        // Samples are taken far enough out to clear any frame; a full frame pushes the sample row
        // two blocks away instead of one.
        int horizontalOffset = (frame == DoorFrameType.FULL_FRAME) ? 2 : 1;
        // A bottom frame raises the sample row to two blocks up so the samples clear it; otherwise
        // they sit one block up.
        int verticalOffset = frame.hasBottom() ? 2 : 1;

        int totalSky = 0;
        int totalBlock = 0;

        // Samples start at the center position and run width blocks toward the left direction,
        // e.g. width 9 covers offsets 0 through 8.
        for (int i = 0; i < width; i++) {
            BlockPos samplePos = centerPos.m_5484_(leftDir, i)
                    .m_5484_(scanSide, horizontalOffset)
                    .m_6630_(verticalOffset);
            // The combined light at each sampled position is split into its sky and block parts so
            // each can be averaged on its own.
            int light = LevelRenderer.m_109541_(level, samplePos);
            totalSky += LightTexture.m_109894_(light);
            totalBlock += LightTexture.m_109883_(light);
        }

        // Integer division truncates the averages, e.g. sky totals of 100 over 9 samples give 11;
        // width must be nonzero or this divides by zero.
        return LightTexture.m_109885_(totalBlock / width, totalSky / width);
    }
}
