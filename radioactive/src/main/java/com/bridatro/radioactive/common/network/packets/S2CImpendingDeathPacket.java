/*
 * Starts or stops an impending-death effect on the client. The packet holds an activate flag and a
 * volume. Activating plays the RINGING sound at that volume and turns SoundMuteHandler on;
 * deactivating only turns it off.
 */
package com.bridatro.radioactive.common.network.packets;

import com.bridatro.radioactive.client.sound.SoundMuteHandler;
import com.bridatro.radioactive.common.Radioactive;
import com.bridatro.radioactive.common.registries.RadSounds;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class S2CImpendingDeathPacket {
    private final boolean activate;
    private final float volume;

    public S2CImpendingDeathPacket(boolean activate, float volume) {
        this.activate = activate;
        this.volume = volume;
    }

    public S2CImpendingDeathPacket(boolean activate) {
        this.activate = activate;
        // Volume defaults to 1.0 for callers that pass only the flag, and the float is still
        // written on the wire.
        this.volume = 1.0f;
    }

    public static void encode(final S2CImpendingDeathPacket packet, final FriendlyByteBuf buf) {
        buf.writeBoolean(packet.activate);
        buf.writeFloat(packet.volume);
    }

    public static S2CImpendingDeathPacket decode(final FriendlyByteBuf buf) {
    	// Java evaluates arguments left to right, so the boolean is read before the float, which
    	// matches encode.
    	return new S2CImpendingDeathPacket(buf.readBoolean(), buf.readFloat());
    }

    public static void handle(final S2CImpendingDeathPacket packet, final Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            Radioactive.LOGGER.debug("Handling ImpendingDeath packet - activate: {}", packet.activate);
            Minecraft mc = Minecraft.m_91087_();

            if (packet.activate) {
                // Pitch is fixed at 1.0; only the volume comes from the packet.
                mc.f_91074_.m_5496_(RadSounds.RINGING.get(), packet.volume, 1.0f);
                SoundMuteHandler.setEffectActive(true);
            }else {
            	// Deactivating plays no sound.
            	SoundMuteHandler.setEffectActive(false);
            }        
        });
        ctx.get().setPacketHandled(true);
    }
}
