/*
 * Each test starts a new game with the player at 0 1 0, places or gives an instrument, advances
 * ticks and checks the sounds, HUD, tooltips or redstone block state that follow. The detector and
 * the bio scanner are read through look, whose output carries the block's power and powered
 * properties.
 */
package com.bridatro.radioactive;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraftforge.host.Host;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Geiger counters, the radiation detector and the bio scanner, as a player uses them. */
class InstrumentsTest {
    private Host h;

    @BeforeEach
    void start() {
        h = new Host().start();
        h.run("tp 0 1 0");
    }

    @AfterEach
    void stop() {
        h.stop();
    }

    @Test
    void geigerCounterHeldClicksAndShowsTheRateOnTheHud() {
        h.run("give radioactive:radioactive_test_block");
        h.run("useon 3 0 0");
        h.run("give radioactive:geiger_counter");
        assertTrue(h.run("tick 40").contains("[sound] radioactive:geiger2"));
        // The 1.6 rad/s on the HUD is the same rate that a radioactive block three blocks along x
        // gives the player in the exposure and machine tests.
        assertTrue(h.run("frame").contains("[screen] 1.6 rad/s (exposure 1.6 rad/s)"));
        assertTrue(h.run("tooltip").contains("[tooltip] Last reading: 1.6"));
    }

    @Test
    void shoddyGeigerCounterWearsOutAndBreaksUnderStrongRadiation() {
        h.run("give radioactive:shoddy_geiger_counter");
        // 64 uranium items give 256 rad/s at the 4 rad/s per item shown in the tooltip test,
        // enough to burst the shoddy counter's tube within 300 ticks.
        h.run("give radioactive:uranium_test_item 64");
        assertTrue(h.run("tooltip shift").contains("[tooltip] A cheap vacuum-tube counter: its readings are off."));
        assertTrue(h.run("tick 300").contains("[sound] radioactive:tube_break"));
        assertTrue(h.run("tooltip").contains("[tooltip] Broken: the vacuum tube has burst"));
    }

    @Test
    void detectorSignalFollowsTheRadioactiveBlocksAroundIt() {
        h.run("setblock 10 0 10 radioactive:radiation_detector");
        h.run("tick 30");
        assertTrue(h.run("look 10 0 10").contains("power=0,powered=false"));
        h.run("give radioactive:radioactive_test_block");
        h.run("useon 12 0 10");
        h.run("tick 30");
        assertTrue(h.run("look 10 0 10").contains("power=5,powered=true"));
        h.run("break 12 0 10");
        h.run("tick 30");
        assertTrue(h.run("look 10 0 10").contains("power=0,powered=false"));
    }

    @Test
    void bioScannerSignalFollowsTheRadiationOfThePlayerInFrontOfIt() {
        h.run("radiation player set 500");
        h.run("tp 0 0 -3");
        h.run("setblock 0 0 0 radioactive:radiation_bioscanner");
        h.run("tick 30");
        // 500 radiation on a player three blocks in front gives power 7; at ten blocks away the
        // signal drops to 0.
        assertTrue(h.run("look 0 0 0").contains("power=7,powered=true"));
        h.run("tp 0 0 10");
        h.run("tick 30");
        assertTrue(h.run("look 0 0 0").contains("power=0,powered=false"));
    }
}
