/*
 * Marks one of two lodges as explored by standing in it and opening a chest there. It then checks
 * that the console's preference toggle switches the search between that lodge and the nearest one.
 */
package com.bridatro.biohazardchanges;

import static com.bridatro.biohazardchanges.ConsoleAntennaTest.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraftforge.host.Host;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Entering a locator target's structure and opening a chest in it is recorded; the locator's preference then picks its finds. */
class ExplorationTest {
    private Host h;

    @BeforeEach
    void start() {
        h = new Host().start();
        h.run("biohazard locator Dev grant_all");
    }

    @AfterEach
    void stop() {
        h.stop();
    }

    @Test
    void anExploredFindIsPreferredOnlyWhenAskedFor() {
        h.run("place structure spore:lodge 40 64 40");
        // From the console at (2, 64, 0) the placement point (16, 64, 0) is 14 blocks away and
        // (40, 64, 40) about 55, so the nearest find is the unexplored lodge.
        h.run("place structure spore:lodge 16 64 0");
        h.run("tp 40 65 40");
        h.run("tick 1");
        h.run("setblock 41 64 41 chest");
        h.run("useon 41 64 41");
        h.run("tp 1 64 3");
        build(h, "{Energy:100000}", "{Energy:100000}");
        h.run("useon 2 64 0");
        h.run("frame");
        h.run(PREFERENCE);
        h.run("tick 1");
        assertTrue(h.run("frame").contains("[screen] Explored"));
        String explored = search(h);
        assertTrue(explored.contains("[screen] Found: explored"), explored);
        h.run(PREFERENCE);
        h.run("tick 1");
        h.run("frame");
        String nearest = search(h);
        assertTrue(nearest.contains("[screen] Found: unexplored"), nearest);
    }
}
