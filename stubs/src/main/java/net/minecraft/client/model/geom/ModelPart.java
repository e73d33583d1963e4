// Stand-in for Minecraft's ModelPart: position, rotation, visibility and named children; no geometry.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.HashMap;
import java.util.Map;

public final class ModelPart {
    public float f_104200_, f_104201_, f_104202_;
    public float f_104203_, f_104204_, f_104205_;
    public boolean f_104207_ = true;
    private final Map<String, ModelPart> children = new HashMap<>();

    /** Children exist once asked for, since the stand-in bakes no layer geometry. */
    public ModelPart m_171324_(String name) { return children.computeIfAbsent(name, n -> new ModelPart()); }

    public void m_104299_(PoseStack poseStack) {
        poseStack.m_252880_(f_104200_ / 16.0F, f_104201_ / 16.0F, f_104202_ / 16.0F);
        if (f_104203_ != 0 || f_104204_ != 0 || f_104205_ != 0) {
            poseStack.m_252781_(new org.joml.Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
        }
    }

    /**
     * Draws nothing, not even children, unlike the game, which renders visible cubes.
     */
    public void m_104306_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {}
}
