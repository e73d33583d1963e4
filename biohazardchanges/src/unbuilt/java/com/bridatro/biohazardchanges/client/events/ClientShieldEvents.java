/*
 * Turns a left mouse press into a shield bash request. When the local player meets the m_21254_
 * condition and the item from m_21211_ is a RiotShieldItem, a C2SShieldBashPacket goes to the
 * server and the click event is cancelled, so normal click handling does not also run.
 */
package com.bridatro.biohazardchanges.client.events;

import com.bridatro.biohazardchanges.common.items.shield.RiotShieldItem;
import com.bridatro.biohazardchanges.common.network.C2SShieldBashPacket;
import com.bridatro.biohazardchanges.common.network.NetworkHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class ClientShieldEvents {

    @SubscribeEvent
    public static void onMouseButtonPre(InputEvent.MouseButton.Pre event) {
        // In GLFW, button 0 is the left button and action 1 is a press; releases and other buttons
        // pass through.
        if (event.getButton() != 0) return;

        if (event.getAction() != 1) return;

        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;

        ItemStack shield = player.m_21211_();

        if (player.m_21254_() && shield.m_41720_() instanceof RiotShieldItem) {
            NetworkHandler.INSTANCE.sendToServer(new C2SShieldBashPacket());
            event.setCanceled(true);
        }
    }
}
