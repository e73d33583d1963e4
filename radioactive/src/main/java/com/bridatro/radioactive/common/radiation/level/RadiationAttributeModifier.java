/*
 * Holds one attribute modifier that Gson reads from JSON: a name, an operation string, a numeric
 * value and a persistent flag. getOperation turns the operation string into a Minecraft
 * AttributeModifier.Operation. getUUID derives an identifier from the name, so the same name
 * always gives the same UUID.
 */
package com.bridatro.radioactive.common.radiation.level;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class RadiationAttributeModifier {
    @SerializedName("name")
    private String name;

    @SerializedName("operation")
    private String operation;

    @SerializedName("value")
    private double value;

    @SerializedName("persistent")
    private boolean persistent;

    /**
     * Not read from JSON. getUUID fills it the first time it is called.
     */
    private transient UUID uuid;

    public String getName() {
        return name;
    }

    public double getValue() {
        return value;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public AttributeModifier.Operation getOperation() {
        // The match ignores case, so "Addition" and "ADDITION" both map to ADDITION. Any other
        // string throws IllegalArgumentException, and a missing operation field throws
        // NullPointerException at toLowerCase.
        switch (operation.toLowerCase()) {
            case "addition": return AttributeModifier.Operation.ADDITION;
            case "multiply_base": return AttributeModifier.Operation.MULTIPLY_BASE;
            case "multiply_total": return AttributeModifier.Operation.MULTIPLY_TOTAL;
            default: throw new IllegalArgumentException("Unknown attribute operation: " + this.operation);
        }
    }

    public UUID getUUID() {
        if (uuid == null) {
            // The UUID is built from the name with a fixed prefix, so a modifier keeps the same
            // UUID across reloads as long as its name does not change.
            uuid = UUID.nameUUIDFromBytes(("radiation_poisoning_" + name).getBytes());
        }
        return uuid;
    }
}
