// Stand-in for Minecraft's GameRules: boolean rules with their values.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
    public static final Key<BooleanValue> f_46131_ = new Key<>("doFireTick", true);
    private final Map<Key<?>, Boolean> values = new HashMap<>();

    public boolean m_46207_(Key<BooleanValue> key) { return values.getOrDefault(key, key.def); }
    public void set(Key<BooleanValue> key, boolean value) { values.put(key, value); }

    public static final class Key<T> {
        final String id; final boolean def;
        Key(String id, boolean def) { this.id = id; this.def = def; }
    }
    public static class BooleanValue {}
}
