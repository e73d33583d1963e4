// Stand-in for Minecraft's MobEffects: the vanilla effects the code names, registered under their vanilla ids.
package net.minecraft.world.effect;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Only slowness and nausea exist here, while the game's MobEffects declares every vanilla effect.
 */
public class MobEffects {
    public static final MobEffect f_19597_ = register("slowness", new MobEffect(MobEffectCategory.HARMFUL, 0x5A6C81)
            .m_19472_(Attributes.f_22279_, "7107DE5E-7CE8-4030-940E-514C1F160890", -0.15F, AttributeModifier.Operation.MULTIPLY_TOTAL));
    public static final MobEffect MOVEMENT_SLOWDOWN = f_19597_;
    public static final MobEffect f_19604_ = register("nausea", new MobEffect(MobEffectCategory.HARMFUL, 0x551D4A));
    public static final MobEffect CONFUSION = f_19604_;

    private static MobEffect register(String id, MobEffect effect) {
        return ForgeRegistries.MOB_EFFECTS.registerVanilla(id, effect);
    }
}
