// Stand-in for Minecraft's MobEffect: a kind of status effect with category, colour, per-tick action and attribute modifiers.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.ForgeRegistries;

public class MobEffect {
    private final Map<Attribute, AttributeModifier> attributeModifiers = new LinkedHashMap<>();
    private final MobEffectCategory category;
    private final int color;
    private String descriptionId;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    public MobEffectCategory m_19483_() { return category; }
    public MobEffectCategory getCategory() { return m_19483_(); }
    public int m_19484_() { return color; }
    public int getColor() { return m_19484_(); }
    public boolean m_19486_() { return category == MobEffectCategory.BENEFICIAL; }
    public boolean isBeneficial() { return m_19486_(); }
    public boolean m_8093_() { return false; }
    public boolean isInstantenous() { return m_8093_(); }

    public String m_19481_() {
        if (descriptionId == null) {
            ResourceLocation id = ForgeRegistries.MOB_EFFECTS.getKey(this);
            // An unregistered effect gets 'effect.unregistered' here, where the game uses
            // 'effect.unregistered_sadface'.
            descriptionId = id == null ? "effect.unregistered" : "effect." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
        }
        return descriptionId;
    }
    public String getDescriptionId() { return m_19481_(); }
    public Component m_19482_() { return Component.m_237115_(m_19481_()); }
    public Component getDisplayName() { return m_19482_(); }

    /** Whether applyEffectTick runs on a tick with this many ticks left. */
    public boolean m_6584_(int duration, int amplifier) { return false; }
    public boolean isDurationEffectTick(int duration, int amplifier) { return m_6584_(duration, amplifier); }
    /**
     * m_6584_ always gives false and this does nothing here, so no effect ever ticks. The game's
     * base class handles regeneration, poison, wither and hunger in these two.
     */
    public void m_6742_(LivingEntity entity, int amplifier) {}
    public void applyEffectTick(LivingEntity entity, int amplifier) { m_6742_(entity, amplifier); }
    /**
     * Ignores the sources and the health scale. The game's base class heals or harms here for
     * instant health and instant damage.
     */
    public void m_19461_(Entity source, Entity indirectSource, LivingEntity entity, int amplifier, double health) { m_6742_(entity, amplifier); }

    public MobEffect m_19472_(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation) {
        // Names the modifier 'effect modifier', where the game names it by the effect's
        // description id.
        attributeModifiers.put(attribute, new AttributeModifier(UUID.fromString(uuid), "effect modifier", amount, operation));
        return this;
    }
    public MobEffect addAttributeModifier(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation) { return m_19472_(attribute, uuid, amount, operation); }
    public Map<Attribute, AttributeModifier> m_19485_() { return attributeModifiers; }
    public Map<Attribute, AttributeModifier> getAttributeModifiers() { return m_19485_(); }

    public void m_6385_(LivingEntity entity, AttributeMap attributes, int amplifier) {
        attributeModifiers.forEach((attribute, modifier) -> {
            AttributeInstance instance = attributes.m_22146_(attribute);
            if (instance != null) {
                instance.m_22120_(modifier.m_22209_());
                instance.m_22125_(new AttributeModifier(modifier.m_22209_(), m_19481_() + " " + amplifier, m_7048_(amplifier, modifier), modifier.m_22217_()));
            }
        });
    }
    public void addAttributeModifiers(LivingEntity entity, AttributeMap attributes, int amplifier) { m_6385_(entity, attributes, amplifier); }
    public void m_6386_(LivingEntity entity, AttributeMap attributes, int amplifier) {
        attributeModifiers.forEach((attribute, modifier) -> {
            AttributeInstance instance = attributes.m_22146_(attribute);
            if (instance != null) instance.m_22130_(modifier);
        });
    }
    public void removeAttributeModifiers(LivingEntity entity, AttributeMap attributes, int amplifier) { m_6386_(entity, attributes, amplifier); }
    public double m_7048_(int amplifier, AttributeModifier modifier) { return modifier.m_22218_() * (amplifier + 1); }
}
