/*
 * Builds a charged antenna and console with Host commands, opens the console by clicking it, and
 * reads the screen text from frame to check status, search results and the sync tab. search is
 * shared with ExplorationTest through a static import. The sync test turns its setting on by
 * editing the common config file and restores the file in a finally block.
 */
package com.bridatro.biohazardchanges;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraftforge.host.Host;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** A console linked to an antenna: its screen, the locate module's searches and the sync module. */
class ConsoleAntennaTest {
    /** Where the console screen (420x270, centred in the 427x240 GUI) draws these. */
    static final String SEARCH = "click 160 72", PREFERENCE = "click 250 72", SYNC_TAB = "click 250 20", JOIN = "click 60 150", LEAVE = "click 180 150";
    private Host h;

    @BeforeEach
    void start() {
        h = new Host().start();
        // grant_all enables every locator target for Dev before any search runs.
        h.run("biohazard locator Dev grant_all");
        h.run("tp 1 64 3");
    }

    @AfterEach
    void stop() {
        h.stop();
    }

    /** A charged antenna at (0, 64, 0), up to y 71, and a charged console beside it. */
    static void build(Host h, String antenna, String console) {
        // The suffix is appended straight to the block id, as "{Energy:100000}" is in every call
        // here; two ticks follow the placement before anything is clicked.
        h.run("setblock 0 64 0 biohazardchanges:antenna" + antenna);
        h.run("setblock 2 64 0 biohazardchanges:console" + console);
        h.run("tick 2");
    }

    /**
     * Clicks Search and ticks until the screen no longer shows the search running; returns that frame. The locate
     * runs on its own thread, so the wait is bounded by time (a minute, for a busy machine), not by ticks.
     */
    static String search(Host h) {
        h.run(SEARCH);
        h.run("tick 2");
        String frame = h.run("frame");
        assertTrue(frame.contains("[screen] Locating"), frame);
        // The deadline is 60_000_000_000 ns, 60 seconds, checked between rounds of 10 ticks, so a
        // search that never finishes returns its last Locating frame instead of looping forever.
        for (long end = System.nanoTime() + 60_000_000_000L; frame.contains("[screen] Locating") && System.nanoTime() < end; ) {
            h.run("tick 10");
            frame = h.run("frame");
        }
        return frame;
    }

    @Test
    void theConsoleLocatesThroughAPoweredAntenna() {
        build(h, "{Energy:100000}", "{Energy:100000}");
        assertEquals("[actionbar] Antenna: online", h.run("useon 0 65 0").strip());
        h.run("useon 2 64 0");
        String screen = h.run("frame");
        assertTrue(screen.contains("[screen] online") && screen.contains("[screen] Lodge") && screen.contains("[screen] Search"), screen);
        // With no lodge placed yet the search finds nothing; after one is placed at (40, 64, 40)
        // it is found and shown as unexplored.
        assertTrue(search(h).contains("[screen] Nothing found in range."));
        h.run("place structure spore:lodge 40 64 40");
        String found = search(h);
        assertTrue(found.contains("[screen] Found: unexplored") && found.contains("[screen] Progress: 100%"), found);
    }

    @Test
    void theSyncModuleJoinsAndLeavesWhenTheXaeroSettingIsOn() throws Exception {
        build(h, "{Energy:100000}", "{Energy:100000}");
        h.run("useon 2 64 0");
        h.run("frame");
        h.run(SYNC_TAB);
        h.run("tick 1");
        // With the setting off, the sync tab click leaves the Search view showing.
        assertTrue(h.run("frame").contains("[screen] Search"));
        Path config = Path.of("config", "biohazardchanges-common.toml");
        String off = Files.readString(config);
        try {
            // String.replace changes every "enabled = false" in the file, not only the first.
            Files.writeString(config, off.replace("enabled = false", "enabled = true"));
            h.run("key escape");
            h.run("useon 2 64 0");
            h.run("frame");
            h.run(SYNC_TAB);
            h.run("tick 1");
            assertTrue(h.run("frame").contains("[screen] Slots used: 0/2"));
            // Joining takes one of the 2 slots; a second JOIN is refused, and LEAVE frees the slot
            // again.
            assertTrue(h.run(JOIN).contains("[actionbar] Sync updated."));
            h.run("tick 1");
            String joined = h.run("frame");
            assertTrue(joined.contains("[screen] Slots used: 1/2") && joined.contains("[screen] Paired to an antenna: yes"), joined);
            assertTrue(h.run(JOIN).contains("[actionbar] You are already synced."));
            assertTrue(h.run(LEAVE).contains("[actionbar] Sync updated."));
            h.run("tick 1");
            assertTrue(h.run("frame").contains("[screen] Slots used: 0/2"));
        } finally {
            // Restoring in finally keeps a failed assertion from leaving the setting on for later
            // tests.
            Files.writeString(config, off);
            h.run("tick 1");
        }
    }

    @Test
    void aBlockedOrUnpoweredAntennaAndAnUnpoweredConsoleAreReported() {
        // An antenna placed without Energy reports no power.
        h.run("setblock 40 64 40 biohazardchanges:antenna");
        assertEquals("[actionbar] Antenna: no power", h.run("useon 40 64 40").strip());
        build(h, "{Energy:100000}", "{Energy:100000}");
        // The stone at y 72 sits just above the antenna's top at y 71, which is enough for it to
        // be reported blocked.
        h.run("setblock 0 72 0 stone");
        assertEquals("[actionbar] Antenna: blocked, needs open sky above", h.run("useon 0 64 0").strip());
        h.run("tick 45");
        h.run("useon 2 64 0");
        String blocked = h.run("frame");
        assertTrue(blocked.contains("[screen] blocked") && blocked.contains("[screen] The antenna is blocked: it needs open sky"), blocked);
        h.run("key escape");
        // Replacing the console with one placed without Energy makes its screen report no power.
        h.run("setblock 2 64 0 air");
        h.run("setblock 2 64 0 biohazardchanges:console");
        h.run("useon 2 64 0");
        assertTrue(h.run("frame").contains("[screen] The console has no power."));
    }
}
