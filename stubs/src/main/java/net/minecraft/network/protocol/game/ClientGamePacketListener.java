// Stand-in for Minecraft's ClientGamePacketListener: what the client does with the game packets the server sends it.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
    void handleStopSoundEvent(ClientboundStopSoundPacket packet);
}
