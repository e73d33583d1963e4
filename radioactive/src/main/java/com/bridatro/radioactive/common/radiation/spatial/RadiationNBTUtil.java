package com.bridatro.radioactive.common.radiation.spatial;

import com.evlato.rtree.geometry.Rectangle;

import net.minecraft.nbt.CompoundTag;

/**
 * NBT serialization utility for RadiationSource objects.
 * 
 * <p>Provides methods to convert {@link RadiationSource} instances to and from
 * Minecraft's NBT (Named Binary Tag) format.</p>
 */
public final class RadiationNBTUtil {
    
    private RadiationNBTUtil() {}

    /**
     * Serializes a RadiationSource to NBT format.
     * 
     * @param src the radiation source to serialize
     * @return CompoundTag containing all source data
     */
    public static CompoundTag toNBT(RadiationSource src) {
        CompoundTag tag = new CompoundTag();
        tag.m_128350_("strength", src.strength());
        // The law is stored by enum constant name, so renaming a constant makes older saved tags
        // fail to load.
        tag.m_128359_("law", src.law().name());
        
        double[] mins = src.bounds().mins();
        double[] maxes = src.bounds().maxes();
        // Only three axes are written, matching the 3D tree. The keys must stay identical to those
        // read in fromNBT.
        tag.m_128347_("minX", mins[0]);
        tag.m_128347_("minY", mins[1]);
        tag.m_128347_("minZ", mins[2]);
        tag.m_128347_("maxX", maxes[0]);
        tag.m_128347_("maxY", maxes[1]);
        tag.m_128347_("maxZ", maxes[2]);
        
        return tag;
    }

    /**
     * Deserializes a RadiationSource from NBT format.
     * 
     * @param tag the CompoundTag containing source data
     * @return the deserialized RadiationSource
     */
    public static RadiationSource fromNBT(CompoundTag tag) {
        float strength = tag.m_128457_("strength");
        // valueOf throws IllegalArgumentException for an unknown name, so one bad law string
        // aborts this source's load.
        Attenuation law = Attenuation.valueOf(tag.m_128461_("law"));
        
        double minX = tag.m_128459_("minX");
        double minY = tag.m_128459_("minY");
        double minZ = tag.m_128459_("minZ");
        double maxX = tag.m_128459_("maxX");
        double maxY = tag.m_128459_("maxY");
        double maxZ = tag.m_128459_("maxZ");
        
        // The source is rebuilt with the same six bounds it was saved with, so later removal by
        // bounds still matches.
        Rectangle rect = Rectangle.create(minX, minY, minZ, maxX, maxY, maxZ);
        
        return new RadiationSource(strength, law, rect);
    }
}
