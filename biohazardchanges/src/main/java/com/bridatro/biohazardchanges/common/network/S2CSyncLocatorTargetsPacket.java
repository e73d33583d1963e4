/*
 * Carries a full list of locator targets from server to client and rebuilds them on arrival.
 * encode writes a target count followed by each target's fields. decode reads them back in the
 * same order into fresh LocatorTarget objects. handle passes the resulting list to
 * LocatorTargetRegistry.setClientTargets on the game thread.
 */
package com.bridatro.biohazardchanges.common.network;

import com.bridatro.biohazardchanges.common.locate.LocatorTarget;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;

public record S2CSyncLocatorTargetsPacket(java.util.List<LocatorTarget> targets)
{
    public static void encode(S2CSyncLocatorTargetsPacket msg, FriendlyByteBuf buf)
    {
        // The count goes first so decode knows how many target blocks follow; an empty list writes
        // just this value and decodes to an empty list.
        buf.writeInt(msg.targets.size());
        msg.targets.forEach(t -> {
            buf.m_130085_(t.getId());
            buf.m_130083_(t.getDisplayName());
            buf.m_130083_(t.getSubtitle());
            buf.m_130083_(t.getDescription());
            buf.m_130130_(t.getBaseDuration());
            buf.m_130130_(t.getStartCost());
            buf.m_130130_(t.getSustainCostPerTick());
            buf.m_130130_(t.getDefaultRadius());
            buf.writeBoolean(t.isEnabled());
            buf.writeBoolean(t.isEnabledOnStart());
            // Structures vary in number, so they are length-prefixed like the outer list: a target
            // with two structures writes 2 followed by both entries.
            java.util.List<ResourceLocation> list = t.getStructures();
            buf.writeInt(list.size());
            list.forEach(buf::m_130085_);
        });
    }

    public static S2CSyncLocatorTargetsPacket decode(FriendlyByteBuf buf)
    {
        int size = buf.readInt();
        java.util.List<LocatorTarget> list = new java.util.ArrayList<>(size);
        // The reads must mirror encode call for call; adding a field on one side alone misaligns
        // every value read after it.
        for (int i = 0; i < size; i++)
        {
            ResourceLocation id = buf.m_130281_();
            Component name = buf.m_130238_();
            Component subtitle = buf.m_130238_();
            Component description = buf.m_130238_();
            int base = buf.m_130242_();
            int start = buf.m_130242_();
            int sustain = buf.m_130242_();
            int radius = buf.m_130242_();
            boolean enabled = buf.readBoolean();
            boolean enabledOnStart = buf.readBoolean();
            // The constructor takes only the eight leading values, so the two flags are applied
            // afterwards through setters and the structures through addStructure.
            LocatorTarget t = new LocatorTarget(id, name, subtitle, description, base, start, sustain, radius);
            t.setEnabled(enabled);
            t.setEnabledOnStart(enabledOnStart);
            int structures = buf.readInt();
            for (int j = 0; j < structures; j++)
            {
                t.addStructure(buf.m_130281_());
            }
            list.add(t);
        }
        return new S2CSyncLocatorTargetsPacket(list);
    }

    public static void handle(S2CSyncLocatorTargetsPacket msg, Supplier<NetworkEvent.Context> ctx)
    {
        // Decoding happens off the game thread, so the registry update is deferred with
        // enqueueWork, while the packet is marked handled straight away.
        ctx.get().enqueueWork(() -> com.bridatro.biohazardchanges.common.locate.LocatorTargetRegistry.setClientTargets(msg.targets));
        ctx.get().setPacketHandled(true);
    }
}
