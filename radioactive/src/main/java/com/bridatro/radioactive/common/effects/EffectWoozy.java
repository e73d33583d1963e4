/*
 * Slows an entity and makes it stagger. m_6742_ adds a movement modifier keyed by a fixed UUID
 * when it is absent. When the entity's level reports m_5776_() true, m_6742_ also pushes the
 * entity's motion sideways by a random amount. m_6386_ removes the modifier by the same UUID.
 */
package com.bridatro.radioactive.common.effects;

import com.bridatro.radioactive.common.config.RadioactiveCommonConfigs;

import java.util.UUID;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class EffectWoozy extends MobEffect {
    private static final UUID MOVEMENT_MODIFIER_UUID = UUID.fromString("7107DE5E-7CE8-4030-940E-514C1F160890");
    public EffectWoozy(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // The modifier is added only while the UUID is absent, so its amount stays fixed by the
        // amplifier at first application. MULTIPLY_TOTAL multiplies the final value by 1 + amount:
        // a configured -0.1 with amplifier 1 gives -0.2, so speed becomes 0.8 times its value.
        if(!entity.m_21204_().m_22154_(Attributes.f_22279_, MOVEMENT_MODIFIER_UUID)){
            entity.m_21051_(Attributes.f_22279_).m_22118_(new AttributeModifier(MOVEMENT_MODIFIER_UUID ,
                    "Woozy movement penalty", RadioactiveCommonConfigs.WOOZY_SPEED_MODIFIER.get() * (amplifier + 1), AttributeModifier.Operation.MULTIPLY_TOTAL));
        }
        if(entity.m_9236_().m_5776_()) {
            double tickSin = Math.sin((entity.f_19797_ * 0.1) + Math.random());
            // Example: with sine 0.8, magnitude 0.1, amplifier 0 and Math.random() 0.9, the offset
            // is 0.8 * 0.1 * 0.4 * 1 = 0.032. Y motion is left unchanged.
            double offsetX = tickSin * RadioactiveCommonConfigs.WOOZY_OFFSET_MAGNITUDE.get() * (Math.random() - 0.5) * (amplifier + 1);
            double offsetZ = tickSin * RadioactiveCommonConfigs.WOOZY_OFFSET_MAGNITUDE.get() * (Math.random() - 0.5) * (amplifier + 1);
            entity.m_20256_(entity.m_20184_().m_82520_(offsetX, 0, offsetZ));
        }
        super.m_6742_(entity, amplifier);
    }

    @Override
    public void m_6386_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        if(entity.m_21204_().m_22154_(Attributes.f_22279_, MOVEMENT_MODIFIER_UUID)){
            entity.m_21051_(Attributes.f_22279_).m_22120_(MOVEMENT_MODIFIER_UUID);
        }
        super.m_6386_(entity, attributeMap, amplifier);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

}
