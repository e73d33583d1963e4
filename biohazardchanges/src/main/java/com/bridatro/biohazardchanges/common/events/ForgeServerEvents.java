/*
 * When a player logs in on the server, sends them the locator target registry and then a map
 * permission packet whose two flags are both true only when the Xaero compatibility option is off.
 */
package com.bridatro.biohazardchanges.common.events;

import com.bridatro.biohazardchanges.BiohazardConfig;
import com.bridatro.biohazardchanges.common.locate.LocatorTargetRegistry;
import com.bridatro.biohazardchanges.common.network.NetworkHandler;
import com.bridatro.biohazardchanges.common.network.S2CUpdateMapPermissionPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(
        modid = "biohazardchanges",
        bus   = Mod.EventBusSubscriber.Bus.FORGE)
public class ForgeServerEvents {

    @SubscribeEvent
    public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            LocatorTargetRegistry.syncToPlayer(player);
            // The option is read on each login rather than cached; with compatibility on, both
            // permissions are sent as false.
            boolean allow = !BiohazardConfig.XAERO_COMPAT_ENABLED.get();
            NetworkHandler.INSTANCE.send(
                    PacketDistributor.PLAYER.with(() -> player),
                    new S2CUpdateMapPermissionPacket(allow, allow)
            );
        }
    }
}
