/*
 * Carries a particle cone from server to client as six doubles, two floats, an int, a long and one
 * byte for the Kind. The handler queues the spawn and passes the record to ClientPacketHandler
 * only on the client.
 */
package com.bridatro.biohazardchanges.common.network;

import com.bridatro.biohazardchanges.client.handler.ClientPacketHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server -> Client: a cone of particles; the seed lets the client repeat the server's layout.
 */
public record S2CSpawnParticlesPacket(double x, double y, double z, double dirX, double dirY, double dirZ,
                                      float angleRad, float speed, int count, long seed, Kind kind) {

    /**
     * Kinds travel as their ordinal, so both sides must list the constants in the same order.
     */
    public enum Kind { SPARK_CONE, SMOKE_CONE }

    public static void encode(S2CSpawnParticlesPacket msg, FriendlyByteBuf buf) {
        buf.writeDouble(msg.x);
        buf.writeDouble(msg.y);
        buf.writeDouble(msg.z);
        buf.writeDouble(msg.dirX);
        buf.writeDouble(msg.dirY);
        buf.writeDouble(msg.dirZ);
        buf.writeFloat(msg.angleRad);
        buf.writeFloat(msg.speed);
        buf.writeInt(msg.count);
        buf.writeLong(msg.seed);
        // readByte is signed, so an ordinal round-trips only up to 127.
        buf.writeByte(msg.kind.ordinal());
    }

    public static S2CSpawnParticlesPacket decode(FriendlyByteBuf buf) {
        // A byte with no matching Kind makes the values() lookup throw
        // ArrayIndexOutOfBoundsException.
        return new S2CSpawnParticlesPacket(buf.readDouble(), buf.readDouble(), buf.readDouble(),
                buf.readDouble(), buf.readDouble(), buf.readDouble(),
                buf.readFloat(), buf.readFloat(), buf.readInt(), buf.readLong(), Kind.values()[buf.readByte()]);
    }

    public static void handle(S2CSpawnParticlesPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPacketHandler.handleSpawnParticlesPacket(msg)));
        ctx.get().setPacketHandled(true);
    }
}
