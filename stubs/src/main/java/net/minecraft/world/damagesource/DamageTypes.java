// Stand-in for Minecraft's DamageTypes: keys of the vanilla damage types the stand-in uses, with their values.
package net.minecraft.world.damagesource;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface DamageTypes {
    Map<ResourceKey<DamageType>, DamageType> VANILLA = new HashMap<>();
    ResourceKey<DamageType> IN_FIRE = key("in_fire", "inFire", 0.1F);
    ResourceKey<DamageType> LIGHTNING_BOLT = key("lightning_bolt", "lightningBolt", 0.1F);
    ResourceKey<DamageType> ON_FIRE = key("on_fire", "onFire", 0.0F);
    ResourceKey<DamageType> STARVE = key("starve", "starve", 0.0F);
    ResourceKey<DamageType> FELL_OUT_OF_WORLD = key("out_of_world", "outOfWorld", 0.0F);
    ResourceKey<DamageType> GENERIC = key("generic", "generic", 0.0F);
    ResourceKey<DamageType> MAGIC = key("magic", "magic", 0.0F);
    ResourceKey<DamageType> GENERIC_KILL = key("generic_kill", "genericKill", 0.0F);
    ResourceKey<DamageType> MOB_ATTACK = key("mob_attack", "mob", 0.1F);
    ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack", "player", 0.1F);
    ResourceKey<DamageType> ARROW = key("arrow", "arrow", 0.1F);
    ResourceKey<DamageType> FIREWORKS = key("fireworks", "fireworks", 0.1F);

    private static ResourceKey<DamageType> key(String id, String msgId, float exhaustion) {
        ResourceKey<DamageType> key = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(id));
        // Unlike the game's DamageTypes, which only creates the key, this also stores the type's
        // value in VANILLA.
        VANILLA.put(key, new DamageType(msgId, exhaustion));
        return key;
    }
}
