// Stand-in for Minecraft's FoodProperties: nutrition, saturation, flags and effects (with chances) of a food.
package net.minecraft.world.food;

import com.mojang.datafixers.util.Pair;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.world.effect.MobEffectInstance;

public class FoodProperties {
    private final int nutrition;
    private final float saturationModifier;
    private final boolean isMeat, canAlwaysEat, fastFood;
    private final List<Pair<Supplier<MobEffectInstance>, Float>> effects;

    private FoodProperties(Builder b) {
        nutrition = b.nutrition; saturationModifier = b.saturationModifier;
        isMeat = b.isMeat; canAlwaysEat = b.canAlwaysEat; fastFood = b.fastFood;
        effects = List.copyOf(b.effects);
    }

    public int m_38744_() { return nutrition; }
    public int getNutrition() { return m_38744_(); }
    public float m_38745_() { return saturationModifier; }
    public float getSaturationModifier() { return m_38745_(); }
    public boolean m_38746_() { return isMeat; }
    public boolean m_38747_() { return canAlwaysEat; }
    public boolean canAlwaysEat() { return m_38747_(); }
    public boolean m_38748_() { return fastFood; }
    public boolean isFastFood() { return m_38748_(); }
    /** Each effect is made fresh from its supplier on every call. */
    public List<Pair<MobEffectInstance, Float>> m_38749_() {
        List<Pair<MobEffectInstance, Float>> list = new ArrayList<>();
        for (Pair<Supplier<MobEffectInstance>, Float> p : effects) list.add(Pair.of(p.getFirst() == null ? null : p.getFirst().get(), p.getSecond()));
        return list;
    }
    public List<Pair<MobEffectInstance, Float>> getEffects() { return m_38749_(); }

    public static class Builder {
        private int nutrition;
        private float saturationModifier;
        private boolean isMeat, canAlwaysEat, fastFood;
        private final List<Pair<Supplier<MobEffectInstance>, Float>> effects = new ArrayList<>();

        public Builder m_38760_(int nutrition) { this.nutrition = nutrition; return this; }
        public Builder nutrition(int nutrition) { return m_38760_(nutrition); }
        public Builder m_38758_(float saturation) { this.saturationModifier = saturation; return this; }
        public Builder saturationMod(float saturation) { return m_38758_(saturation); }
        public Builder m_38757_() { isMeat = true; return this; }
        public Builder m_38765_() { canAlwaysEat = true; return this; }
        public Builder alwaysEat() { return m_38765_(); }
        public Builder m_38766_() { fastFood = true; return this; }
        public Builder effect(Supplier<MobEffectInstance> effect, float probability) { effects.add(Pair.of(effect, probability)); return this; }
        public Builder m_38762_(MobEffectInstance effect, float probability) { return effect(() -> new MobEffectInstance(effect), probability); }
        public FoodProperties m_38767_() { return new FoodProperties(this); }
        public FoodProperties build() { return m_38767_(); }
    }
}
