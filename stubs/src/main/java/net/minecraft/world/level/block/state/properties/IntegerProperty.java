// Stand-in for Minecraft's IntegerProperty: a whole number from min to max.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;
import java.util.stream.IntStream;

public class IntegerProperty extends Property<Integer> {
    private final List<Integer> values;

    /**
     * The range is not checked, whereas Minecraft throws if min < 0 or max <= min.
     */
    protected IntegerProperty(String name, int min, int max) { super(name, Integer.class); values = IntStream.rangeClosed(min, max).boxed().toList(); }

    public static IntegerProperty m_61631_(String name, int min, int max) { return new IntegerProperty(name, min, max); }
    @Override public Collection<Integer> m_6908_() { return values; }
    @Override public String m_6940_(Integer v) { return v.toString(); }
}
