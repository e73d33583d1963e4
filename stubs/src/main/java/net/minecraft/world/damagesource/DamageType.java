// Stand-in for Minecraft's DamageType: the message id and exhaustion of a kind of damage (read from damage_type JSON).
package net.minecraft.world.damagesource;

import com.google.gson.JsonObject;

public record DamageType(String msgId, float exhaustion) {
    public String m_269234_() { return msgId; }
    public float m_269292_() { return exhaustion; }

    /** Reads a data/<ns>/damage_type/<id>.json object. */
    public static DamageType fromJson(JsonObject json) {
        // A missing exhaustion gives 0 here, while Minecraft's codec requires it.
        return new DamageType(json.get("message_id").getAsString(), json.has("exhaustion") ? json.get("exhaustion").getAsFloat() : 0.0F);
    }
}
