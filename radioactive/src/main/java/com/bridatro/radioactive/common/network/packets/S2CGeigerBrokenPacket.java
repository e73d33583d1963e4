/*
 * Tells the client whether the geiger display is broken. One boolean is written and read, and the
 * handler passes it to VacuumTubeOverlay.INSTANCE on the main thread.
 */
package com.bridatro.radioactive.common.network.packets;

import com.bridatro.radioactive.client.overlay.VacuumTubeOverlay;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class S2CGeigerBrokenPacket {
	
	/**
	 * Not final, so setBroken can change the value before encode reads it.
	 */
	private boolean broken;
	
	public S2CGeigerBrokenPacket(boolean broken) {
		this.broken = broken;
	}
	

	public boolean isBroken() {
		return broken;
	}

	public void setBroken(boolean broken) {
		this.broken = broken;
	}

	public static S2CGeigerBrokenPacket decode(final FriendlyByteBuf buf) {
        boolean broken = buf.readBoolean();
        return new S2CGeigerBrokenPacket(broken);
    }

    public static void encode(final S2CGeigerBrokenPacket packet, final FriendlyByteBuf buf) {
        buf.writeBoolean(packet.isBroken());
    }

    public static void handle(final S2CGeigerBrokenPacket packet, final Supplier<NetworkEvent.Context> ctxSupplier) {
        // The overlay state is set inside enqueueWork, so it changes on the client's main thread
        // and not the network thread.
        ctxSupplier.get().enqueueWork(() -> VacuumTubeOverlay.INSTANCE.setBroken(packet.isBroken()));
        ctxSupplier.get().setPacketHandled(true);
    }

}
