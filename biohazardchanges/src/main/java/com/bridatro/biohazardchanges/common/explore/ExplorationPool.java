/*
 * Static entry points for recording and reading which structure instances players have visited and
 * whose chests have been opened, keyed by structure id and position. Each method gets the
 * per-level ExplorationSavedData and forwards to it. On a level that is not a ServerLevel, the
 * writes do nothing and the reads return an empty Optional or an empty list.
 */
package com.bridatro.biohazardchanges.common.explore;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class ExplorationPool {
	/**
	 * Read-only snapshot of one stored entry. get and query build a fresh one on every call, so
	 * changing its fields or its visitors set does not alter saved data.
	 */
	public static class VisitInfo {
		public final ResourceLocation structureId;
		public final BlockPos structurePos;
		public final UUID firstVisitor;
		public final Set<UUID> visitors = new HashSet<>();
		public boolean chestOpened;
		public VisitInfo(ResourceLocation id, BlockPos pos, UUID first) {
			this.structureId = id;
			this.structurePos = pos;
			this.firstVisitor = first;
			this.visitors.add(first);
		}
		public boolean explored() { return chestOpened; }
		/**
		 * True for any recorded visitor once the chest flag is set, not only for the player who
		 * opened it, since plain visits also land in visitors.
		 */
		public boolean exploredBy(UUID player) { return chestOpened && visitors.contains(player); }
	}
	public static void markVisit(Level level, ResourceLocation id, BlockPos structurePos, ServerPlayer player) {
		if (level instanceof ServerLevel sl) {
			ExplorationSavedData data = ExplorationSavedData.get(sl);
			data.markVisit(id, structurePos, player.m_20148_());
		}
	}
	public static void markChestOpened(Level level, ResourceLocation id, BlockPos structurePos, ServerPlayer player) {
		if (level instanceof ServerLevel sl) {
			ExplorationSavedData data = ExplorationSavedData.get(sl);
			data.markChestOpened(id, structurePos, player.m_20148_());
		}
	}
	public static Optional<VisitInfo> get(Level level, ResourceLocation id, BlockPos pos) {
		if (level instanceof ServerLevel sl) {
			ExplorationSavedData data = ExplorationSavedData.get(sl);
			return data.get(id, pos);
		}
		return Optional.empty();
	}
	public static java.util.List<VisitInfo> query(Level level, ResourceLocation id, boolean unexplored, boolean explored, UUID filterPlayer) {
		if (level instanceof ServerLevel sl) {
			ExplorationSavedData data = ExplorationSavedData.get(sl);
			return data.query(id, unexplored, explored, filterPlayer);
		}
		return java.util.List.of();
	}
}
