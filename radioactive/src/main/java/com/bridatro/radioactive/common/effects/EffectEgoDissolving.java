/*
 * Effect type with no overrides; the caller supplies its category and color, and the constructor
 * passes both unchanged to MobEffect.
 */
package com.bridatro.radioactive.common.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class EffectEgoDissolving extends MobEffect {

    public EffectEgoDissolving(MobEffectCategory category, int color) {
        super(category, color);
    }
}
