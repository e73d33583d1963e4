/*
 * Describes the damage a radiation level deals: a base amount, an optional growth per tick and a
 * cap. The nested Deserializer accepts either a bare number or an object holding any of the three
 * fields. A bare number is taken as the base, with no scaling. Fields left out of an object keep
 * their defaults: zero base, zero scaling and no cap.
 */
package com.bridatro.radioactive.common.radiation.level;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class RadiationDamage {
    @SerializedName("base")
    private double base = 0D;

    @SerializedName("scaling_per_tick")
    private double scalingPerTick = 0D;

    /**
     * Double.MAX_VALUE is the "no cap" value. getMaxDamage also reads a stored zero this way.
     */
    @SerializedName("max_damage")
    private double maxDamage = Double.MAX_VALUE;

    public RadiationDamage() {
    }

    public RadiationDamage(double base) {
        this.base = base;
    }

    public double getBase() {
        return base;
    }

    public double getScalingPerTick() {
        return scalingPerTick;
    }

    public double getMaxDamage() {
        // A stored zero counts as no cap, so "max_damage": 0 behaves the same as leaving the field
        // out.
        return maxDamage == 0D ? Double.MAX_VALUE : maxDamage;
    }

    public boolean isScaling() {
        // Only a rate above zero counts. A rate of zero or below means the damage stays at base.
        return scalingPerTick > 0D;
    }

    public static class Deserializer implements JsonDeserializer<RadiationDamage> {
        @Override
        public RadiationDamage deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // A number such as 2.5 becomes base 2.5 with the other fields at their defaults. A
            // primitive that is not numeric makes getAsDouble throw.
            if (json.isJsonPrimitive()) {
                return new RadiationDamage(json.getAsDouble());
            } else if (json.isJsonObject()) {
                JsonObject obj = json.getAsJsonObject();
                // The registry's Gson uses this adapter for the class, so the @SerializedName
                // annotations are not used. Each key is read by hand below and each one is
                // optional.
                RadiationDamage damage = new RadiationDamage();
                if (obj.has("base")) {
                    damage.base = obj.get("base").getAsDouble();
                }
                if (obj.has("scaling_per_tick")) {
                    damage.scalingPerTick = obj.get("scaling_per_tick").getAsDouble();
                }
                if (obj.has("max_damage")) {
                    damage.maxDamage = obj.get("max_damage").getAsDouble();
                }

                return damage;
            }

            // Any other JSON shape, such as an array, stops parsing with this exception.
            throw new JsonParseException("Expected a number or an object for RadiationDamage");
        }
    }
}
