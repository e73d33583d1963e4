// Stand-in for Minecraft's ServerGamePacketListenerImpl: a player's connection; what the server sends reaches the one client here, handled at once as the client, if the connection's player is the client's.
package net.minecraft.server.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.util.thread.EffectiveSide;

public class ServerGamePacketListenerImpl {
    /** The client's side of the connection. */
    private static final ClientGamePacketListener CLIENT =
            packet -> Minecraft.m_91087_().m_91106_().m_120386_(packet.getName(), packet.getSource());

    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; }

    @SuppressWarnings("unchecked")
    public void m_9829_(Packet<?> packet) {
        LocalPlayer client = Minecraft.m_91087_().f_91074_;
        if (client == null || !client.m_20148_().equals(player.m_20148_())) return;
        EffectiveSide.runOn(LogicalSide.CLIENT, () -> ((Packet<ClientGamePacketListener>) packet).m_5797_(CLIENT));
    }
}
