/*
 * Effect type whose overrides add nothing of their own. Its m_6742_ body is empty, m_6386_ only
 * calls the MobEffect version, and m_6584_ returns true for any duration and amplifier.
 */
package com.bridatro.radioactive.common.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;

public class EffectRadiationPoisoning extends MobEffect {
    public EffectRadiationPoisoning(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {

    }

    @Override
    public void m_6386_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        super.m_6386_(entity, attributeMap, amplifier);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }
}
