// Stand-in for Forge's MobEffectEvent: posted when an effect is taken off an entity before it runs out.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

public class MobEffectEvent extends LivingEvent {
    private final MobEffect effect;

    public MobEffectEvent(LivingEntity entity, MobEffect effect) {
        super(entity);
        this.effect = effect;
    }

    public MobEffect getEffect() { return effect; }

    @Cancelable
    public static class Remove extends MobEffectEvent {
        public Remove(LivingEntity entity, MobEffect effect) { super(entity, effect); }
    }
}
