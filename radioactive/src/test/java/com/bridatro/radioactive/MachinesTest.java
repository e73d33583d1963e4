/*
 * Each test builds a machine with setblock, switches it on through its screen and then checks the
 * player's stored radiation or exposure. The screen is driven by clicks at fixed pixel positions,
 * so runWithoutSignal depends on the layout given in the class comment.
 */
package com.bridatro.radioactive;

import static org.junit.jupiter.api.Assertions.*;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraftforge.host.Host;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The decontaminator and the radiation absorbers, as a player sets them up (GUI 427x240: the screens' redstone button is at 285 67, the energy bar at 210 80). */
class MachinesTest {
    /**
     * Block entity data appended to setblock: a full 10000 FE store and a max progress of 100, so
     * a machine placed with it needs no other power.
     */
    private static final String POWER = "{machine.energyStored:10000,machine.maxProgress:100}";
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

    private float stored() {
        // Takes the first number after "Radiation: " in the readout, failing the test if it is
        // absent.
        Matcher m = Pattern.compile("Radiation: ([0-9.]+)").matcher(h.run("radiation player get"));
        assertTrue(m.find());
        return Float.parseFloat(m.group(1));
    }

    /** Opens the machine's screen and sets its redstone mode to "on without a signal"; returns what the next tick printed. */
    private String runWithoutSignal(String pos) {
        h.run("useon " + pos);
        h.run("click 285 67");
        // A single tick runs while the screen is still open, so the caller can look in its output
        // for the machine's start sound.
        String tick = h.run("tick");
        assertTrue(h.run("frame").contains("[screen] Redstone: on without a signal"));
        h.run("key escape");
        return tick;
    }

    @Test
    void poweredDecontaminatorTakesRadiationFromThePlayerOnIt() {
        h.run("setblock 0 0 0 radioactive:decontaminator" + POWER);
        h.run("radiation player set 100");
        h.run("useon 0 0 0");
        h.run("click 210 80");
        assertTrue(h.run("frame").contains("[screen] Energy: 10000 / 10000 FE"));
        h.run("key escape");
        assertTrue(runWithoutSignal("0 0 0").contains("[sound] radioactive:decontaminator"));
        h.run("tick 10");
        // Ten more ticks take 100 below 60, far more than the 5 per second decay seen in the
        // command test.
        assertTrue(stored() < 60);
    }

    @Test
    void decontaminatorDoesNothingWithoutPowerOrOutsideItsArea() {
        h.run("setblock 0 0 0 radioactive:decontaminator");
        h.run("radiation player set 100");
        runWithoutSignal("0 0 0");
        h.run("tick 10");
        assertTrue(stored() > 90);
        h.run("setblock 5 0 0 radioactive:decontaminator" + POWER);
        runWithoutSignal("5 0 0");
        h.run("tick 10");
        assertTrue(stored() > 80);
    }

    @Test
    void litAbsorberMakesItsChunkSafeUntilBroken() {
        h.run("give radioactive:radioactive_test_block");
        h.run("useon 3 0 0");
        h.run("tick 40");
        assertTrue(h.run("radiation player get").contains("Exposure: 1.6/s"));
        // 2 0 2 lies in the chunk of x and z 0 to 15, together with the player and the source at 3
        // 0 0.
        h.run("setblock 2 0 2 radioactive:radiation_absorber_tier_1" + POWER);
        assertTrue(runWithoutSignal("2 0 2").contains("[sound] radioactive:decontaminator"));
        h.run("tick 40");
        assertTrue(h.run("look 2 0 2").contains("[lit=true]"));
        assertTrue(h.run("radiation player get").contains("Exposure: 0.0/s"));
        h.run("break 2 0 2");
        h.run("tick 40");
        assertTrue(h.run("radiation player get").contains("Exposure: 1.6/s"));
    }

    @Test
    void absorberRangeAndPowerFollowItsTier() {
        h.run("give radioactive:radioactive_test_block");
        h.run("useon 3 0 0");
        // The player moves next to the absorbers to open their screens, then back to 0 1 0 to be
        // measured.
        h.run("tp 15 1 0");
        h.run("setblock 17 0 0 radioactive:radiation_absorber_tier_1" + POWER);
        runWithoutSignal("17 0 0");
        h.run("setblock 14 0 0 radioactive:radiation_absorber_tier_2");
        runWithoutSignal("14 0 0");
        h.run("tp 0 1 0");
        h.run("tick 40");
        // The tier-2 absorber at 14 got no POWER and stays unlit; the powered tier 1 at 17 sits in
        // the next chunk along x and leaves the exposure at the origin at 1.6.
        assertTrue(h.run("look 14 0 0").contains("[lit=false]"));
        assertTrue(h.run("radiation player get").contains("Exposure: 1.6/s"));
        h.run("setblock 18 0 0 radioactive:radiation_absorber_creative");
        h.run("tp 15 1 0");
        runWithoutSignal("18 0 0");
        h.run("tp 0 1 0");
        h.run("tick 40");
        assertTrue(h.run("radiation player get").contains("Exposure: 0.0/s"));
    }
}
