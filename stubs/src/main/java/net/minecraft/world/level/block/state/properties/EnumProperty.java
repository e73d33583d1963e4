// Stand-in for Minecraft's EnumProperty: one of an enum's (allowed) constants.
package net.minecraft.world.level.block.state.properties;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import net.minecraft.util.StringRepresentable;

public class EnumProperty<T extends Enum<T> & StringRepresentable> extends Property<T> {
    private final List<T> values;

    protected EnumProperty(String name, Class<T> clazz, Collection<T> values) { super(name, clazz); this.values = List.copyOf(values); }

    @Override public Collection<T> m_6908_() { return values; }
    @Override public String m_6940_(T v) { return v.m_7912_(); }
}
