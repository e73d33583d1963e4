/*
 * Turns a left-click press into a shield-bash request sent to the server while the local player is
 * using a riot shield, and swallows the click so the game does not also handle it.
 */
package com.bridatro.biohazardchanges.client.events;

import com.bridatro.biohazardchanges.common.items.shield.RiotShieldItem;
import com.bridatro.biohazardchanges.common.network.C2SShieldBashPacket;
import com.bridatro.biohazardchanges.common.network.NetworkHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class ClientShieldEvents {

    @SubscribeEvent
    public static void onMouseButtonPre(InputEvent.MouseButton.Pre event) {

        // 0 = left click
        if (event.getButton() != 0) return;
        if (event.getAction() != 1) return; // 1 = press

        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;

        ItemStack activeItem = player.m_21211_();

        // Checks the active item rather than the main hand, and instanceof also matches subclasses
        // of RiotShieldItem. A click that fails either test passes through untouched.
        if (player.m_21254_() &&
                activeItem.m_41720_() instanceof RiotShieldItem) {

            NetworkHandler.INSTANCE.sendToServer(new C2SShieldBashPacket());

            event.setCanceled(true); // consume the click
        }
    }
}
