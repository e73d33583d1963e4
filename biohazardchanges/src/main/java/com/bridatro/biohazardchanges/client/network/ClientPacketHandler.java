/*
 * Plays a VFX timeline on the client: handlePacket hands VFXSystem.play the packet's timeline id
 * and position, along with the client's current level.
 */
package com.bridatro.biohazardchanges.client.network;

import com.bridatro.biohazardchanges.client.vfx.playback.VFXSystem;
import com.bridatro.biohazardchanges.common.network.PlayVFXPacket;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraftforge.network.NetworkEvent;

public class ClientPacketHandler {
    public static void handlePacket(PlayVFXPacket msg, Supplier<NetworkEvent.Context> ctx) {
        VFXSystem.play(msg.timelineId(), Minecraft.m_91087_().f_91073_, msg.position());
    }
}
