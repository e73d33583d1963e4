// Stand-in for Minecraft's HumanoidModel: head, body, arms and legs as model parts, with arm poses.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.IArmPoseTransformer;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart f_102808_;
    public final ModelPart f_102809_;
    public final ModelPart f_102810_;
    public final ModelPart f_102811_;
    public final ModelPart f_102812_;

    /** A model over a fresh part tree (no layer geometry is baked here). */
    public HumanoidModel() { this(new ModelPart()); }

    public HumanoidModel(ModelPart root) {
        this.f_102808_ = root.m_171324_("head");
        this.f_102809_ = root.m_171324_("hat");
        this.f_102810_ = root.m_171324_("body");
        this.f_102811_ = root.m_171324_("right_arm");
        this.f_102812_ = root.m_171324_("left_arm");
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // This stub turns only the head; Minecraft's setupAnim also swings arms and legs, applies
        // crouching and arm poses, and copies the head rotation to the hat, which stays still
        // here.
        f_102808_.f_104204_ = (float) Math.toRadians(netHeadYaw);
        f_102808_.f_104203_ = (float) Math.toRadians(headPitch);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {}

    /** Arm poses; Forge lets mods add their own through create. */
    public static final class ArmPose {
        public static final ArmPose EMPTY = new ArmPose("EMPTY", false, null);
        private final String name;
        private final boolean twoHanded;
        private final IArmPoseTransformer transformer;

        private ArmPose(String name, boolean twoHanded, IArmPoseTransformer transformer) {
            this.name = name;
            this.twoHanded = twoHanded;
            this.transformer = transformer;
        }

        public static ArmPose create(String name, boolean twoHanded, IArmPoseTransformer transformer) {
            return new ArmPose(name, twoHanded, transformer);
        }

        public <T extends LivingEntity> void applyTransform(HumanoidModel<T> model, T entity, net.minecraft.world.entity.HumanoidArm arm) {
            if (transformer != null) transformer.applyTransform(model, entity, arm);
        }

        public String name() { return name; }

        @Override
        public String toString() { return name; }
    }
}
