/*
 * Registers the mod's sound events in one deferred register. Plain sounds go through
 * registerSoundEvent. Terminal sounds go through registerFixedRangeSoundEvent, which also passes a
 * hearing range. Each event's id combines the biohazardchanges namespace with the same name used
 * as its registry path. register must be called with the mod event bus before any field yields a
 * value.
 */
package com.bridatro.biohazardchanges.common.registry;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class BioSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "biohazardchanges");

    //Misc
    public static final RegistryObject<SoundEvent> BUTTON_PRESS = registerSoundEvent("button_press");
    public static final RegistryObject<SoundEvent> BIRTHDAY_POPPER = registerSoundEvent("birthday_popper");
    public static final RegistryObject<SoundEvent> YAY = registerSoundEvent("yay");
    public static final RegistryObject<SoundEvent> FINALE_START = registerSoundEvent("finale_start");

    //Terminal tracks map
    private static final String MUSIC_PREFIX = "music.track.";
    private static final Map<String, RegistryObject<SoundEvent>> TRACK_MAP = new HashMap<>();

    //Terminal tracks
    public static final RegistryObject<SoundEvent> TERMINAL_SOUND = registerFixedRangeSoundEvent(MUSIC_PREFIX + "terminal_sound", 16f);
    /**
     * Terminal sounds carry the music.track. prefix in both registry name and id, e.g.
     * terminal_success becomes biohazardchanges:music.track.terminal_success; the plain terminal
     * sound passes range 16 and the other three pass 24.
     */
    public static final RegistryObject<SoundEvent> TERMINAL_SUCCESS = registerFixedRangeSoundEvent(MUSIC_PREFIX + "terminal_success", 24f);
    public static final RegistryObject<SoundEvent> TERMINAL_FAIL = registerFixedRangeSoundEvent(MUSIC_PREFIX + "terminal_fail", 24f);
    public static final RegistryObject<SoundEvent> TERMINAL_LOCATING = registerFixedRangeSoundEvent(MUSIC_PREFIX + "terminal_locating", 24f);

    private static RegistryObject<SoundEvent> registerTrack(String trackName) {
        String id = MUSIC_PREFIX + trackName;
        RegistryObject<SoundEvent> registryObject = registerSoundEvent(id);
        TRACK_MAP.put(trackName, registryObject);
        return registryObject;
    }

    /**
     * Uses the SoundEvent factory that takes only the location, so no range is fixed here; the
     * supplier captures the name and uses it for both the registry entry and the id.
     */
    private static RegistryObject<SoundEvent> registerSoundEvent(String name) {
        return SOUND_EVENTS.register(name, () -> SoundEvent.m_262824_(ResourceLocation.m_214293_("biohazardchanges", name)));
    }

    /**
     * Same as registerSoundEvent, but calls the SoundEvent factory that also takes the caller's
     * float range.
     */
    private static RegistryObject<SoundEvent> registerFixedRangeSoundEvent(String name, float range) {
        return SOUND_EVENTS.register(name, () -> SoundEvent.m_262856_(ResourceLocation.m_214293_("biohazardchanges", name), range));
    }

    public static void register(IEventBus eventBus)
    {
        SOUND_EVENTS.register(eventBus);
    }
}
