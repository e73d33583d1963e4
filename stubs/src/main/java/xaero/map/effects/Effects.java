// Stand-in for Xaero's world map Effects: the effects that hide the world map.
package xaero.map.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public final class Effects {
    public static final MobEffect NO_WORLD_MAP = new MobEffect(MobEffectCategory.NEUTRAL, 0x000000) {};
    public static final MobEffect NO_WORLD_MAP_HARMFUL = new MobEffect(MobEffectCategory.HARMFUL, 0x000000) {};

    private Effects() {}
}
