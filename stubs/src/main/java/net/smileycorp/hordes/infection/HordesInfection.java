// Stand-in for Hordes' HordesInfection: the infection effects Hordes registers under "hordes".
package net.smileycorp.hordes.infection;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class HordesInfection {
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "hordes");

    public static final RegistryObject<MobEffect> INFECTED = EFFECTS.register("infected", () -> new MobEffect(MobEffectCategory.HARMFUL, 0x440002) {}
            // the infected player's slowdown, under the id the mods remove it by
            .m_19472_(Attributes.f_22279_, "05d68949-cb8b-4031-92a6-bd75e42b5cdd", -0.15, AttributeModifier.Operation.MULTIPLY_TOTAL));
    public static final RegistryObject<MobEffect> IMMUNITY = EFFECTS.register("immunity", () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0x00ff8c) {});

    private HordesInfection() {}
}
