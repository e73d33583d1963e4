// Stand-in for Minecraft's AttributeMap: an entity's attribute instances, made from its AttributeSupplier.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();

    public AttributeMap(AttributeSupplier supplier) {
        supplier.values().forEach((a, v) -> {
            // Unlike vanilla, each instance's change callback does nothing, so no dirty or
            // syncable attributes are tracked for sending to clients.
            AttributeInstance i = new AttributeInstance(a, x -> {});
            i.m_22100_(v);
            attributes.put(a, i);
        });
    }

    public AttributeInstance m_22146_(Attribute attribute) { return attributes.get(attribute); }
    public AttributeInstance getInstance(Attribute attribute) { return m_22146_(attribute); }
    public boolean m_22171_(Attribute attribute) { return attributes.containsKey(attribute); }
    public boolean hasAttribute(Attribute attribute) { return m_22171_(attribute); }
    public boolean m_22154_(Attribute attribute, UUID id) {
        AttributeInstance i = attributes.get(attribute);
        return i != null && i.m_22111_(id) != null;
    }
    public boolean hasModifier(Attribute attribute, UUID id) { return m_22154_(attribute, id); }
    public double m_22181_(Attribute attribute) {
        AttributeInstance i = attributes.get(attribute);
        if (i == null) throw new IllegalArgumentException("Can't find attribute " + attribute.m_22087_());
        return i.m_22135_();
    }
    public double getValue(Attribute attribute) { return m_22181_(attribute); }
    public double m_22185_(Attribute attribute) {
        AttributeInstance i = attributes.get(attribute);
        if (i == null) throw new IllegalArgumentException("Can't find attribute " + attribute.m_22087_());
        return i.m_22115_();
    }
    public Collection<AttributeInstance> instances() { return attributes.values(); }
}
