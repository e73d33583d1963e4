/*
 * Runs /biohazard locator subcommands on a fresh host and compares their text output: the target
 * listing, and Dev's list after set, clear and grant_all.
 */
package com.bridatro.biohazardchanges;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraftforge.host.Host;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** /biohazard locator: the targets, and a player's list, set, clear and grant_all. */
class LocatorCommandTest {
    private Host h;

    @BeforeEach
    void start() {
        h = new Host().start();
    }

    @AfterEach
    void stop() {
        h.stop();
    }

    @Test
    void targetsAndAPlayersListAreShownAndChanged() {
        String targets = h.run("biohazard locator targets");
        assertTrue(targets.startsWith("Locator targets:") && targets.contains(" - spore:lab (Laboratory)"), targets);
        // Eleven lines are the heading plus 10 targets, the same 10 that Dev starts with.
        assertEquals(11, targets.lines().count(), targets);
        assertTrue(h.run("biohazard locator Dev list").startsWith("Locator targets enabled for Dev (10):"));
        // Turning one target off drops the count from 10 to 9; clear takes it to 0 and grant_all
        // back to 10.
        assertEquals("Locator target for Dev: spore:lab set to false", h.run("biohazard locator Dev set spore:lab false").strip());
        String list = h.run("biohazard locator Dev list");
        assertTrue(list.contains("(9):") && !list.contains("spore:lab"), list);
        assertEquals("Cleared all locator targets for Dev", h.run("biohazard locator Dev clear").strip());
        assertEquals("Locator targets enabled for Dev (0):", h.run("biohazard locator Dev list").strip());
        assertEquals("Granted all locator targets to Dev", h.run("biohazard locator Dev grant_all").strip());
        assertTrue(h.run("biohazard locator Dev list").contains("(10):"));
    }

    @Test
    void anUnknownTargetIsRefusedWithoutWritingIt() {
        // Clearing first means that any target the refused set wrote would show up in the
        // otherwise empty list.
        h.run("biohazard locator Dev clear");
        assertEquals("Unknown locator target: spore:nope", h.run("biohazard locator Dev set spore:nope true").strip());
        assertEquals("Locator targets enabled for Dev (0):", h.run("biohazard locator Dev list").strip());
    }
}
