/*
 * Removes radiation from a Player. Each m_6742_ call passes a negative amount, scaled by amplifier
 * + 1, to RadiationHelper.addRadiation, and m_6584_ returns true for any duration and amplifier.
 */
package com.bridatro.radioactive.common.effects;

import com.bridatro.radioactive.common.config.RadioactiveCommonConfigs;
import com.bridatro.radioactive.common.radiation.RadiationHelper;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class EffectRadiationFlushing extends MobEffect {
    public EffectRadiationFlushing(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        if(entity instanceof Player player){
            // Example: a configured 5 per level with amplifier 2 gives -5 * 3 = -15.
            int radiationRemovalAmount = -RadioactiveCommonConfigs.FLUSHING_AMOUNT_PER_LEVEL.get() * (amplifier + 1);
            RadiationHelper.addRadiation(player, radiationRemovalAmount);
        }
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }
}
