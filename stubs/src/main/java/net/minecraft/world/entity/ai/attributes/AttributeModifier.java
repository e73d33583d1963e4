// Stand-in for Minecraft's AttributeModifier: an id, name, amount and operation applied to an attribute.
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

public class AttributeModifier {
    public enum Operation {
        ADDITION, MULTIPLY_BASE, MULTIPLY_TOTAL;

        public int m_22235_() { return ordinal(); }
        /**
         * An out-of-range value throws ArrayIndexOutOfBoundsException in this stub, where
         * Minecraft throws IllegalArgumentException.
         */
        public static Operation m_22236_(int value) { return values()[value]; }
        public static Operation fromValue(int value) { return m_22236_(value); }
    }

    private final UUID id;
    private final String name;
    private final double amount;
    private final Operation operation;

    public AttributeModifier(UUID id, String name, double amount, Operation operation) {
        this.id = id; this.name = name; this.amount = amount; this.operation = operation;
    }

    public AttributeModifier(String name, double amount, Operation operation) {
        this(UUID.randomUUID(), name, amount, operation);
    }

    public UUID m_22209_() { return id; }
    public UUID getId() { return m_22209_(); }
    public String m_22214_() { return name; }
    public String getName() { return m_22214_(); }
    public double m_22218_() { return amount; }
    public double getAmount() { return m_22218_(); }
    public Operation m_22217_() { return operation; }
    public Operation getOperation() { return m_22217_(); }

    @Override public boolean equals(Object o) { return o instanceof AttributeModifier m && m.id.equals(id); }
    @Override public int hashCode() { return id.hashCode(); }
    @Override public String toString() { return "AttributeModifier{amount=" + amount + ", operation=" + operation + ", name='" + name + "', id=" + id + "}"; }
}
