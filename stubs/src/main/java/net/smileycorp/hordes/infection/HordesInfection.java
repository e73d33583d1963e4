// Stand-in for Hordes' HordesInfection: the infection effects Hordes registers under "hordes".
package net.smileycorp.hordes.infection;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class HordesInfection {
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "hordes");

    public static final RegistryObject<MobEffect> INFECTED = EFFECTS.register("infected", () -> new MobEffect(MobEffectCategory.HARMFUL, 0x440002) {});
    public static final RegistryObject<MobEffect> IMMUNITY = EFFECTS.register("immunity", () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0x00ff8c) {});

    private HordesInfection() {}
}
