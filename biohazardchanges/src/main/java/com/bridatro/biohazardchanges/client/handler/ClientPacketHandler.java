/*
 * Turns a spawn-particles packet into client particles. It builds a direction vector from the
 * packet, picks spark or smoke spawning by the packet's kind, and runs the spawn inside
 * BulletDeflectionHandler.runWithSeed with the packet's seed.
 */
package com.bridatro.biohazardchanges.client.handler;

import com.bridatro.biohazardchanges.client.ClientParticleHandler;
import com.bridatro.biohazardchanges.common.events.BulletDeflectionHandler;
import com.bridatro.biohazardchanges.common.network.S2CSpawnParticlesPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;

public class ClientPacketHandler {
    public static void handleSpawnParticlesPacket(S2CSpawnParticlesPacket packet) {
        // Nothing is spawned while the client's level field is null. Both spawn lambdas read that
        // field again and pass it as the level.
        if (Minecraft.m_91087_().f_91073_ == null) return;

        Vec3 dir = new Vec3(packet.dirX(), packet.dirY(), packet.dirZ());

        // Any kind other than these two falls through the switch and spawns nothing.
        switch (packet.kind()) {
            case SPARK_CONE:
                BulletDeflectionHandler.runWithSeed(packet.seed(), () ->
                        ClientParticleHandler.spawnRicochetSparkCone(Minecraft.m_91087_().f_91073_, packet.x(), packet.y(), packet.z(), dir, packet.angleRad(), packet.speed(), packet.count()));
                break;
            case SMOKE_CONE:
                BulletDeflectionHandler.runWithSeed(packet.seed(), () ->
                        ClientParticleHandler.spawnSmoke(Minecraft.m_91087_().f_91073_, packet.x(), packet.y(), packet.z(), dir, packet.angleRad(), packet.speed(), packet.count()));
                break;
        }
    }
}
