// Stand-in for Minecraft's AttributeInstance: an attribute's base value and modifiers on one entity, with the computed value.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.HashSet;
import java.util.UUID;
import java.util.function.Consumer;

public class AttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final Set<UUID> permanent = new HashSet<>();
    private final Consumer<AttributeInstance> onDirty;
    private double baseValue;

    public AttributeInstance(Attribute attribute, Consumer<AttributeInstance> onDirty) {
        this.attribute = attribute;
        this.onDirty = onDirty;
        this.baseValue = attribute.m_22082_();
    }

    public Attribute m_22099_() { return attribute; }
    public Attribute getAttribute() { return m_22099_(); }
    public double m_22115_() { return baseValue; }
    public double getBaseValue() { return m_22115_(); }
    public void m_22100_(double value) { if (value != baseValue) { baseValue = value; onDirty.accept(this); } }
    public void setBaseValue(double value) { m_22100_(value); }

    public Set<AttributeModifier> m_22122_() { return Set.copyOf(modifiers.values()); }
    public Set<AttributeModifier> getModifiers() { return m_22122_(); }
    public AttributeModifier m_22111_(UUID id) { return modifiers.get(id); }
    public AttributeModifier getModifier(UUID id) { return m_22111_(id); }
    public boolean m_22109_(AttributeModifier modifier) { return modifiers.containsKey(modifier.m_22209_()); }
    public boolean hasModifier(AttributeModifier modifier) { return m_22109_(modifier); }

    public void m_22118_(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.m_22209_(), modifier) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        onDirty.accept(this);
    }
    public void addTransientModifier(AttributeModifier modifier) { m_22118_(modifier); }
    public void m_22125_(AttributeModifier modifier) { m_22118_(modifier); permanent.add(modifier.m_22209_()); }
    public void addPermanentModifier(AttributeModifier modifier) { m_22125_(modifier); }
    public void m_22120_(UUID id) { if (modifiers.remove(id) != null) { permanent.remove(id); onDirty.accept(this); } }
    public void removeModifier(UUID id) { m_22120_(id); }
    public void m_22130_(AttributeModifier modifier) { m_22120_(modifier.m_22209_()); }
    public void removeModifier(AttributeModifier modifier) { m_22130_(modifier); }
    /**
     * Unlike vanilla, this returns true for any modifier with that id, including a transient one.
     * Vanilla removes and reports only modifiers added as permanent.
     */
    public boolean m_22127_(UUID id) { boolean had = modifiers.containsKey(id); m_22120_(id); return had; }
    public void m_22132_() { new HashSet<>(modifiers.keySet()).forEach(this::m_22120_); }
    public void removeModifiers() { m_22132_(); }

    public double m_22135_() {
        double base = baseValue;
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.ADDITION) base += m.m_22218_();
        double value = base;
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE) value += base * m.m_22218_();
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL) value *= 1.0 + m.m_22218_();
        return attribute.m_6740_(value);
    }
    public double getValue() { return m_22135_(); }
}
