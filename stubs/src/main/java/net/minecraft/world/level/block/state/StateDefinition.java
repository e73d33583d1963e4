// Stand-in for Minecraft's StateDefinition: an owner's properties, with states made on demand and cached.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S extends StateHolder<O, S>> {
    public interface Factory<O, S> { S create(O owner, Map<Property<?>, Comparable<?>> values); }

    private final O owner;
    private final Map<String, Property<?>> properties;
    private final Factory<O, S> factory;
    private final Map<Map<Property<?>, Comparable<?>>, S> states = new HashMap<>();
    private final S any;

    private StateDefinition(O owner, Map<String, Property<?>> properties, Factory<O, S> factory) {
        this.owner = owner; this.properties = properties; this.factory = factory;
        Map<Property<?>, Comparable<?>> first = new LinkedHashMap<>();
        for (Property<?> p : properties.values()) first.put(p, p.m_6908_().iterator().next());
        this.any = state(first);
    }

    /**
     * States are made on first request and cached, whereas Minecraft builds every combination when
     * the definition is created.
     */
    private S state(Map<Property<?>, Comparable<?>> values) {
        return states.computeIfAbsent(values, v -> {
            S s = factory.create(owner, java.util.Collections.unmodifiableMap(v));
            s.definition = this;
            return s;
        });
    }

    S with(Map<Property<?>, Comparable<?>> values, Property<?> p, Comparable<?> v) {
        if (values.get(p).equals(v)) return state(values);
        Map<Property<?>, Comparable<?>> copy = new LinkedHashMap<>(values);
        copy.put(p, v);
        return state(copy);
    }

    public S m_61090_() { return any; }


    public static class Builder<O, S extends StateHolder<O, S>> {
        private final O owner;
        private final Map<String, Property<?>> properties = new LinkedHashMap<>();

        public Builder(O owner) { this.owner = owner; }

        public Builder<O, S> m_61104_(Property<?>... props) {
            for (Property<?> p : props) {
                // Only duplicates are rejected, whereas Minecraft also rejects a property with
                // fewer than two values or a badly formed name.
                if (properties.containsKey(p.m_61708_())) throw new IllegalArgumentException(owner + " has duplicate property " + p.m_61708_());
                properties.put(p.m_61708_(), p);
            }
            return this;
        }
        public Builder<O, S> add(Property<?>... props) { return m_61104_(props); }

        public StateDefinition<O, S> create(Factory<O, S> factory) { return new StateDefinition<>(owner, properties, factory); }
    }
}
