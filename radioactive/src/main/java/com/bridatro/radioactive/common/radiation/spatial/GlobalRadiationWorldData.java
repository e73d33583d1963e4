/*
 * Persists a level's RadiationIndex as saved data under DATA_NAME, stored as a "Sources" list with
 * one RadiationNBTUtil compound per source. get fetches the instance from the ServerLevel's
 * m_8895_() storage, passing load for existing data and create for a new empty index. Because the
 * constructor is private, instances come only from these two factories.
 */
package com.bridatro.radioactive.common.radiation.spatial;

import com.evlato.rtree.Entry;
import com.evlato.rtree.geometry.Geometry;
import com.bridatro.radioactive.common.Radioactive;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

public class GlobalRadiationWorldData extends SavedData {
    public static final String DATA_NAME = "radioactive_global_radiation";
    private final RadiationIndex index;

    private GlobalRadiationWorldData(RadiationIndex index) {
        this.index = index;
    }

    public static GlobalRadiationWorldData create() {
        Radioactive.LOGGER.debug("Creating new GlobalRadiationWorldData");
        return new GlobalRadiationWorldData(new RadiationIndex());
    }

    public static GlobalRadiationWorldData load(CompoundTag nbt) {
        Radioactive.LOGGER.debug("Loading GlobalRadiationWorldData from NBT");
        RadiationIndex idx = new RadiationIndex();
        ListTag list = nbt.m_128437_("Sources", 10);
        for (Tag t : list) {
            // Each element is cast to CompoundTag before decoding; a decode failure is logged
            // together with the offending tag and skipped.
            CompoundTag c = (CompoundTag) t;
            try {
                RadiationSource src = RadiationNBTUtil.fromNBT(c);
                idx.add(src);
            } catch (Exception e) {
                Radioactive.LOGGER.error("Failed to load radiation source from NBT: {}", c, e);
            }
        }
        // The count is the list size, including failed entries: 5 tags with 1 failure log 5 while
        // the index holds 4.
        Radioactive.LOGGER.debug("Loaded {} sources from NBT", list.size());
        return new GlobalRadiationWorldData(idx);
    }

    public static GlobalRadiationWorldData get(Level level) {
        if (level instanceof ServerLevel sl) {
            return sl.m_8895_().m_164861_(
                    GlobalRadiationWorldData::load,
                    GlobalRadiationWorldData::create,
                    DATA_NAME
            );
        }
        throw new IllegalArgumentException("GlobalRadiationWorldData can only be accessed server-side");
    }

    @Override
    public CompoundTag m_7176_(CompoundTag nbt) {
        ListTag list = new ListTag();
        for (Entry<RadiationSource, Geometry> e : index.entries()) {
            list.add(RadiationNBTUtil.toNBT(e.value()));
        }
        nbt.m_128365_("Sources", list);
        Radioactive.LOGGER.debug("Saved {} radiation sources to disk", list.size());
        return nbt;
    }

    public RadiationIndex getIndex() {
        // m_77762_ runs on every call, including read-only ones such as GlobalRadiationIndexAPI
        // copying the entries, because callers may change the returned index directly.
        m_77762_();
        return index;
    }
}
