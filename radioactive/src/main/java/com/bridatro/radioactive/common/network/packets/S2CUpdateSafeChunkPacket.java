package com.bridatro.radioactive.common.network.packets;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.ChunkPos;

/*
 * Network packet sent from server to client to sync the "safe from radiation" status of a chunk.
 * Only the chunk coordinates and a flag are sent.
 */
public class S2CUpdateSafeChunkPacket
{
    private final int chunkX;   // X coordinate of the protected chunk
    private final int chunkZ;   // Z coordinate of the protected chunk
    private final boolean isSafe; // True if the chunk is safe (no radiation), false otherwise

    // Constructs a new safe-chunk status update packet.
    public S2CUpdateSafeChunkPacket(ChunkPos chunkPos, boolean isSafe)
    {
        // Only the two chunk coordinates are kept, so the packet holds plain ints and rebuilds a
        // ChunkPos on demand.
        this.chunkX = chunkPos.f_45578_;
        this.chunkZ = chunkPos.f_45579_;
        this.isSafe = isSafe;
    }

    // Decodes the packet from the network buffer.
    public S2CUpdateSafeChunkPacket(FriendlyByteBuf buf)
    {
        // The read order must match toBytes: X, then Z, then the flag.
        this.chunkX = buf.readInt();
        this.chunkZ = buf.readInt();
        this.isSafe = buf.readBoolean();
    }

    // Encodes the packet for network transmission.
    public static void encode(S2CUpdateSafeChunkPacket msg, FriendlyByteBuf buf)
    {
        msg.toBytes(buf);
    }

    /** Decodes a packet instance from the network buffer. */
    public static S2CUpdateSafeChunkPacket decode(FriendlyByteBuf buf)
    {
        return new S2CUpdateSafeChunkPacket(buf);
    }

    public void toBytes(FriendlyByteBuf buf)
    {
        // The write order must match the buffer constructor: X, then Z, then the flag.
        buf.writeInt(this.chunkX);
        buf.writeInt(this.chunkZ);
        buf.writeBoolean(this.isSafe);
    }
    public ChunkPos getChunkPos()
    {
        return new ChunkPos(this.chunkX, this.chunkZ);
    }

    public boolean isSafe()
    {
        return this.isSafe;
    }
}
