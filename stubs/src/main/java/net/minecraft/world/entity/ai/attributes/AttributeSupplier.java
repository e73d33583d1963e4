// Stand-in for Minecraft's AttributeSupplier: the attributes (with base values) an entity type starts with.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeSupplier {
    private final Map<Attribute, Double> instances;

    public AttributeSupplier(Map<Attribute, Double> instances) { this.instances = Map.copyOf(instances); }

    public Map<Attribute, Double> values() { return instances; }
    public boolean m_22258_(Attribute attribute) { return instances.containsKey(attribute); }
    public boolean hasAttribute(Attribute attribute) { return m_22258_(attribute); }

    public static Builder m_22244_() { return new Builder(); }
    public static Builder builder() { return m_22244_(); }

    public static class Builder {
        private final Map<Attribute, Double> builder = new LinkedHashMap<>();

        public Builder() {}
        public Builder(AttributeSupplier from) { builder.putAll(from.instances); }

        public Builder m_22266_(Attribute attribute) { builder.put(attribute, attribute.m_22082_()); return this; }
        public Builder add(Attribute attribute) { return m_22266_(attribute); }
        public Builder m_22268_(Attribute attribute, double value) { builder.put(attribute, value); return this; }
        public Builder add(Attribute attribute, double value) { return m_22268_(attribute, value); }
        /**
         * Unlike Minecraft, whose builder refuses further add calls once built, this builder stays
         * usable after build, and later adds leave the copy already made untouched.
         */
        public AttributeSupplier m_22265_() { return new AttributeSupplier(builder); }
        public AttributeSupplier build() { return m_22265_(); }
    }
}
