/*
 * Per-level persistent store of structure visits, held as structure id to position to entry.
 * markVisit and markChestOpened create entries on demand, add the player to the visitor set and
 * flag the data for saving. get and query copy entries out as ExplorationPool.VisitInfo. m_7176_
 * writes the map as a list of structures, each holding a list of entries, and load rebuilds it
 * from that same layout, so the two must change together.
 */
package com.bridatro.biohazardchanges.common.explore;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class ExplorationSavedData extends SavedData {
	private static final String DATA_NAME = "biohazard_exploration";
	private final Map<ResourceLocation, Map<BlockPos, Entry>> dataByStructure = new HashMap<>();
	/**
	 * Loads the data stored under DATA_NAME through load, or creates an empty instance when none
	 * exists yet.
	 */
	public static ExplorationSavedData get(ServerLevel level) {
		return level.m_8895_().m_164861_(ExplorationSavedData::load, ExplorationSavedData::new, DATA_NAME);
	}
	public static ExplorationSavedData load(CompoundTag tag) {
		ExplorationSavedData data = new ExplorationSavedData();
		net.minecraft.nbt.ListTag outer = tag.m_128437_("structures", 10);
		for (int i = 0; i < outer.size(); i++) {
			CompoundTag structTag = outer.m_128728_(i);
			// If the same id appears twice in the list, the later map replaces the earlier one.
			ResourceLocation id = ResourceLocation.parse(structTag.m_128461_("id"));
			net.minecraft.nbt.ListTag entries = structTag.m_128437_("entries", 10);
			Map<BlockPos, Entry> map = new HashMap<>();
			for (int j = 0; j < entries.size(); j++) {
				CompoundTag e = entries.m_128728_(j);
				// The position is kept as one packed long, matching the write in m_7176_.
				BlockPos pos = BlockPos.m_122022_(e.m_128454_("pos"));
				// The first visitor is written only when non-null, so it reads back as null when
				// the key is absent.
				UUID first = e.m_128403_("first") ? e.m_128342_("first") : null;
				boolean opened = e.m_128471_("opened");
				Set<UUID> visitors = new HashSet<>();
				net.minecraft.nbt.ListTag visList = e.m_128437_("visitors", 8);
				for (int k = 0; k < visList.size(); k++) visitors.add(UUID.fromString(visList.m_128778_(k)));
				map.put(pos, new Entry(id, pos, first, opened, visitors));
			}
			data.dataByStructure.put(id, map);
		}
		return data;
	}
	private static ExplorationPool.VisitInfo toVisitInfo(Entry e) {
		// VisitInfo's constructor puts its first visitor into the visitor set, so when the entry
		// has none, the UUID passed here also appears in the returned visitors alongside the
		// copied ones.
		ExplorationPool.VisitInfo vi = new ExplorationPool.VisitInfo(e.structureId, e.structurePos, e.firstVisitor == null ? new UUID(0,0) : e.firstVisitor);
		vi.chestOpened = e.chestOpened;
		vi.visitors.addAll(e.visitors);
		return vi;
	}
	@Override
	public CompoundTag m_7176_(CompoundTag tag) {
		net.minecraft.nbt.ListTag outer = new net.minecraft.nbt.ListTag();
		for (Map.Entry<ResourceLocation, Map<BlockPos, Entry>> byId : dataByStructure.entrySet()) {
			CompoundTag structTag = new CompoundTag();
			structTag.m_128359_("id", byId.getKey().toString());
			net.minecraft.nbt.ListTag entries = new net.minecraft.nbt.ListTag();
			for (Entry e : byId.getValue().values()) {
				CompoundTag ct = new CompoundTag();
				ct.m_128356_("pos", e.structurePos.m_121878_());
				if (e.firstVisitor != null) ct.m_128362_("first", e.firstVisitor);
				ct.m_128379_("opened", e.chestOpened);
				net.minecraft.nbt.ListTag vis = new net.minecraft.nbt.ListTag();
				for (UUID u : e.visitors) vis.add(net.minecraft.nbt.StringTag.m_129297_(u.toString()));
				ct.m_128365_("visitors", vis);
				entries.add(ct);
			}
			structTag.m_128365_("entries", entries);
			outer.add(structTag);
		}
		tag.m_128365_("structures", outer);
		return tag;
	}
	public void markVisit(ResourceLocation id, BlockPos pos, UUID player) {
		Map<BlockPos, Entry> map = dataByStructure.computeIfAbsent(id, k -> new HashMap<>());
		// The first player to mark a position becomes its fixed first visitor. Later calls reuse
		// the entry and only add to the set, which ignores duplicates.
		Entry entry = map.computeIfAbsent(pos, p -> new Entry(id, pos, player, false, new HashSet<>()));
		entry.visitors.add(player);
		// Flags the data as changed so it is written at the next level save; without this the
		// visit would be lost on restart.
		m_77762_();
	}
	public void markChestOpened(ResourceLocation id, BlockPos pos, UUID player) {
		Map<BlockPos, Entry> map = dataByStructure.computeIfAbsent(id, k -> new HashMap<>());
		// Opening a chest at a position never visited still creates the entry, with this player as
		// first visitor.
		Entry entry = map.computeIfAbsent(pos, p -> new Entry(id, pos, player, false, new HashSet<>()));
		entry.chestOpened = true;
		entry.visitors.add(player);
		m_77762_();
	}
	public Optional<ExplorationPool.VisitInfo> get(ResourceLocation id, BlockPos pos) {
		Map<BlockPos, Entry> byId = dataByStructure.get(id);
		if (byId == null) return Optional.empty();
		Entry e = byId.get(pos);
		if (e == null) return Optional.empty();
		return Optional.of(toVisitInfo(e));
	}
	public java.util.List<ExplorationPool.VisitInfo> query(ResourceLocation id, boolean wantUnexplored, boolean wantExplored, UUID filter) {
		Map<BlockPos, Entry> byId = dataByStructure.getOrDefault(id, Map.of());
		java.util.ArrayList<ExplorationPool.VisitInfo> out = new java.util.ArrayList<>();
		for (Entry e : byId.values()) {
			boolean explored = e.chestOpened;
			// Both flags true returns every entry of the id, and both false returns none. For
			// example, wantUnexplored alone keeps only entries whose chest is still closed. Order
			// follows HashMap iteration.
			boolean include = (wantUnexplored && !explored) || (wantExplored && explored);
			// The player filter only narrows what the flags already admitted, keeping entries
			// where that player is a recorded visitor.
			if (include && filter != null) include = e.visitors.contains(filter);
			if (include) out.add(toVisitInfo(e));
		}
		return out;
	}
	private static class Entry {
		final ResourceLocation structureId;
		final BlockPos structurePos;
		final UUID firstVisitor;
		final Set<UUID> visitors;
		boolean chestOpened;
		Entry(ResourceLocation id, BlockPos pos, UUID first, boolean opened, Set<UUID> visitors) {
			this.structureId = id;
			this.structurePos = pos;
			this.firstVisitor = first;
			this.chestOpened = opened;
			this.visitors = visitors;
		}
	}
}
