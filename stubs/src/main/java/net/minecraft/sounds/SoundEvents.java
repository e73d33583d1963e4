// Stand-in for Minecraft's SoundEvents: the vanilla sounds the code names, registered under their vanilla ids.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class SoundEvents {
    public static final SoundEvent f_12089_ = register("entity.lightning_bolt.impact");
    public static final SoundEvent f_12090_ = register("entity.lightning_bolt.thunder");
    public static final SoundEvent f_11911_ = register("entity.generic.drink");
    public static final SoundEvent f_11912_ = register("entity.generic.eat");
    public static final SoundEvent f_12346_ = register("item.shield.block");
    public static final SoundEvent GENERIC_EXPLODE = register("entity.generic.explode");

    private SoundEvents() {}

    private static SoundEvent register(String name) {
        return ForgeRegistries.SOUND_EVENTS.registerVanilla(name, SoundEvent.m_262824_(new ResourceLocation("minecraft", name)));
    }
}
