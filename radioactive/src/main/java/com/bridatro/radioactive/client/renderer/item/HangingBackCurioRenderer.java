package com.bridatro.radioactive.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.client.ICurioRenderer;

/**
 * Draws a worn curio, such as the geiger counter, hanging on the wearer's back with the item's
 * own inventory model.
 */
public class HangingBackCurioRenderer implements ICurioRenderer {

    @Override
    public <T extends LivingEntity, M extends EntityModel<T>> void render(
            ItemStack stack,
            SlotContext slotContext,
            PoseStack poseStack,
            RenderLayerParent<T, M> renderLayerParent,
            MultiBufferSource multiBufferSource,
            int light,
            float limbSwing,
            float limbSwingAmount,
            float partialTicks,
            float ageInTicks,
            float netHeadYaw,
            float headPitch
    ) {
        // Only humanoid wearers have a body part to hang it on.
        if (!(renderLayerParent.m_7200_() instanceof HumanoidModel<?> humanoid)) return;

        // The item's inventory model is looked up by its registry key, so no separate worn model
        // is needed.
        BakedModel bakedModel = Minecraft.m_91087_()
                .m_91304_()
                .m_119422_(new ModelResourceLocation(ForgeRegistries.ITEMS.getKey(stack.m_41720_()), "inventory"));

        // Push and pop are paired on the only path past the humanoid check, so these transforms do
        // not leak into other layers.
        poseStack.m_85836_();
        // Follows the body, so it leans with the wearer when crouching. In the body's local space
        // y points down and +z is the back: this sits a third of a block below the neck, just
        // behind the back.
        humanoid.f_102810_.m_104299_(poseStack);
        poseStack.m_85837_(0.0D, 0.35D, 0.2D);
        // Turned upright (model y points down) and with its face outward from the back.
        poseStack.m_252781_(Axis.f_252403_.m_252977_(180.0F));
        // A uniform 0.4 scale draws a one-block model about 0.4 blocks across.
        poseStack.m_85841_(0.4F, 0.4F, 0.4F);

        Minecraft.m_91087_()
                .m_91291_()
                .m_115143_(stack, ItemDisplayContext.NONE, false, poseStack, multiBufferSource, light,
                        OverlayTexture.f_118083_, bakedModel);
        poseStack.m_85849_();
    }
}
