/*
 * Each test sets up the player's state through lines typed into a fresh game, advances ticks, and
 * checks the chat, sounds, effects list or radiation readout that result.
 */
package com.bridatro.radioactive;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Job 11: the mod's effects, each doing what it says once applied. */
class EffectsTest extends PlayerSession {
    @Test
    void impendingDeathFromLethalRadiationRingsThenKills() {
        run("radiation player set 1200", "tick 20");
        assertTrue(effects().contains("Impending Death"));
        String end = h.run("tick 400");
        assertTrue(end.contains("[sound] radioactive:ringing") && end.contains("[chat] Dev met their inevitable doom"));
    }

    @Test
    void radiationFlushingRemovesRadiationEveryTick() {
        run("radiation player set 500", "effect give @s radioactive:radiation_flushing 1 1", "tick 10");
        assertTrue(h.run("radiation player get").contains("Radiation: 292.5 |"));
    }

    @Test
    void toxicParticlesAddFogRadiationAndWeakenProtection() {
        run("give radioactive:radx_basic", "use", "effect give @s radioactive:toxic_particles 5", "tick 20");
        // Rad-X alone gives 25% resistance, so the 15% here shows the toxic particles taking 10
        // points off, while the 5.0/s exposure comes from the fog.
        assertTrue(h.run("radiation player get").contains("Exposure: 5.0/s | Resistance: 15.0%"));
    }
}
