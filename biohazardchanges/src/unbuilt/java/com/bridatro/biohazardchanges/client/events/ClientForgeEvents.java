/*
 * Clears a flag on one part of the player model while a player whose head slot holds an
 * IronArmorItem or RustedArmorItem is rendered, and sets it again afterwards. The Pre handler sets
 * f_104207_ on the model's f_102809_ to false only for those players. The Post handler sets it
 * back to true after every player render, so the two handlers work as a pair around each render.
 */
package com.bridatro.biohazardchanges.client.events;

import com.bridatro.biohazardchanges.common.items.armor.IronArmorItem;
import com.bridatro.biohazardchanges.common.items.armor.RustedArmorItem;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "biohazardchanges", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientForgeEvents {

    @SubscribeEvent
    public static void onRenderPlayerPre(RenderLivingEvent.Pre<?, ?> event) {
        // Entities that are not players are left alone in both handlers.
        if (!(event.getEntity() instanceof Player)) return;

        Player player = (Player) event.getEntity();
        ItemStack helmetStack = player.m_6844_(EquipmentSlot.HEAD);

        if (helmetStack.m_41720_() instanceof IronArmorItem || helmetStack.m_41720_() instanceof RustedArmorItem) {
            // Players drawn by any other renderer type are skipped, and the flag keeps its value.
            if (event.getRenderer() instanceof PlayerRenderer) {
                PlayerRenderer playerRenderer = (PlayerRenderer) (LivingEntityRenderer<?, ?>) event.getRenderer();
                PlayerModel<?> playerModel = playerRenderer.m_7200_();
                playerModel.f_102809_.f_104207_ = false;
            }
        }
    }

    @SubscribeEvent
    public static void onRenderPlayerPost(RenderLivingEvent.Post<?, ?> event) {
        if (!(event.getEntity() instanceof Player)) return;

        // The reset does not check the helmet, so a flag cleared for one player cannot stay false
        // for the next player drawn by the same renderer.
        if (event.getRenderer() instanceof PlayerRenderer) {
            PlayerRenderer playerRenderer = (PlayerRenderer) (LivingEntityRenderer<?, ?>) event.getRenderer();
            PlayerModel<?> playerModel = playerRenderer.m_7200_();
            playerModel.f_102809_.f_104207_ = true;
        }
    }
}
