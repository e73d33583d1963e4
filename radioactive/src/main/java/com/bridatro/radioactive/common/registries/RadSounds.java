/*
 * Registers the mod's sound events through a deferred register in the "radioactive" namespace. It
 * also offers a lookup that maps a Geiger intensity level to one of six graded sounds. Every field
 * is created through registerSoundEvent, so its registry name and its sound id share one path. The
 * handles can only be resolved, including inside getGeigerSound, after register has attached
 * SOUND_EVENTS to the event bus and registration has run.
 */
package com.bridatro.radioactive.common.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class RadSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(
            ForgeRegistries.SOUND_EVENTS,
            "radioactive"
    );

    public static final RegistryObject<SoundEvent> GEIGER_CLICK = registerSoundEvent("geiger_click");

    public static final RegistryObject<SoundEvent> GEIGER1 = registerSoundEvent("geiger1");
    public static final RegistryObject<SoundEvent> GEIGER2 = registerSoundEvent("geiger2");
    public static final RegistryObject<SoundEvent> GEIGER3 = registerSoundEvent("geiger3");
    public static final RegistryObject<SoundEvent> GEIGER4 = registerSoundEvent("geiger4");
    public static final RegistryObject<SoundEvent> GEIGER5 = registerSoundEvent("geiger5");
    public static final RegistryObject<SoundEvent> GEIGER6 = registerSoundEvent("geiger6");

    public static final RegistryObject<SoundEvent> RADAWAY_USE = registerSoundEvent("radaway_use");
    public static final RegistryObject<SoundEvent> RINGING  = registerSoundEvent("ringing");
    public static final RegistryObject<SoundEvent> DECONTAMINATOR  = registerSoundEvent("decontaminator");
    public static final RegistryObject<SoundEvent> PILLS  = registerSoundEvent("pills");
    public static final RegistryObject<SoundEvent> CRUNCH  = registerSoundEvent("crunch");
    public static final RegistryObject<SoundEvent> TUBE_BREAK = registerSoundEvent("tube_break");

    /**
     * The id is built outside the lambda so the supplier captures it, and the SoundEvent itself is
     * made only when Forge invokes the supplier at registration.
     */
    private static RegistryObject<SoundEvent> registerSoundEvent(String sound) {
        ResourceLocation id = new ResourceLocation("radioactive", sound);
        return SOUND_EVENTS.register(sound, () -> SoundEvent.m_262824_(id));
    }

    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }

    /**
     * Levels 1 to 6 pick the matching sound. Any other level, such as 0, 7 or a negative number,
     * falls back to GEIGER1, so callers need not clamp the level first.
     */
    public static SoundEvent getGeigerSound(int level) {
        return switch (level) {
            case 1 -> GEIGER1.get();
            case 2 -> GEIGER2.get();
            case 3 -> GEIGER3.get();
            case 4 -> GEIGER4.get();
            case 5 -> GEIGER5.get();
            case 6 -> GEIGER6.get();
            default -> GEIGER1.get();
        };
    }
}
