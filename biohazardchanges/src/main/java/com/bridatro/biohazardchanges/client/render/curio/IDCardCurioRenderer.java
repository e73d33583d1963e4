/*
 * Draws a worn ID card on a humanoid client player's body as a Curios item renderer. The card
 * model comes from the OwnerName tag on the stack. With no tag the card is blank. A name whose
 * SpecialMembersManager group matches one of six groups gets that group's display, and any other
 * name gets the basic display. The pose is moved to the body part, flipped, scaled to 0.325 and
 * tilted by angles computed from the player's interpolated fields, and then the chosen baked model
 * is drawn for the stack.
 */
package com.bridatro.biohazardchanges.client.render.curio;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.bridatro.biohazardchanges.common.members.MemberGroup;
import com.bridatro.biohazardchanges.common.members.SpecialMembersManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.client.ICurioRenderer;

public class IDCardCurioRenderer implements ICurioRenderer {

    // --- Model references for the ID card displays ---
    public static final ModelResourceLocation MODEL_BLANK_DISPLAY = new ModelResourceLocation(
            new ResourceLocation("biohazardchanges", "blank_id_display"), "inventory"
    );

    public static final ModelResourceLocation MODEL_BASIC_DISPLAY = new ModelResourceLocation(
            new ResourceLocation("biohazardchanges", "basic_id_display"), "inventory"
    );

    public static final ModelResourceLocation MODEL_DEV_DISPLAY = new ModelResourceLocation(
            new ResourceLocation("biohazardchanges", "radar_id_display"), "inventory"
    );

    public static final ModelResourceLocation MODEL_DIMENSIONAL_DISPLAY = new ModelResourceLocation(
            new ResourceLocation("biohazardchanges", "dimensional_id_display"), "inventory"
    );

    public static final ModelResourceLocation MODEL_OWNER_DISPLAY = new ModelResourceLocation(
            new ResourceLocation("biohazardchanges", "owner_id_display"), "inventory"
    );

    public static final ModelResourceLocation MODEL_COFOUNDER_DISPLAY = new ModelResourceLocation(
            new ResourceLocation("biohazardchanges", "cofounder_id_display"), "inventory"
    );

    public static final ModelResourceLocation MODEL_MODERATOR_DISPLAY = new ModelResourceLocation(
            new ResourceLocation("biohazardchanges", "moderator_id_display"), "inventory"
    );

    public static final ModelResourceLocation MODEL_ARTIST_DISPLAY = new ModelResourceLocation(
            new ResourceLocation("biohazardchanges", "artist_id_display"), "inventory"
    );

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
        // The parent's model serves twice: as the humanoid check below, and as the source of the
        // body part the card is attached to.
        M model = renderLayerParent.m_7200_();

        // Only render for humanoid players
        if (!(model instanceof HumanoidModel humanoid)) return;
        // Both checks return without drawing, so a wearer that is not a client player with a
        // humanoid model shows no card. The angle maths below reads fields that only the player
        // type has.
        if (!(slotContext.entity() instanceof AbstractClientPlayer abstractClientPlayer)) return;

        // 1) Choose custom model based on OwnerName in the ItemStack (if present)
        ModelResourceLocation modelLocation = MODEL_BLANK_DISPLAY;
        // The tag is checked before it is read, so a stack with no tag data or no OwnerName key
        // keeps the blank display.
        if (stack.m_41782_() && stack.m_41783_().m_128441_("OwnerName")) {
            String ownerName = stack.m_41783_().m_128461_("OwnerName");

            // Check the group of the owner using SpecialMembersManager
            MemberGroup group = SpecialMembersManager.getGroup(ownerName);
            // The comparisons use ==, so a null group or any group outside the six listed falls to
            // the final else. For example, a name with no special group gets basic_id_display.
            if (group == MemberGroup.DEV) {
                modelLocation = MODEL_DEV_DISPLAY;
            } else if (group == MemberGroup.DIMENSIONAL) {
                modelLocation = MODEL_DIMENSIONAL_DISPLAY;
            } else if (group == MemberGroup.OWNER) {
                modelLocation = MODEL_OWNER_DISPLAY;
            } else if (group == MemberGroup.COFOUNDER) {
                modelLocation = MODEL_COFOUNDER_DISPLAY;
            } else if (group == MemberGroup.MODERATOR) {
                modelLocation = MODEL_MODERATOR_DISPLAY;
            } else if (group == MemberGroup.ARTIST) {
                modelLocation = MODEL_ARTIST_DISPLAY;
            } else {
                // All other names will use the basic ID display
                modelLocation = MODEL_BASIC_DISPLAY;
            }
        }

        // 2) Get the BakedModel
        BakedModel bakedModel = Minecraft.m_91087_()
                .m_91304_()
                .m_119422_(modelLocation);

