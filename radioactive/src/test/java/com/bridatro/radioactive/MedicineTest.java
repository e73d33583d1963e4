/*
 * Each test gives a RadAway or Rad-X item, uses it on the player or, through interact, on a second
 * joined player, and reads the radiation or resistance that results.
 */
package com.bridatro.radioactive;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Job 5: RadAway on oneself and on another player, and Rad-X stacking into woozy. */
class MedicineTest extends PlayerSession {
    @Test
    void radAwayInjectedIntoOneselfRemovesRadiation() {
        run("radiation player set 300", "give radioactive:radaway_basic");
        assertTrue(h.run("use").contains("[sound] radioactive:radaway_use"));
        assertTrue(h.run("radiation player get").contains("Radiation: 187.5 |"));
    }

    @Test
    void radAwayThatTakesAllRadiationAlsoCuresRadiationPoisoning() {
        run("radiation player set 150", "tick 20");
        assertTrue(effects().contains("Radiation Poisoning"));
        run("give radioactive:radaway_advanced", "use");
        assertFalse(effects().contains("Radiation Poisoning"));
    }

    @Test
    void eachRadAwayTierInjectedIntoAnotherPlayerRemovesItsAmount() {
        h.run("join Alex");
        // Each pair is a tier and Alex's radiation after one injection from 600: basic takes 100,
        // advanced 250 and ultimate 500.
        String[][] tiers = {{"basic", "500.0"}, {"advanced", "350.0"}, {"ultimate", "100.0"}};
        for (String[] tier : tiers) {
            run("radiation player set 600 Alex", "give radioactive:radaway_" + tier[0], "interact");
            assertTrue(h.run("radiation player get Alex").contains("Radiation: " + tier[1] + " |"), tier[0]);
            h.run("tick 20");
        }
    }

    @Test
    void radXStacksResistanceUpToItsCapThenMakesThePlayerWoozy() {
        h.run("give radioactive:radx_basic");
        assertTrue(run("use", "radiation player get").contains("Resistance: 25.0%"));
        assertTrue(run("use", "radiation player get").contains("Resistance: 50.0%"));
        // The third Rad-X goes past the cap: resistance falls from 50% to 0.0% and Woozy replaces
        // the resistance effect.
        assertTrue(run("use", "radiation player get").contains("Resistance: 0.0%"));
        String effects = effects();
        assertTrue(effects.contains("Woozy") && !effects.contains("Radiation Resistance"), effects);
    }
}
