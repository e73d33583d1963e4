/*
 * Switches the client's radioactive fog on or off. A record with a single flag sends one boolean,
 * and the handler passes it to RadioactiveFogHandler.setFogActive on the main thread.
 */
package com.bridatro.radioactive.common.network.packets;

import com.bridatro.radioactive.client.events.RadioactiveFogHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public record S2CRadioactiveFogPacket(boolean active) {
    public static void encode(final S2CRadioactiveFogPacket packet, final FriendlyByteBuf buf) {
        buf.writeBoolean(packet.active);
    }

    public static S2CRadioactiveFogPacket decode(final FriendlyByteBuf buf) {
        boolean active = buf.readBoolean();
        return new S2CRadioactiveFogPacket(active);
    }

    public static void handle(final S2CRadioactiveFogPacket packet, final Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> RadioactiveFogHandler.setFogActive(packet.active()));
        // Marked handled straight away, before the queued change runs.
        context.get().setPacketHandled(true);
    }
}
