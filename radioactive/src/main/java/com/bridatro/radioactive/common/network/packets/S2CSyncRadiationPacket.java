/*
 * Carries six maps of resource ids to float values from the server to the client. The values are
 * block and item radiation, by id and by tag, and armor reduction amounts. encode writes the six
 * maps in a fixed sequence, and decode reads them back in that same sequence. handle then passes
 * the rebuilt maps to RadiationRegistry.updateClientData. The ids identify blocks, items or tags.
 */
package com.bridatro.radioactive.common.network.packets;

import com.bridatro.radioactive.common.radiation.RadiationRegistry;

import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;

// Contains maps of block/item radiation and armor reduction data for syncing to the client.
public class S2CSyncRadiationPacket {

    /**
     * The six maps are held by reference exactly as given, so any change the sender makes before
     * encoding would end up in the encoded data.
     */
    private final Map<ResourceLocation, Float> radioactiveBlocks;
    private final Map<ResourceLocation, Float> radioactiveBlockTags;
    private final Map<ResourceLocation, Float> radioactiveItems;
    private final Map<ResourceLocation, Float> radioactiveItemTags;
    private final Map<ResourceLocation, Float> reductionArmor;
    private final Map<ResourceLocation, Float> reductionArmorTags;

    // Constructor to initialize packet data
    public S2CSyncRadiationPacket(Map<ResourceLocation, Float> blocks,
                                  Map<ResourceLocation, Float> blockTags,
                                  Map<ResourceLocation, Float> items,
                                  Map<ResourceLocation, Float> itemTags,
                                  Map<ResourceLocation, Float> armor,
                                  Map<ResourceLocation, Float> armorTags) {
        // No copying or null checks happen here, so each map must be non-null for encode to
        // succeed.
        this.radioactiveBlocks = blocks;
        this.radioactiveBlockTags = blockTags;
        this.radioactiveItems = items;
        this.radioactiveItemTags = itemTags;
        this.reductionArmor = armor;
        this.reductionArmorTags = armorTags;
    }

    // Encodes all registry data into the buffer for network transmission.
    public static void encode(S2CSyncRadiationPacket msg, FriendlyByteBuf buf) {
        // The write order here (blocks, block tags, items, item tags, armor, armor tags) is the
        // wire format, and decode must mirror it exactly. Swapping two lines would hand the client
        // the wrong values with no error.
        buf.m_236831_(msg.radioactiveBlocks, FriendlyByteBuf::m_130085_, FriendlyByteBuf::writeFloat);
        buf.m_236831_(msg.radioactiveBlockTags, FriendlyByteBuf::m_130085_, FriendlyByteBuf::writeFloat);
        buf.m_236831_(msg.radioactiveItems, FriendlyByteBuf::m_130085_, FriendlyByteBuf::writeFloat);
        buf.m_236831_(msg.radioactiveItemTags, FriendlyByteBuf::m_130085_, FriendlyByteBuf::writeFloat);
        buf.m_236831_(msg.reductionArmor, FriendlyByteBuf::m_130085_, FriendlyByteBuf::writeFloat);
        buf.m_236831_(msg.reductionArmorTags, FriendlyByteBuf::m_130085_, FriendlyByteBuf::writeFloat);
    }

    // Decodes the packet data from the buffer.
    public static S2CSyncRadiationPacket decode(FriendlyByteBuf buf) {
        // Each read pulls one map using the same key and float pairing that encode wrote, so the
        // six reads line up with the six writes.
        Map<ResourceLocation, Float> blocks     = buf.m_236847_(FriendlyByteBuf::m_130281_, FriendlyByteBuf::readFloat);
        Map<ResourceLocation, Float> blockTags  = buf.m_236847_(FriendlyByteBuf::m_130281_, FriendlyByteBuf::readFloat);
        Map<ResourceLocation, Float> items      = buf.m_236847_(FriendlyByteBuf::m_130281_, FriendlyByteBuf::readFloat);
        Map<ResourceLocation, Float> itemTags   = buf.m_236847_(FriendlyByteBuf::m_130281_, FriendlyByteBuf::readFloat);
        Map<ResourceLocation, Float> armor      = buf.m_236847_(FriendlyByteBuf::m_130281_, FriendlyByteBuf::readFloat);
        Map<ResourceLocation, Float> armorTags  = buf.m_236847_(FriendlyByteBuf::m_130281_, FriendlyByteBuf::readFloat);

        return new S2CSyncRadiationPacket(blocks, blockTags, items, itemTags, armor, armorTags);
    }

    // Handles the packet on the client thread by updating the RadiationRegistry.
    public static void handle(S2CSyncRadiationPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork defers the registry update to the main game thread instead of running it on
        // the network thread, so the registry is not changed mid-tick.
        ctx.get().enqueueWork(() -> RadiationRegistry.updateClientData(
                msg.radioactiveBlocks, msg.radioactiveBlockTags,
                msg.radioactiveItems, msg.radioactiveItemTags,
                msg.reductionArmor, msg.reductionArmorTags
        ));
        // The packet is marked handled right away, even though the queued update has not run yet.
        ctx.get().setPacketHandled(true);
    }
}