        // Set up model animation
        humanoid.m_6973_(abstractClientPlayer, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        poseStack.m_85836_();

        // --- Move to body position ---
        humanoid.f_102810_.m_104299_(poseStack);
        // This offset comes after the body transform, so 0.15 and -0.135 are measured in the
        // body's own frame and follow it as it moves.
        poseStack.m_85837_(0.15D, 0.0D, -0.135D);

        // Rotate model into the correct orientation
        poseStack.m_252781_(Axis.f_252403_.m_252977_(180.0F));
        // The two 180 degree turns about different axes flip the card. The swing rotations and the
        // scale that follow act in this flipped frame.
        poseStack.m_252781_(Axis.f_252529_.m_252977_(180.0F));

        // Scale down the model
        poseStack.m_85841_(0.325F, 0.325F, 0.325F);

        // --- Replicate vanilla cape swing logic ---
        double d0 = Mth.m_14139_((double) partialTicks, abstractClientPlayer.f_36102_, abstractClientPlayer.f_36105_)
                - Mth.m_14139_((double) partialTicks, abstractClientPlayer.f_19854_, abstractClientPlayer.m_20185_());
        // d0, d1 and d2 each subtract two values interpolated by partialTicks, one per axis. d1
        // feeds the pitch term f1, and d0 and d2 feed the side terms f2 and f4.
        double d1 = Mth.m_14139_((double) partialTicks, abstractClientPlayer.f_36103_, abstractClientPlayer.f_36106_)
                - Mth.m_14139_((double) partialTicks, abstractClientPlayer.f_19855_, abstractClientPlayer.m_20186_());
        double d2 = Mth.m_14139_((double) partialTicks, abstractClientPlayer.f_36104_, abstractClientPlayer.f_36075_)
                - Mth.m_14139_((double) partialTicks, abstractClientPlayer.f_19856_, abstractClientPlayer.m_20189_());

        float f = Mth.m_14189_(partialTicks, abstractClientPlayer.f_20884_, abstractClientPlayer.f_20883_);
        // f is converted from degrees to radians before each call. d3 and d4 then weight d0 and d2
        // below, and d4 is negated.
        double d3 = (double) Mth.m_14031_(f * ((float) Math.PI / 180F));
        double d4 = (double) (-Mth.m_14089_(f * ((float) Math.PI / 180F)));

        float f1 = (float) d1 * 10.0F;
        // d1 is multiplied by 10 and held between the -6 and 32 arguments. For example, d1 = 5
        // gives 50, which is held at 32.
        f1 = Mth.m_14036_(f1, -6.0F, 32.0F);

        float f2 = (float) (d0 * d3 + d2 * d4) * 100.0F;
        float f3 = -f2;
        // f3 is the negated weighted sum, so only movement that makes f2 negative adds pitch, held
        // between 0 and 150.
        f3 = Mth.m_14036_(f3, 0.0F, 150.0F);

        float f4 = (float) (d0 * d4 - d2 * d3) * 100.0F;
        // f4 uses the crossed weighting of d0 and d2, held between -20 and 20, and drives the two
        // side rotations at the end.
        f4 = Mth.m_14036_(f4, -20.0F, 20.0F);

        float f5 = Mth.m_14179_(partialTicks, abstractClientPlayer.f_36099_, abstractClientPlayer.f_36100_);
        float f6 = Mth.m_14031_(Mth.m_14179_(partialTicks, abstractClientPlayer.f_19867_, abstractClientPlayer.f_19787_) * 6.0F) * 32.0F * f5;
        // When this check holds, 20 degrees are added to f6 on top of its scaled swing term.
        if (abstractClientPlayer.m_6047_()) {
            f6 += 20.0F;
        }

        // Combine swing, movement and bob into one pitch
        float finalRot = (f3 / 2.5F) + (f1 * 0.5F) + 0.0F + f6;
        // Example: f3 = 150, f1 = 32 and f6 = 0 give 60 + 16 = 76. Math.max stops a negative sum
        // from tilting the card backwards before the body pitch is added.
        finalRot = Math.max(0, finalRot + 0);

        // Apply the body pitch
        finalRot += humanoid.f_102810_.f_104203_ * (180F / (float) Math.PI);

        // Apply the swing rotations
        poseStack.m_252781_(Axis.f_252529_.m_252977_(finalRot));
        // Example: f4 = 20 gives a roll of about 13.3 and a yaw of 180 - 13.3 = 166.7. At f4 = 0
        // only the fixed 180 degree yaw is left.
        poseStack.m_252781_(Axis.f_252403_.m_252977_(f4 / 1.5F));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - f4 / 1.5F));

        // Render the chosen baked model
        Minecraft.m_91087_()
                .m_91291_()
                .m_115143_(
                        stack,
                        ItemDisplayContext.NONE,
                        true,                 // leftHand
                        poseStack,
                        multiBufferSource,
                        light,
                        OverlayTexture.f_118083_,
                        bakedModel
                );

        // This pairs with the pose stack call made before the body transform, so every
        // translation, rotation and scale in this method is enclosed between the two.
        poseStack.m_85849_();
    }
}
