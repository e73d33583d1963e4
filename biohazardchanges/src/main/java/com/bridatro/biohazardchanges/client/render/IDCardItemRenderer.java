/*
 * Renders ID card items by choosing one of eight inventory models from the card owner's member
 * group and drawing that baked model in place of the item's own. The renderer reads the OwnerName
 * tag, asks SpecialMembersManager for that name's group and maps the group to a model location.
 * Cards without the tag get the blank model, and names outside the listed groups get the basic
 * one.
 */
package com.bridatro.biohazardchanges.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.bridatro.biohazardchanges.common.members.MemberGroup;
import com.bridatro.biohazardchanges.common.members.SpecialMembersManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class IDCardItemRenderer extends BlockEntityWithoutLevelRenderer {

    /**
     * Each location names an item model with the inventory variant. At render time the baked model
     * for it is fetched from the client's model manager.
     */
    public static final ModelResourceLocation MODEL_BLANK = new ModelResourceLocation(new ResourceLocation("biohazardchanges", "blank_id_card"), "inventory");
    public static final ModelResourceLocation MODEL_BASIC = new ModelResourceLocation(new ResourceLocation("biohazardchanges", "basic_id_card"), "inventory");
    public static final ModelResourceLocation MODEL_DEV = new ModelResourceLocation(new ResourceLocation("biohazardchanges", "dev_id_card"), "inventory");
    public static final ModelResourceLocation MODEL_DIMENSIONAL = new ModelResourceLocation(new ResourceLocation("biohazardchanges", "dimensional_id_card"), "inventory");
    public static final ModelResourceLocation MODEL_OWNER = new ModelResourceLocation(new ResourceLocation("biohazardchanges", "owner_id_card"), "inventory");
    public static final ModelResourceLocation MODEL_COFOUNDER = new ModelResourceLocation(new ResourceLocation("biohazardchanges", "cofounder_id_card"), "inventory");
    public static final ModelResourceLocation MODEL_MODERATOR = new ModelResourceLocation(new ResourceLocation("biohazardchanges", "moderator_id_card"), "inventory");
    public static final ModelResourceLocation MODEL_ARTIST = new ModelResourceLocation(new ResourceLocation("biohazardchanges", "artist_id_card"), "inventory");

    public IDCardItemRenderer() {
        // The superclass takes a block entity render dispatcher and an entity model set, and both
        // come from the running client instance.
        super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext transformType, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        ModelResourceLocation modelLocation = MODEL_BLANK;

        // A stack with no tag, or with no OwnerName, keeps MODEL_BLANK. For example, an owner
        // whose group is ARTIST gets MODEL_ARTIST, while a null group or any group not listed here
        // falls to MODEL_BASIC.
        if (stack.m_41782_() && stack.m_41783_().m_128441_("OwnerName")) {
            String ownerName = stack.m_41783_().m_128461_("OwnerName");
            MemberGroup group = SpecialMembersManager.getGroup(ownerName);

            if (group == MemberGroup.DEV) {
                modelLocation = MODEL_DEV;
            } else if (group == MemberGroup.DIMENSIONAL) {
                modelLocation = MODEL_DIMENSIONAL;
            } else if (group == MemberGroup.OWNER) {
                modelLocation = MODEL_OWNER;
            } else if (group == MemberGroup.COFOUNDER) {
                modelLocation = MODEL_COFOUNDER;
            } else if (group == MemberGroup.MODERATOR) {
                modelLocation = MODEL_MODERATOR;
            } else if (group == MemberGroup.ARTIST) {
                modelLocation = MODEL_ARTIST;
            } else {
                modelLocation = MODEL_BASIC;
            }
        }

        BakedModel targetModel = Minecraft.m_91087_().m_91304_().m_119422_(modelLocation);

        // The push here and the pop at the end bracket the translation so it does not carry over
        // into later rendering.
        poseStack.m_85836_();

        // Moves the origin by half a unit on each axis before the item renderer draws the chosen
        // model.
        poseStack.m_85837_(0.5, 0.5, 0.5);

        // Both left-hand contexts, first and third person, render as left-handed; every other
        // display context renders as right-handed.
        boolean leftHand = transformType == ItemDisplayContext.FIRST_PERSON_LEFT_HAND || transformType == ItemDisplayContext.THIRD_PERSON_LEFT_HAND;
        Minecraft.m_91087_().m_91291_().m_115143_(stack, transformType, leftHand, poseStack, buffer, packedLight, packedOverlay, targetModel);

        poseStack.m_85849_();
    }
}
