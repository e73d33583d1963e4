// Stand-in for Minecraft's SkullModel: a head part turned by setupAnim; draws nothing.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.geom.ModelPart;

public class SkullModel extends Model {
    private final ModelPart root;
    protected final ModelPart f_103808_;

    public SkullModel(ModelPart root) {
        this.root = root;
        this.f_103808_ = root.m_171324_("head");
    }

    public void m_6251_(float mouthAnimation, float yRot, float xRot) {
        f_103808_.f_104204_ = yRot * ((float) Math.PI / 180F);
        f_103808_.f_104203_ = xRot * ((float) Math.PI / 180F);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {
        root.m_104306_(poseStack, consumer, light, overlay, r, g, b, a);
    }
}
