/*
 * Declares the mod's sound events in a deferred register and keeps a lookup of music tracks so
 * callers can pick a track by its short name. Each track goes through registerTrack, which
 * prefixes the id and records it in the map, and getTrack reads that map with a fallback. Nothing
 * is built until register attaches the register to an event bus.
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

    public static final RegistryObject<SoundEvent> BUTTON_PRESS = registerSoundEvent("button_press");
    public static final RegistryObject<SoundEvent> BIRTHDAY_POPPER = registerSoundEvent("birthday_popper");
    public static final RegistryObject<SoundEvent> YAY = registerSoundEvent("yay");
    public static final RegistryObject<SoundEvent> FINALE_START = registerSoundEvent("finale_start");

    private static final String MUSIC_PREFIX = "music.track.";

    /**
     * Must be declared above the TRACK_ fields: static initializers run in order, and
     * registerTrack would otherwise write into a null map.
     */
    private static final Map<String, RegistryObject<SoundEvent>> TRACK_MAP = new HashMap<>();

    // TRACK SOUND EVENTS
    public static final RegistryObject<SoundEvent> TRACK_BONUS = registerTrack("bonus_looping");
    public static final RegistryObject<SoundEvent> TRACK_DECAYED = registerTrack("decayed_humanity_looping");
    public static final RegistryObject<SoundEvent> TRACK_ESCAPE = registerTrack("escape_plan_looping");
    public static final RegistryObject<SoundEvent> TRACK_REVISIT = registerTrack("revisting_home_looping");
    public static final RegistryObject<SoundEvent> TRACK_SURVIVOR = registerTrack("survivor_wish_looping");
    public static final RegistryObject<SoundEvent> TRACK_TEMP = registerTrack("temp");

    /**
     * For "bonus_looping" the sound id becomes "music.track.bonus_looping", while the map key
     * stays "bonus_looping".
     */
    private static RegistryObject<SoundEvent> registerTrack(String trackName) {
        String id = MUSIC_PREFIX + trackName;
        RegistryObject<SoundEvent> registryObject = registerSoundEvent(id);
        TRACK_MAP.put(trackName, registryObject);
        return registryObject;
    }
    public static RegistryObject<SoundEvent> getTrack(String trackName) {
        // Unknown or null names fall back to the temp track rather than returning null.
        return TRACK_MAP.getOrDefault(trackName, TRACK_TEMP);
    }
    // END TRACK SOUND EVENTS

    private static RegistryObject<SoundEvent> registerSoundEvent(String name) {
        // The supplier defers creating the SoundEvent until registration runs, and its id sits in
        // the biohazardchanges namespace.
        return SOUND_EVENTS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("biohazardchanges", name)));
    }

    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }
}
