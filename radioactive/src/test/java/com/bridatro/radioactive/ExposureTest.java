/*
 * Each test changes one thing about the player's surroundings: an item, a block, a biome, a
 * structure, a dimension, the altitude or a config value. It then advances whole seconds of ticks
 * and reads exposure or radiation from the radiation player get line. PlayerSession gives every
 * test a new game and restores any config file that config edits.
 */
package com.bridatro.radioactive;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import org.junit.jupiter.api.Test;

/** Job 2: radiation rises from what is carried, built or where the player stands, decays without it, and its levels act. */
class ExposureTest extends PlayerSession {
    @Test
    void radioactiveItemsInTheInventoryRaiseRadiationEachSecond() {
        h.run("give radioactive:uranium_test_item 5");
        h.run("tick 20");
        assertTrue(h.run("radiation player get").contains("Radiation: 20.0 | Exposure: 20.0/s |"));
        h.run("tick 20");
        // 37.5 matches 20 gained plus 20 more minus 2.5 decay, the same 2.5 that
        // RadiationCommandsTest sees when ticking 40 radiation.
        assertTrue(h.run("radiation player get").contains("Radiation: 37.5 |"));
    }

    @Test
    void aPlacedRadioactiveBlockIrradiatesUntilBrokenThenRadiationDecays() {
        run("give radioactive:radioactive_test_block", "useon 3 -1 0", "tick 40");
        String near = h.run("radiation player get");
        assertFalse(near.contains("Exposure: 0.0/s"), near);
        run("break 3 -1 0", "tick 60");
        String after = h.run("radiation player get");
        assertTrue(after.contains("Exposure: 0.0/s"), after);
        // Once exposure is zero, the readout still changes from one second to the next, which
        // shows the stored radiation decaying.
        assertNotEquals(after, run("tick 20", "radiation player get"));
    }

    @Test
    void aShieldingBlockBetweenTheSourceAndThePlayerLetsThroughLessTheHigherItsTier() {
        run("give radioactive:radioactive_test_block", "useon 3 -1 0", "tick 40");
        assertTrue(h.run("radiation player get").contains("Exposure: 1.6/s"));
        // Each block replaces the last at 2 -1 0, so only one shields at a time. The expected
        // rates are 1.6 times the raycast's transmission of 0.75, 0.5, 0.1 and 0, with 0.16
        // printed as 0.2.
        for (String tier : List.of("glass 1.2", "cobblestone 0.8", "obsidian 0.2", "bedrock 0.0")) {
            String[] t = tier.split(" ");
            String out = run("setblock 2 -1 0 " + t[0], "tick 20", "radiation player get");
            assertTrue(out.contains("Exposure: " + t[1] + "/s"), out);
        }
    }

    @Test
    void theBiomeAStructureAndTheDimensionThePlayerIsInAddTheirRadiation() {
        run("fillbiome -2 0 -2 2 0 2 minecraft:desert", "tick 20");
        assertTrue(h.run("radiation player get").contains("Exposure: 1.5/s"));
        // The test data pack gives the biome tag minecraft:is_badlands 2.0.
        run("fillbiome -2 0 -2 2 0 2 minecraft:badlands", "tick 20");
        assertTrue(h.run("radiation player get").contains("Exposure: 2.0/s"));
        run("fillbiome -2 0 -2 2 0 2 minecraft:desert", "place structure minecraft:ancient_city", "tick 20");
        // Back in desert, the structure lifts 1.5 to 4.5, so the ancient city adds 3.0 on top of
        // the biome.
        assertTrue(h.run("radiation player get").contains("Exposure: 4.5/s"));
        run("execute in minecraft:the_nether run tp 0 64 0", "tick 20");
        assertTrue(h.run("radiation player get").contains("Exposure: 1.0/s"));
    }

    @Test
    void belowTheSafeAltitudeDepthAddsRadiationOnceEnabledInTheConfig() throws Exception {
        run("tp 0 -36 0", "tick 20");
        assertTrue(h.run("radiation player get").contains("Exposure: 0.0/s"));
        config("heightRadiationEnabled", "true");
        h.run("tick 20");
        assertTrue(h.run("radiation player get").contains("Exposure: 1.0/s"));
    }

    @Test
    void aLevelAppliesItsEffectOnlyOnceRadiationReachesItsThreshold() {
        // 104 and 105 bracket the poisoning threshold within one rad, and both are read after the
        // same 20 ticks of decay.
        run("radiation player set 104", "tick 20");
        assertFalse(effects().contains("Radiation Poisoning"));
        run("radiation player set 105", "tick 20");
        assertTrue(effects().contains("Radiation Poisoning"));
    }

    @Test
    void criticalRadiationKillsAndTheRadiationIsKeptThroughRespawnOnlyWhenTheConfigSaysSo() throws Exception {
        run("radiation player set 1000");
        assertTrue(h.run("tick 200").contains("[chat] Dev died of radiation poisoning"));
        assertTrue(run("respawn", "radiation player get").contains("Radiation: 0.0 |"));
        config("persistRadiationOnDeath", "true");
        run("radiation player set 1000", "tick 200");
        String atDeath = h.run("radiation player get");
        h.run("respawn");
        assertEquals(atDeath, h.run("radiation player get"));
    }
}
