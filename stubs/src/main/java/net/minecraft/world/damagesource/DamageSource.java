// Stand-in for Minecraft's DamageSource: a damage type with its direct and causing entities.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity causingEntity;
    private final Entity directEntity;
    private final Vec3 damageSourcePosition;

    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity, Vec3 position) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
        this.damageSourcePosition = position;
    }
    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) { this(type, directEntity, causingEntity, null); }
    public DamageSource(Holder<DamageType> type, Vec3 position) { this(type, null, null, position); }
    public DamageSource(Holder<DamageType> type, Entity entity) { this(type, entity, entity); }
    public DamageSource(Holder<DamageType> type) { this(type, null, null, null); }

    public DamageType m_269415_() { return type.m_203334_(); }
    public DamageType type() { return m_269415_(); }
    public Holder<DamageType> m_269150_() { return type; }
    public String m_19385_() { return m_269415_().msgId(); }
    public String getMsgId() { return m_19385_(); }
    public Entity m_7639_() { return causingEntity; }
    public Entity getEntity() { return m_7639_(); }
    public Entity m_7640_() { return directEntity; }
    public Entity getDirectEntity() { return m_7640_(); }
    public Vec3 m_7270_() {
        if (damageSourcePosition != null) return damageSourcePosition;
        return directEntity != null ? directEntity.m_20182_() : null;
    }
    public boolean m_276093_(ResourceKey<DamageType> key) {
        return type.m_203543_().map(key::equals).orElse(false);
    }
    public boolean is(ResourceKey<DamageType> key) { return m_276093_(key); }

    public Component m_6157_(LivingEntity victim) {
        String key = "death.attack." + m_19385_();
        Entity killer = causingEntity != null ? causingEntity : directEntity;
        // When there is a killer, this stub uses the '.player' key with both names. The game uses
        // the plain key in that case, or '.item' for a named held item. It uses '.player' only
        // when there is no entity but the victim has a kill credit.
        return killer != null
                ? Component.m_237110_(key + ".player", victim.m_5446_(), killer.m_5446_())
                : Component.m_237110_(key, victim.m_5446_());
    }
    public Component getLocalizedDeathMessage(LivingEntity victim) { return m_6157_(victim); }

    @Override public String toString() { return "DamageSource (" + m_19385_() + ")"; }
}
