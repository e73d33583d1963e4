/*
 * Wraps a RadiationIndex so that it can be written to and read from NBT as a "Sources" list, with
 * one RadiationNBTUtil compound per source. Deserialising appends to the existing index rather
 * than replacing it, so reading the same tag twice adds every source twice.
 */
package com.bridatro.radioactive.common.radiation.spatial;

import com.evlato.rtree.Entry;
import com.evlato.rtree.geometry.Geometry;
import com.bridatro.radioactive.common.Radioactive;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraftforge.common.util.INBTSerializable;

public class ChunkRadiation implements INBTSerializable<CompoundTag> {
    private final RadiationIndex index = new RadiationIndex();

    public RadiationIndex getIndex() {
        return index;
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag nbt = new CompoundTag();
        ListTag sourceList = new ListTag();
        for (Entry<RadiationSource, Geometry> entry : index.entries()) {
            sourceList.add(RadiationNBTUtil.toNBT(entry.value()));
        }
        nbt.m_128365_("Sources", sourceList);
        return nbt;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        ListTag sourceList = nbt.m_128437_("Sources", 10);
        for (Tag tag : sourceList) {
            try {
                RadiationSource src = RadiationNBTUtil.fromNBT((CompoundTag) tag);
                index.add(src);
            } catch (Exception e) {
                Radioactive.LOGGER.error(e);
            }
        }
    }
}
