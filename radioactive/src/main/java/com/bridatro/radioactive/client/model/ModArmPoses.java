/*
 * Creates two custom arm poses for held items, each with a transformer that writes fixed values
 * into the model's part fields when it is applied. registerArmPoses must run before the poses are
 * used, since both fields stay null until then.
 */
package com.bridatro.radioactive.client.model;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.IArmPoseTransformer;

public final class ModArmPoses {
    public static HumanoidModel.ArmPose INJECT_BLOOD;
    public static HumanoidModel.ArmPose TAKE_PILLS;

    /**
     * The false argument to Forge's create marks each pose as not two-handed.
     */
    public static void registerArmPoses() {
        // Register custom arm poses
        INJECT_BLOOD = HumanoidModel.ArmPose.create("INJECT_BLOOD", false,
                new InjectBloodArmPoseTransformer());

        TAKE_PILLS = HumanoidModel.ArmPose.create("TAKE_PILLS", false,
                new TakePillsArmPoseTransformer());
    }

    /**
     * Transformer for the blood injection pose
     */
    private static class InjectBloodArmPoseTransformer implements IArmPoseTransformer {
        @Override
        public void applyTransform(HumanoidModel<?> model, LivingEntity entity, HumanoidArm arm) {
            // The branch for the given arm sets values on two parts; the other branch mirrors it
            // by swapping f_102812_ and f_102811_ and negating the f_104204_ values.
            if (arm == HumanoidArm.LEFT) {
                // Downward-facing needle position
                model.f_102812_.f_104203_ = -1.1F;
                model.f_102812_.f_104204_ = 1.0F;

                // The second part is set as well, so this pose moves both parts whichever arm is
                // passed.
                model.f_102811_.f_104203_ = -1.0F;
                model.f_102811_.f_104204_ = -0.35F;

            } else {
                model.f_102811_.f_104203_ = -1.1F;
                model.f_102811_.f_104204_ = -1.0F;

                model.f_102812_.f_104203_ = -1.0F;
                model.f_102812_.f_104204_ = 0.35F;
            }
        }
    }

    /**
     * Transformer for the pill taking pose
     */
    private static class TakePillsArmPoseTransformer implements IArmPoseTransformer {
        @Override
        public void applyTransform(HumanoidModel<?> model, LivingEntity entity, HumanoidArm arm) {
            // Only one part changes per branch; the RIGHT branch mirrors the LEFT one by negating
            // f_104204_ and f_104205_ while keeping f_104201_ at -0.2.
            if (arm == HumanoidArm.LEFT) {
                model.f_102812_.f_104203_ = -1.5F;
                model.f_102812_.f_104204_ = 0.7F;
                model.f_102812_.f_104205_ = -0.4F;
                model.f_102812_.f_104201_ = -0.2F;
            } else {
                model.f_102811_.f_104203_ = -1.5F;
                model.f_102811_.f_104204_ = -0.7F;
                model.f_102811_.f_104205_ = 0.4F;
                model.f_102811_.f_104201_ = -0.2F;
            }
        }
    }
}
