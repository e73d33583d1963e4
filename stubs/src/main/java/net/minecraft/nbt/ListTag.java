// Stand-in for Minecraft's NBT: a list of tags.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type;

    public ListTag() {}

    public byte m_7060_() { return TAG_LIST; }

    public int m_129349_() { return list.isEmpty() ? TAG_END : type; }

    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag t : list) copy.add(t.m_6426_());
        return copy;
    }

    public Tag get(int i) { return list.get(i); }

    public int size() { return list.size(); }

    public Tag set(int i, Tag t) { type = t.m_7060_(); return list.set(i, t); }

    /**
     * Any tag is taken here, while Minecraft throws if its type differs from a non-empty list's.
     */
    public void add(int i, Tag t) { type = t.m_7060_(); list.add(i, t); }

    public Tag remove(int i) { return list.remove(i); }

    public CompoundTag m_128728_(int i) { return get(i) instanceof CompoundTag c ? c : new CompoundTag(); }

    public String m_128778_(int i) { return i < size() ? get(i).m_7916_() : ""; }

    /**
     * Minecraft returns 0 for any element that is not a DoubleTag.
     */
    public double m_128772_(int i) { return i < size() && get(i) instanceof NumericTag n ? n.m_7061_() : 0; }

    public String m_7916_() { return toString(); }

    public void write(DataOutput out) throws IOException {
        out.writeByte(m_129349_());
        out.writeInt(list.size());
        for (Tag t : list) t.write(out);
    }

    static ListTag readPayload(DataInput in) throws IOException {
        byte id = in.readByte();
        int n = in.readInt();
        ListTag l = new ListTag();
        for (int i = 0; i < n; i++) l.add(Tag.read(id, in));
        return l;
    }
}
