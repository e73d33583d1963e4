/*
 * Asks the server to flip a powered machine's auto shut-off setting. Only the position is sent, so
 * the server picks the new state, and two packets bring the setting back to where it started. The
 * same sender and open-menu checks guard the change.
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

public class C2SToggleAutoShutoffPacket {
	private final BlockPos pos;

	public C2SToggleAutoShutoffPacket(BlockPos pos) {
		this.pos = pos;
	}

	public C2SToggleAutoShutoffPacket(FriendlyByteBuf buf) {
		// Must read exactly what toBytes writes: a single position.
		this.pos = buf.m_130135_();
	}

	public void toBytes(FriendlyByteBuf buf) {
		buf.m_130064_(pos);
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
			if (be instanceof AbstractPoweredBlockEntity entity) {
				// No value is sent, so the result depends only on the block entity's state when
				// the work runs.
				entity.toggleAutoShutOff();
			}
		});
		ctx.setPacketHandled(true);
	}

}
