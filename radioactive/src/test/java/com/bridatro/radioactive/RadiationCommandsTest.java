/*
 * Each test types /radiation lines and compares the replies, exactly where the whole message is
 * fixed and by substring where only part of it is.
 */
package com.bridatro.radioactive;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Job 1: the /radiation command. */
class RadiationCommandsTest extends PlayerSession {
    @Test
    void setAddGetTickAndClearThePlayersRadiation() {
        assertEquals("Set radiation of Dev to 50.00\n", h.run("radiation player set 50"));
        assertEquals("Added 20.00 radiation to Dev, now 70.00\n", h.run("radiation player add 20 Dev"));
        // Set and add echo values with two decimals; get prints one decimal and shows the default
        // 5.0/s decay at multiplier 1.0.
        assertEquals("Dev - Radiation: 70.0 | Exposure: 0.0/s | Resistance: 0.0% | Decay: 5.0/s (x1.0)\n", h.run("radiation player get @s"));
        assertTrue(h.run("radiation tick @p").startsWith("Ticked radiation of Dev - Radiation: 65.0 |"));
        assertEquals("Cleared radiation and effects of Dev\n", h.run("radiation clear"));
        assertTrue(h.run("radiation player get").contains("Radiation: 0.0 |"));
    }

    @Test
    void aNegativeSetIsRefusedAndLeavesTheRadiation() {
        h.run("radiation player set 10");
        assertTrue(h.run("radiation player set -5").contains("Double must not be less than 0.0, found -5.0"));
        assertTrue(h.run("radiation player get").contains("Radiation: 10.0 |"));
    }

    @Test
    void decayIsFasterAboveTheBoostThresholdSlowerBelowTheReductionOneAndStopsAtTheMinimum() {
        // One tick's decay: 400 loses 7.5, 100 loses 5, 40 loses 2.5, and 0.1 loses nothing
        // because it is already at the minimum.
        assertTrue(run("radiation player set 400", "radiation tick").contains("Radiation: 392.5 |"));
        assertTrue(run("radiation player set 100", "radiation tick").contains("Radiation: 95.0 |"));
        assertTrue(run("radiation player set 40", "radiation tick").contains("Radiation: 37.5 |"));
        assertTrue(run("radiation player set 0.1", "radiation tick").contains("Radiation: 0.1 |"));
    }
}
