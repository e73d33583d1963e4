/*
 * Lets a client ask the server to run a registered server event at a given position, with optional
 * extra NBT data. handle looks the id up in ServerEventRegistry on the game thread and triggers it
 * for the sending player.
 */
package com.bridatro.biohazardchanges.common.network;

import com.bridatro.biohazardchanges.common.events.IServerEvent;
import com.bridatro.biohazardchanges.common.events.ServerEventRegistry;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public record TriggerServerEventPacket(ResourceLocation eventId, Vec3 position, @org.jetbrains.annotations.Nullable CompoundTag extraData) {

    public static void encode(TriggerServerEventPacket msg, FriendlyByteBuf buf) {
        buf.m_130085_(msg.eventId);
        buf.writeDouble(msg.position.f_82479_);
        buf.writeDouble(msg.position.f_82480_);
        buf.writeDouble(msg.position.f_82481_);
        buf.m_130079_(msg.extraData);
    }

    public static TriggerServerEventPacket decode(FriendlyByteBuf buf) {
        // Arguments are evaluated left to right, so the three doubles fill the Vec3 in the order
        // encode wrote them.
        return new TriggerServerEventPacket(
                buf.m_130281_(),
                new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()),
                buf.m_130260_()
        );
    }

    public static void handle(TriggerServerEventPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // A packet that no player connection sent has no sender and is dropped without effect.
            if (player == null) return;

            IServerEvent event = ServerEventRegistry.get(msg.eventId);
            // An id with no registered event is ignored silently rather than reported.
            if (event != null) {
                event.trigger(player, msg.position, msg.extraData);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
