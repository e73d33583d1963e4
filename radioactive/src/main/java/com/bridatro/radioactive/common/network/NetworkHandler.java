/*
 * Owns the single mod channel. register() binds each packet class to an id, its codec and its
 * handler, and the send helpers route messages to one player, to every player or to the server.
 * Ids come from a static counter, so they depend only on the order of registerMessage calls, and
 * client and server must share that order. Server-to-client packets use static encode and decode
 * methods. Client-to-server packets write with toBytes and read through a FriendlyByteBuf
 * constructor.
 */
package com.bridatro.radioactive.common.network;

import com.bridatro.radioactive.client.handler.ClientPacketHandler;
import com.bridatro.radioactive.common.network.packets.C2SSetDeconSizePacket;
import com.bridatro.radioactive.common.network.packets.C2SSetRedstoneModePacket;
import com.bridatro.radioactive.common.network.packets.C2SToggleAutoShutoffPacket;
import com.bridatro.radioactive.common.network.packets.S2CGeigerBrokenPacket;
import com.bridatro.radioactive.common.network.packets.S2CGeigerUpdatePacket;
import com.bridatro.radioactive.common.network.packets.S2CImpendingDeathPacket;
import com.bridatro.radioactive.common.network.packets.S2CRadioactiveFogPacket;
import com.bridatro.radioactive.common.network.packets.S2CSyncRadiationPacket;
import com.bridatro.radioactive.common.network.packets.S2CUpdateSafeChunkPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {

    private static final String PROTOCOL_VERSION = "1";
    /**
     * Both sides accept a peer only when its version string equals "1" exactly, so changing the
     * constant makes builds with different values refuse each other.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("radioactive", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Starts at 0 and is never reset, so a first register() call hands out ids 0 to 8.
     */
    private static int packetId = 0;

    public static void register() {

        // Server-to-Client Packets
        INSTANCE.registerMessage(id(), S2CImpendingDeathPacket.class, S2CImpendingDeathPacket::encode,
                S2CImpendingDeathPacket::decode, S2CImpendingDeathPacket::handle);
        INSTANCE.registerMessage(id(), S2CGeigerUpdatePacket.class, S2CGeigerUpdatePacket::encode,
                S2CGeigerUpdatePacket::decode, S2CGeigerUpdatePacket::handle);
        INSTANCE.registerMessage(id(), S2CGeigerBrokenPacket.class, S2CGeigerBrokenPacket::encode,
                S2CGeigerBrokenPacket::decode, S2CGeigerBrokenPacket::handle);
        INSTANCE.registerMessage(id(), S2CRadioactiveFogPacket.class, S2CRadioactiveFogPacket::encode,
                S2CRadioactiveFogPacket::decode, S2CRadioactiveFogPacket::handle);
        // This packet goes to ClientPacketHandler instead of a handle method on the packet class.
        INSTANCE.registerMessage(id(), S2CUpdateSafeChunkPacket.class, S2CUpdateSafeChunkPacket::encode,
                S2CUpdateSafeChunkPacket::decode, ClientPacketHandler::handleSafeChunkUpdate);
        INSTANCE.registerMessage(id(), S2CSyncRadiationPacket.class, S2CSyncRadiationPacket::encode,
                S2CSyncRadiationPacket::decode, S2CSyncRadiationPacket::handle);

        // Client-to-Server Packets
        INSTANCE.registerMessage(id(), C2SSetRedstoneModePacket.class, C2SSetRedstoneModePacket::toBytes,
                C2SSetRedstoneModePacket::new, C2SSetRedstoneModePacket::handle);
        INSTANCE.registerMessage(id(), C2SToggleAutoShutoffPacket.class, C2SToggleAutoShutoffPacket::toBytes,
                C2SToggleAutoShutoffPacket::new, C2SToggleAutoShutoffPacket::handle);
        INSTANCE.registerMessage(id(), C2SSetDeconSizePacket.class, C2SSetDeconSizePacket::toBytes,
                C2SSetDeconSizePacket::new, C2SSetDeconSizePacket::handle);
    }

    private static int id() {
        // Post-increment returns the value before advancing: the first call returns 0 and leaves
        // 1.
        return packetId++;
    }

    // Server-to-Client packet sending
    public static <MSG> void sendToPlayer(MSG message, ServerPlayer player) {
        // Delivers to the given player only.
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), message);
    }

    // Client-to-Server packet sending
    public static <MSG> void sendToServer(MSG message) {
        INSTANCE.sendToServer(message);
    }

    public static <MSG> void sendToAll(MSG message) {
        INSTANCE.send(PacketDistributor.ALL.noArg(), message);
    }

    /**
     * An argument typed as S2CRadioactiveFogPacket selects this overload over the generic one,
     * with the same effect.
     */
    public static void sendToAll(S2CRadioactiveFogPacket packet) {
        INSTANCE.send(PacketDistributor.ALL.noArg(), packet);
    }

    public static void sendSafeChunkPacketToClients(Level level, ChunkPos chunkPos, boolean isSafe) {
        // Only a ServerLevel sends anything; any other level does nothing.
        if (level instanceof ServerLevel serverLevel) {
	        // One packet instance is built and sent to each ServerPlayer returned by m_6907_.
	        var packet = new S2CUpdateSafeChunkPacket(chunkPos, isSafe);
	        for (ServerPlayer player : serverLevel.m_6907_()) {
	            INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), packet);            
	        }
        } else {
            return;
        }
    }
}
