/*
 * Asks the server to set a powered machine's redstone mode, sent as the block position then the
 * mode as an int. The handler makes the same sender and open-menu checks as the other client
 * requests. It then applies the mode to any AbstractPoweredBlockEntity at that position.
 */
package com.bridatro.radioactive.common.network.packets;

import com.bridatro.radioactive.common.blockentities.AbstractPoweredBlockEntity;
import com.bridatro.radioactive.common.menu.AbstractPoweredMenu;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

public class C2SSetRedstoneModePacket {
	private final BlockPos pos;
	private final int mode;

	public C2SSetRedstoneModePacket(BlockPos pos, int mode) {
		this.pos = pos;
		this.mode = mode;
	}

	public C2SSetRedstoneModePacket(FriendlyByteBuf buf) {
		this.pos = buf.m_130135_();
		this.mode = buf.readInt();
	}

	public void toBytes(FriendlyByteBuf buf) {
		buf.m_130064_(pos);
		buf.writeInt(mode);
	}

	public void handle(Supplier<NetworkEvent.Context> supplier) {
		NetworkEvent.Context ctx = supplier.get();
		ctx.enqueueWork(() -> {
			ServerPlayer player = ctx.getSender();
			if (player == null || !(player.f_36096_ instanceof AbstractPoweredMenu menu)
					|| !menu.blockEntity.m_58899_().equals(pos) || !menu.m_6875_(player)) {
				return;
			}
			ServerLevel level = (ServerLevel) player.m_9236_();
			BlockEntity be = level.m_7702_(pos);
			// Read again from the level, so the change lands on the block entity that is at pos
			// when the work runs.
			if (be instanceof AbstractPoweredBlockEntity entity) {
				// mode is passed as received; its meaning and bounds belong to setRedstoneMode.
				entity.setRedstoneMode(mode);
			}
		});
		ctx.setPacketHandled(true);
	}
}
