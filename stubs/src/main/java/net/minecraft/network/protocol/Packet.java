// Stand-in for Minecraft's Packet: a message from one side to the other, handled by the receiving side's listener.
package net.minecraft.network.protocol;

public interface Packet<T> {
    void m_5797_(T listener);
}
