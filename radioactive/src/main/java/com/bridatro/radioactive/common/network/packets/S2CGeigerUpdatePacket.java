/*
 * Carries geiger readings from server to client as an active flag and three floats, encoded in a
 * fixed order that decode mirrors. On arrival, the three readings go to GeigerUIRegistry.updateAll
 * on the main thread.
 */
package com.bridatro.radioactive.common.network.packets;

import com.bridatro.radioactive.client.overlay.GeigerUIRegistry;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class S2CGeigerUpdatePacket {
    private final boolean active;
    private final float storedRadiation;
    private final float exposureRate;
    private final float effectiveRate;

    public S2CGeigerUpdatePacket(boolean active, float storedRadiation, float exposureRate, float effectiveRate) {
        this.active = active;
        this.storedRadiation = storedRadiation;
        this.exposureRate = exposureRate;
        this.effectiveRate = effectiveRate;
    }

    public static void encode(final S2CGeigerUpdatePacket packet, final FriendlyByteBuf buf) {
        // The wire layout is one boolean byte followed by three 4-byte floats, 13 bytes in all,
        // and decode must read in this same order.
        buf.writeBoolean(packet.active);
        buf.writeFloat(packet.storedRadiation);
        buf.writeFloat(packet.exposureRate);
        buf.writeFloat(packet.effectiveRate);
    }
    
    public static S2CGeigerUpdatePacket decode(final FriendlyByteBuf buf) {
        boolean active = buf.readBoolean();
        float storedRadiation = buf.readFloat();
        float exposureRate = buf.readFloat();
        float effectiveRate = buf.readFloat();
        return new S2CGeigerUpdatePacket(active, storedRadiation, exposureRate, effectiveRate);
    }

    public static void handle(final S2CGeigerUpdatePacket packet, final Supplier<NetworkEvent.Context> ctxSupplier) {
        ctxSupplier.get().enqueueWork(() ->
        	GeigerUIRegistry.updateAll(packet.storedRadiation, packet.exposureRate, packet.effectiveRate));
        ctxSupplier.get().setPacketHandled(true);    
    }
}
