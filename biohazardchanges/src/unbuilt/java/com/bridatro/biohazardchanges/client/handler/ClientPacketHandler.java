/*
 * Carries out an S2CSpawnParticlesPacket on the client. It rebuilds the direction vector from the
 * packet's three components and, depending on the packet kind, spawns a spark cone or smoke
 * through ClientParticleHandler. Each spawn runs inside BulletDeflectionHandler.runWithSeed with
 * the packet's seed. Nothing happens while f_91073_ is null.
 */
package com.bridatro.biohazardchanges.client.handler;

import com.bridatro.biohazardchanges.client.ClientParticleHandler;
import com.bridatro.biohazardchanges.common.events.BulletDeflectionHandler;
import com.bridatro.biohazardchanges.common.network.S2CSpawnParticlesPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;

public class ClientPacketHandler {

    public static void handleSpawnParticlesPacket(S2CSpawnParticlesPacket packet) {
        if (Minecraft.m_91087_().f_91073_ == null) return;

        Vec3 dir = new Vec3(packet.getDirX(), packet.getDirY(), packet.getDirZ());

        // Only SPARK_CONE and SMOKE_CONE are handled. There is no default branch, so any other
        // kind spawns nothing. Both cases pass the same position, direction, angle, speed and
        // count.
        switch (packet.getKind()) {
            case SPARK_CONE -> BulletDeflectionHandler.runWithSeed(packet.getSeed(), () ->
                    ClientParticleHandler.spawnRicochetSparkCone(
                            Minecraft.m_91087_().f_91073_,
                            packet.getX(), packet.getY(), packet.getZ(),
                            dir, packet.getAngleRad(), packet.getSpeed(), packet.getCount()
                    ));
        case SMOKE_CONE -> BulletDeflectionHandler.runWithSeed(packet.getSeed(), () ->
                    ClientParticleHandler.spawnSmoke(
                            Minecraft.m_91087_().f_91073_,
                            packet.getX(), packet.getY(), packet.getZ(),
                            dir, packet.getAngleRad(), packet.getSpeed(), packet.getCount()
                    ));
        }
    }
}
