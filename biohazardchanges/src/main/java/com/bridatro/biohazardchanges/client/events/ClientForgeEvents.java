/*
 * Client-side Forge bus handlers for logout, block outlines and player rendering. On logout, map
 * and radar permissions are reset to a default derived from the config. When the crosshair hits
 * any part of a MegaBlock, the vanilla outline is replaced by one box spanning the whole
 * structure, which is found through the controller position. Around each player render, the Pre
 * handler hides the hat layer for iron or rusted helmets and the Post handler restores it, so the
 * two work as a pair.
 */
package com.bridatro.biohazardchanges.client.events;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.bridatro.biohazardchanges.BiohazardConfig;
import com.bridatro.biohazardchanges.client.manager.ClientMapManager;
import com.bridatro.biohazardchanges.common.blocks.MegaBlock;
import com.bridatro.biohazardchanges.common.blocks.MegaBlockHelper;
import com.bridatro.biohazardchanges.common.items.armor.IronArmorItem;
import com.bridatro.biohazardchanges.common.items.armor.RustedArmorItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderHighlightEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "biohazardchanges", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientForgeEvents {

    /**
     * Resets map and radar access when logging out.
     *
     * If the Xaero compatibility option is enabled in the config,
     * map and radar access defaults to disabled; otherwise it defaults to enabled.
     */
    @SubscribeEvent
    public static void onClientLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        boolean allow = !BiohazardConfig.XAERO_COMPAT_ENABLED.get();
        ClientMapManager.setMapAllowed(allow);
        ClientMapManager.setRadarAllowed(allow);
    }

    /**
     * Intercepts and modifies the block-hit (crosshair) bounding box
     * for any {@link MegaBlock}.
     *
     * This expands the outline to the full multiblock structure instead
     * of the single rendered block.
     *
     * The interaction grid is not modified — only the client-side
     * selection box is overridden.
     */
    @SubscribeEvent
    public static void onRenderHighlight(RenderHighlightEvent.Block event) {
        // Only block hits are handled; any other target keeps the default highlight.
        if (event.getTarget().m_6662_() != HitResult.Type.BLOCK) return;

        BlockHitResult hit = event.getTarget();
        BlockPos pos = hit.m_82425_();

        Level level = Minecraft.m_91087_().f_91073_;
        if (level == null) return;

        BlockState state = level.m_8055_(pos);
        // Blocks that are not MegaBlocks return here and get the normal outline.
        if (!(state.m_60734_() instanceof MegaBlock megaBlock)) return;

        BlockPos controllerPos = megaBlock.getControllerPos(pos, state);
        BlockState controllerState = level.m_8055_(controllerPos);
        // If the block at the computed controller position is not the same MegaBlock, as when the
        // structure is incomplete, the handler returns without cancelling and the default
        // single-block outline is drawn.
        if (controllerState.m_60734_() != megaBlock) return;

        Direction facing = controllerState.m_61143_(MegaBlock.FACING);
        BlockPos[] bounds = MegaBlockHelper.getStructureBounds(megaBlock, controllerPos, facing);

        // bounds holds two opposite corners in either order, so min and max are taken per axis,
        // and the +1 on each max pushes the box out to the far faces of the last block. For
        // corners (2,5,1) and (0,4,3), the box runs from (0,4,1) to (3,6,4).
        double minX = Math.min(bounds[0].m_123341_(), bounds[1].m_123341_());
        double minY = Math.min(bounds[0].m_123342_(), bounds[1].m_123342_());
        double minZ = Math.min(bounds[0].m_123343_(), bounds[1].m_123343_());

        double maxX = Math.max(bounds[0].m_123341_(), bounds[1].m_123341_()) + 1;
        double maxY = Math.max(bounds[0].m_123342_(), bounds[1].m_123342_()) + 1;
        double maxZ = Math.max(bounds[0].m_123343_(), bounds[1].m_123343_()) + 1;

        AABB box = new AABB(minX, minY, minZ, maxX, maxY, maxZ);

        Vec3 camPos = event.getCamera().m_90583_();
        PoseStack poseStack = event.getPoseStack();
        VertexConsumer consumer = event.getMultiBufferSource().m_6299_(RenderType.m_110504_());

        poseStack.m_85836_();
        // The box is in world coordinates, so shifting by the negative camera position places it
        // relative to the camera for drawing.
        poseStack.m_85837_(-camPos.f_82479_, -camPos.f_82480_, -camPos.f_82481_);

        LevelRenderer.m_109646_(
                poseStack,
                consumer,
                box,
                0f, 0f, 0f, 0.4f
        );

        poseStack.m_85849_();
        // Cancelling keeps the default single-block outline from also being drawn.
        event.setCanceled(true);
    }

    /**
     * Visual-only: hides the player's hat layer while an iron or rusted
     * armor helmet is worn.
     */
    @SubscribeEvent
    public static void onRenderPlayerPre(RenderLivingEvent.Pre<?, ?> event) {
        if (!(event.getEntity() instanceof Player player)) return;

        ItemStack head = player.m_6844_(EquipmentSlot.HEAD);

        // Add any more "full coverage" helmets you have here
        boolean hide =
                head.m_41720_() instanceof IronArmorItem
                        || head.m_41720_() instanceof RustedArmorItem;

        if (!hide) return;

        if (!(event.getRenderer() instanceof PlayerRenderer pr)) return;

        ((PlayerModel<?>) pr.m_7200_()).f_102809_.f_104207_ = false;
    }

    /**
     * Runs after every player render, whether or not a helmet is worn. The renderer's model is
     * reused for other players, so restoring the flag here keeps a hidden hat from carrying over
     * to a player without such a helmet.
     */
    @SubscribeEvent
    public static void onRenderPlayerPost(RenderLivingEvent.Post<?, ?> event) {
        if (!(event.getEntity() instanceof Player)) return;
        if (!(event.getRenderer() instanceof PlayerRenderer pr)) return;

        ((PlayerModel<?>) pr.m_7200_()).f_102809_.f_104207_ = true;
    }
}
