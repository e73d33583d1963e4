/*
 * Carries a timeline id and a Vec3 from server to client as an id followed by three doubles; on
 * arrival the work is queued and handed to ClientPacketHandler on the client only.
 */
package com.bridatro.biohazardchanges.common.network;

import com.bridatro.biohazardchanges.client.network.ClientPacketHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server -> Client: plays a registered VFX timeline at a position.
 */
public record PlayVFXPacket(ResourceLocation timelineId, Vec3 position) {

    /**
     * The write order, id and then x, y, z, must match the reads in decode exactly.
     */
    public static void encode(PlayVFXPacket msg, FriendlyByteBuf buf) {
        buf.m_130085_(msg.timelineId);
        buf.writeDouble(msg.position.f_82479_);
        buf.writeDouble(msg.position.f_82480_);
        buf.writeDouble(msg.position.f_82481_);
    }

    /**
     * Java evaluates constructor arguments left to right, so the three readDouble calls return x,
     * y and z in the order they were written.
     */
    public static PlayVFXPacket decode(FriendlyByteBuf buf) {
        return new PlayVFXPacket(
                buf.m_130281_(),
                new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble())
        );
    }

    public static void handle(PlayVFXPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // DistExecutor keeps the client-only handler from loading on a dedicated server.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPacketHandler.handlePacket(msg, ctx)));
        // The packet is marked handled at once, before the queued work runs.
        ctx.get().setPacketHandled(true);
    }
}
