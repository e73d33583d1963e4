// Stand-in for GeckoLib's GeoRenderer: the hooks shared by GeckoLib renderers; drawing does nothing.
package software.bernie.geckolib.renderer;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public interface GeoRenderer<T extends GeoAnimatable> {
    GeoModel<T> getGeoModel();

    T getAnimatable();

    List<GeoRenderLayer<T>> getRenderLayers();

    default ResourceLocation getTextureLocation(T animatable) {
        return getGeoModel().getTextureResource(animatable);
    }

    /** Runs the animatable's controllers, then asks actuallyRender to draw (which draws nothing here). */
    default void defaultRender(PoseStack poseStack, T animatable, MultiBufferSource bufferSource, long instanceId,
                               float partialTick, int packedLight, int packedOverlay) {
        animatable.getAnimatableInstanceCache().getManagerForId(instanceId).tick(animatable, partialTick);
        BakedGeoModel model = getGeoModel().getBakedModel(getGeoModel().getModelResource(animatable));
        getTextureLocation(animatable);
        // This stub never applies the layers from getRenderLayers and passes null for RenderType
        // and buffer; GeckoLib derives the render type from the texture and applies each render
        // layer.
        actuallyRender(poseStack, animatable, model, null, bufferSource, null, false, partialTick, packedLight, packedOverlay, 1, 1, 1, 1);
    }

    default void actuallyRender(PoseStack poseStack, T animatable, BakedGeoModel model, RenderType renderType,
                                MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick,
                                int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
    }
}
