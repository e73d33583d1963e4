/*
 * Carries a decontaminator size change from the client as a position then an int, read in the
 * order they are written. The server applies it only when the sender's open powered menu targets
 * that position and passes m_6875_. Even then it applies only to a DecontaminatorBlockEntity.
 */
package com.bridatro.radioactive.common.network.packets;

import com.bridatro.radioactive.common.blockentities.DecontaminatorBlockEntity;
import com.bridatro.radioactive.common.menu.AbstractPoweredMenu;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

public class C2SSetDeconSizePacket {
	private final BlockPos pos;
	private final int size;

	public C2SSetDeconSizePacket(BlockPos pos, int size) {
		this.pos = pos;
		this.size = size;
	}

	public C2SSetDeconSizePacket(FriendlyByteBuf buf) {
		this.pos = buf.m_130135_();
		this.size = buf.readInt();
	}

	public void toBytes(FriendlyByteBuf buf) {
		buf.m_130064_(pos);
		buf.writeInt(size);
	}

	public void handle(Supplier<NetworkEvent.Context> supplier) {
		NetworkEvent.Context ctx = supplier.get();
		ctx.enqueueWork(() -> {
			ServerPlayer player = ctx.getSender();
			// Any failed check drops the request: no sender, an open menu that is not a powered
			// menu, a different block, or m_6875_ returning false.
			if (player == null || !(player.f_36096_ instanceof AbstractPoweredMenu menu)
					|| !menu.blockEntity.m_58899_().equals(pos) || !menu.m_6875_(player)) {
				return;
			}
			ServerLevel level = (ServerLevel) player.m_9236_();
			BlockEntity be = level.m_7702_(pos);
			if (be instanceof DecontaminatorBlockEntity entity) {
				// size is passed through unchanged; any range limits are left to setDeconSize.
				entity.setDeconSize(size);
			}
		});
		// Marked handled at once, while the queued work runs later on the main thread.
		ctx.setPacketHandled(true);
	}

}
