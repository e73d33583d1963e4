/*
 * Beneficial effect type with a fixed color and no overrides, so its constructor takes no
 * arguments.
 */
package com.bridatro.radioactive.common.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class EffectRadiationResistance extends MobEffect {
    public EffectRadiationResistance() {
        super(MobEffectCategory.BENEFICIAL, 0x7FB2B2);
    }
}
