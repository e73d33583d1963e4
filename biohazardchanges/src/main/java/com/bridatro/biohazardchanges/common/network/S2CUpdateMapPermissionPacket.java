/*
 * Sends the server's map and radar permission flags to the client, which stores both in
 * ClientMapManager from a task queued on the game thread.
 */
package com.bridatro.biohazardchanges.common.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public record S2CUpdateMapPermissionPacket(boolean mapAllowed, boolean radarAllowed)
{
    public static void encode(S2CUpdateMapPermissionPacket msg, FriendlyByteBuf buf)
    {
        buf.writeBoolean(msg.mapAllowed);
        buf.writeBoolean(msg.radarAllowed);
    }

    public static S2CUpdateMapPermissionPacket decode(FriendlyByteBuf buf)
    {
        // Java evaluates arguments left to right, so the first boolean read fills mapAllowed,
        // matching the write order in encode.
        return new S2CUpdateMapPermissionPacket(buf.readBoolean(), buf.readBoolean());
    }

    public static void handle(S2CUpdateMapPermissionPacket msg, Supplier<NetworkEvent.Context> ctx)
    {
        ctx.get().enqueueWork(() ->
        {
            com.bridatro.biohazardchanges.client.manager.ClientMapManager.setMapAllowed(msg.mapAllowed);
            com.bridatro.biohazardchanges.client.manager.ClientMapManager.setRadarAllowed(msg.radarAllowed);
        });
        ctx.get().setPacketHandled(true);
    }
}
