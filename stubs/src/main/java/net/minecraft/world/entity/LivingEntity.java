// Stand-in for Minecraft's LivingEntity: health, attributes, effects, equipment, item use, knockback and death.
package net.minecraft.world.entity;

import com.mojang.datafixers.util.Pair;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float lastHurt;
    protected boolean f_20890_;
    public int f_20919_;
    public int f_20916_;
    public int f_19802_;
    public float f_20883_, f_20884_;
    protected ItemStack f_20935_ = ItemStack.f_41583_;
    protected int f_20936_;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        this.health = m_21233_();
    }

    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_)
                .m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_);
    }

    // attributes and health
    public AttributeMap m_21204_() { return attributes; }
    public AttributeMap getAttributes() { return m_21204_(); }
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.m_22146_(attribute); }
    public AttributeInstance getAttribute(Attribute attribute) { return m_21051_(attribute); }
    public double m_21133_(Attribute attribute) { return attributes.m_22181_(attribute); }
    public double getAttributeValue(Attribute attribute) { return m_21133_(attribute); }
    public float m_21223_() { return health; }
    public float getHealth() { return m_21223_(); }
    public void m_21153_(float value) { health = Math.max(0.0F, Math.min(value, m_21233_())); }
    public void setHealth(float value) { m_21153_(value); }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    public float getMaxHealth() { return m_21233_(); }
    /**
     * Unlike Forge, no heal event is posted first, so listeners cannot change or cancel the
     * amount.
     */
    public void m_5634_(float amount) { if (m_21223_() > 0.0F) m_21153_(m_21223_() + amount); }
    public void heal(float amount) { m_5634_(amount); }
    public boolean m_21224_() { return m_21223_() <= 0.0F; }
    public boolean isDeadOrDying() { return m_21224_(); }
    @Override public boolean m_6084_() { return !m_213877_() && m_21223_() > 0.0F; }

    // damage and death
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        LivingAttackEvent attack = new LivingAttackEvent(this, source, amount);
        MinecraftForge.EVENT_BUS.post(attack);
        if (attack.isCanceled()) return false;
        // Unlike vanilla, there is no check for the entity being invulnerable to the source, or
        // for fire resistance against fire damage, so such hits still land.
        if (m_9236_().m_5776_() || m_21224_()) return false;
        boolean blocked = amount > 0.0F && isDamageSourceBlocked(source);
        if (blocked) amount = 0.0F;
        if (f_19802_ > 10) {
            if (amount <= lastHurt) return false;
            actuallyHurt(source, amount - lastHurt);
        } else {
            actuallyHurt(source, amount);
            f_19802_ = 20;
            f_20916_ = 10;
            Entity attacker = source.m_7639_();
            if (attacker != null && !blocked) m_147240_(0.4D, attacker.m_20185_() - m_20185_(), attacker.m_20189_() - m_20189_());
        }
        lastHurt = amount;
        if (m_21224_()) m_6667_(source);
        return !blocked || amount > 0.0F;
    }

    /** A raised shield stops damage whose source lies in front of the entity. */
    public boolean isDamageSourceBlocked(DamageSource source) {
        // Unlike vanilla, shield-bypassing damage and piercing arrows are not excluded, so a
        // raised shield in front also stops them.
        Vec3 from = source.m_7270_();
        if (!m_21254_() || from == null) return false;
        Vec3 view = m_20154_();
        Vec3 dir = new Vec3(from.f_82479_ - m_20185_(), 0.0D, from.f_82481_ - m_20189_()).m_82541_();
        return dir.m_82526_(view) > 0.0D;
    }

    /**
     * Unlike vanilla, damage goes straight to health, with no armour, resistance, enchantment or
     * absorption reduction and no Forge hurt or damage event.
     */
    protected void actuallyHurt(DamageSource source, float amount) {
        if (amount > 0) m_21153_(m_21223_() - amount);
    }

    public void m_6667_(DamageSource source) {
        LivingDeathEvent event = new LivingDeathEvent(this, source);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.isCanceled() || f_20890_ || m_213877_()) return;
        // Unlike vanilla, death only sets this flag: no loot or experience is dropped and the pose
        // is not set to dying.
        f_20890_ = true;
    }
    public void die(DamageSource source) { m_6667_(source); }

    @Override protected void m_6088_() { m_6469_(m_269291_().fellOutOfWorld(), 4.0F); }
    @Override public void m_6074_() { m_6469_(m_269291_().genericKill(), Float.MAX_VALUE); }

    public boolean m_213824_() { return m_21205_().m_41720_() instanceof AxeItem; }
    public boolean canDisableShield() { return m_213824_(); }

    public void m_147240_(double strength, double x, double z) {
        // Unlike Forge, no knockback event is posted first, so listeners cannot change or cancel
        // the push.
        strength *= 1.0D - m_21133_(Attributes.f_22278_);
        if (strength <= 0.0D) return;
        f_19812_ = true;
        Vec3 v = m_20184_();
        Vec3 push = new Vec3(x, 0.0D, z).m_82541_().m_82490_(strength);
        m_20334_(v.f_82479_ / 2.0D - push.f_82479_, m_20096_() ? Math.min(0.4D, v.f_82480_ / 2.0D + strength) : v.f_82480_, v.f_82481_ / 2.0D - push.f_82481_);
    }
    public void knockback(double strength, double x, double z) { m_147240_(strength, x, z); }

    // effects
    public boolean m_21023_(MobEffect effect) { return activeEffects.containsKey(effect); }
    public boolean hasEffect(MobEffect effect) { return m_21023_(effect); }
    public MobEffectInstance m_21124_(MobEffect effect) { return activeEffects.get(effect); }
    public MobEffectInstance getEffect(MobEffect effect) { return m_21124_(effect); }
    public Collection<MobEffectInstance> m_21220_() { return activeEffects.values(); }
    public Collection<MobEffectInstance> getActiveEffects() { return m_21220_(); }
    public Map<MobEffect, MobEffectInstance> m_21221_() { return activeEffects; }

    public boolean m_147207_(MobEffectInstance instance, Entity source) {
        // Unlike vanilla, there is no check whether the entity can take the effect (undead and
        // poison, for example) and no Forge applicable or added event.
        MobEffectInstance existing = activeEffects.get(instance.m_19544_());
        if (existing == null) {
            activeEffects.put(instance.m_19544_(), instance);
            instance.m_19544_().m_6385_(this, attributes, instance.m_19564_());
            return true;
        }
        if (existing.m_19558_(instance)) {
            existing.m_19544_().m_6386_(this, attributes, existing.m_19564_());
            existing.m_19544_().m_6385_(this, attributes, existing.m_19564_());
            return true;
        }
        return false;
    }
    public boolean m_7292_(MobEffectInstance instance) { return m_147207_(instance, null); }
    public boolean addEffect(MobEffectInstance instance) { return m_7292_(instance); }

    public boolean m_21195_(MobEffect effect) {
        if (MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Remove(this, effect))) return false;
        return removeEffectNoUpdate(effect);
    }
    private boolean removeEffectNoUpdate(MobEffect effect) {
        MobEffectInstance removed = activeEffects.remove(effect);
        if (removed == null) return false;
        effect.m_6386_(this, attributes, removed.m_19564_());
        return true;
    }
    public boolean removeEffect(MobEffect effect) { return m_21195_(effect); }
    public boolean m_21219_() {
        if (m_9236_().m_5776_()) return false;
        boolean any = false;
        for (MobEffect effect : new ArrayList<>(activeEffects.keySet())) any |= m_21195_(effect);
        return any;
    }
    public boolean removeAllEffects() { return m_21219_(); }

    protected void m_21217_() {
        for (MobEffect effect : new ArrayList<>(activeEffects.keySet())) {
            MobEffectInstance instance = activeEffects.get(effect);
            // Unlike Forge, an effect that runs out is removed without posting an expired event.
            if (instance != null && !instance.m_19552_(this, () -> {}) && !m_9236_().m_5776_()) removeEffectNoUpdate(effect);
        }
    }

    // equipment
    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    public ItemStack getItemBySlot(EquipmentSlot slot) { return m_6844_(slot); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { m_8061_(slot, stack); }
    public Iterable<ItemStack> m_6168_() {
        List<ItemStack> armor = new ArrayList<>();
        for (EquipmentSlot slot : EquipmentSlot.values()) if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) armor.add(m_6844_(slot));
        return armor;
    }
    public Iterable<ItemStack> getArmorSlots() { return m_6168_(); }
    public HumanoidArm m_5737_() { return HumanoidArm.RIGHT; }
    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public ItemStack getItemInHand(InteractionHand hand) { return m_21120_(hand); }
    public void m_21008_(InteractionHand hand, ItemStack stack) { m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { m_21008_(hand, stack); }
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }
    public ItemStack getMainHandItem() { return m_21205_(); }
    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }
    public ItemStack getOffhandItem() { return m_21206_(); }
    /** Tells watching clients the item in this hand broke; nothing is shown here. */
    public void m_21190_(InteractionHand hand) {}

    private void detectEquipmentUpdates() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack last = lastEquipment.getOrDefault(slot, ItemStack.f_41583_);
            ItemStack now = m_6844_(slot);
            // Unlike vanilla, a change only posts the event: the old item's attribute modifiers
            // are not removed and the new item's are not added, so equipment changes no attribute
            // value.
            if (!ItemStack.m_41728_(now, last)) {
                lastEquipment.put(slot, now.m_41777_());
                MinecraftForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(this, slot, last, now));
            }
        }
    }

    // using items
    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_6117_()) return;
        f_20935_ = stack;
        // Unlike Forge, no use-start event is posted, so the duration always comes straight from
        // the item and a listener cannot cancel the use.
        f_20936_ = stack.m_41779_();
        usedHand = hand;
    }
    public void startUsingItem(InteractionHand hand) { m_6672_(hand); }
    public boolean m_6117_() { return !f_20935_.m_41619_(); }
    public boolean isUsingItem() { return m_6117_(); }
    public ItemStack m_21211_() { return f_20935_; }
    public ItemStack getUseItem() { return m_21211_(); }
    public int m_21212_() { return f_20936_; }
    public int getUseItemRemainingTicks() { return m_21212_(); }
    public int m_21252_() { return m_6117_() ? f_20935_.m_41779_() - f_20936_ : 0; }
    public int getTicksUsingItem() { return m_21252_(); }
    public InteractionHand m_7655_() { return usedHand; }
    public InteractionHand getUsedItemHand() { return m_7655_(); }
    public void m_5810_() { f_20935_ = ItemStack.f_41583_; f_20936_ = 0; }
    public void stopUsingItem() { m_5810_(); }
    public void m_21253_() {
        if (!f_20935_.m_41619_()) f_20935_.m_41674_(m_9236_(), this, f_20936_);
        m_5810_();
    }
    public void releaseUsingItem() { m_21253_(); }
    protected void m_8095_() {
        if (!m_6117_()) return;
        ItemStack result = f_20935_.m_41671_(m_9236_(), this);
        if (result != f_20935_) m_21008_(usedHand, result);
        m_5810_();
    }
    public boolean m_21254_() {
        return m_6117_() && f_20935_.m_41720_().m_6164_(f_20935_) == UseAnim.BLOCK && m_21252_() >= 5;
    }
    public boolean isBlocking() { return m_21254_(); }

    protected void updatingUsingItem() {
        if (!m_6117_()) return;
        if (m_21120_(usedHand) != f_20935_) { m_5810_(); return; }
        f_20935_.m_41731_(m_9236_(), this, f_20936_);
        if (--f_20936_ <= 0 && !m_9236_().m_5776_()) m_8095_();
    }

    // eating
    public ItemStack m_5584_(Level level, ItemStack stack) {
        if (stack.m_41614_()) {
            level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), stack.getEatingSound(), m_5720_(), 1.0F, 1.0F);
            FoodProperties food = stack.m_41720_().m_41473_();
            if (food != null && !level.m_5776_()) {
                for (Pair<MobEffectInstance, Float> pair : food.m_38749_()) {
                    if (pair.getFirst() != null && f_19796_.m_188501_() < pair.getSecond()) m_7292_(new MobEffectInstance(pair.getFirst()));
                }
            }
            if (!(this instanceof Player p) || !p.m_150110_().f_35937_) stack.m_41774_(1);
        }
        return stack;
    }
    public ItemStack eat(Level level, ItemStack stack) { return m_5584_(level, stack); }

    // ticking
    @Override
    public void m_8119_() {
        LivingEvent.LivingTickEvent event = new LivingEvent.LivingTickEvent(this);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.isCanceled()) return;
        // Unlike vanilla, the tick runs no AI or movement step, so the entity does not travel,
        // fall or push others here.
        super.m_8119_();
        f_20884_ = f_20883_;
        updatingUsingItem();
        if (!m_9236_().m_5776_()) detectEquipmentUpdates();
        if (f_20916_ > 0) f_20916_--;
        if (f_19802_ > 0) f_19802_--;
        m_21217_();
        if (m_21224_()) {
            if (++f_20919_ >= 20 && !(this instanceof Player) && !m_213877_()) m_142687_(RemovalReason.KILLED);
        }
    }
}
