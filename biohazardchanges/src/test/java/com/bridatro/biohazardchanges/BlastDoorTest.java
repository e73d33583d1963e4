/*
 * Drives a started Host through text commands to place the three blast door kinds and to run their
 * opening and closing by ticks. It checks the block states that look returns at chosen parts. A
 * second test checks that placement is refused when a block sits in the door's area and that a
 * click during movement is ignored.
 */
package com.bridatro.biohazardchanges;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraftforge.host.Host;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The mega blocks' blast doors: placed from their items, opened and closed by a right-click, broken whole. */
class BlastDoorTest {
    private Host h;

    @BeforeEach
    void start() {
        h = new Host().start();
        h.run("tp 0 64 3");
    }

    @AfterEach
    void stop() {
        h.stop();
    }

    /** Places the door's item on a floor block at (x, 63, z), the player south of it: the door faces north and runs east. */
    private void place(String door, int x, int z) {
        h.run("setblock " + x + " 63 " + z + " stone");
        h.run("give biohazardchanges:" + door);
        h.run("useon " + x + " 63 " + z);
    }

    private String look(int x, int y, int z) {
        return h.run("look " + x + " " + y + " " + z);
    }

    @Test
    void doorsPlaceOpenCloseAndBreakWhole() {
        place("blast_door", 0, 0);
        // Part (9, 68, 0) is 9 east of and 4 above the base at (0, 64, 0), hence part_x=9 and
        // part_y=4.
        assertTrue(look(9, 68, 0).contains("blast_door}[facing=north,part_x=9,part_y=4,progress=0]"), look(9, 68, 0));
        h.run("useon 4 66 0");
        // Opening reaches progress 7 after 110 ticks and 15 after 220; closing takes the same 220
        // ticks to get back to 0.
        h.run("tick 110");
        assertTrue(look(0, 64, 0).contains("progress=7"));
        h.run("tick 110");
        assertTrue(look(9, 68, 0).contains("progress=15"));
        h.run("useon 4 66 0");
        h.run("tick 220");
        assertTrue(look(9, 68, 0).contains("progress=0"));
        h.run("break 4 66 0");
        assertTrue(look(0, 64, 0).contains("Block{minecraft:air}") && look(9, 68, 0).contains("Block{minecraft:air}"));

        place("swinging_blast_door", 0, 10);
        h.run("useon 5 64 10");
        h.run("tick 600");
        assertTrue(look(11, 69, 10).contains("swinging_blast_door}[facing=north,part_x=11,part_y=5,progress=15]"), look(11, 69, 10));

        place("lifting_blast_door", 0, 20);
        h.run("useon 4 67 20");
        h.run("tick 320");
        assertTrue(look(8, 70, 20).contains("lifting_blast_door}[facing=north,part_x=8,part_y=6,progress=15]"), look(8, 70, 20));
        h.run("break 8 70 20");
        assertTrue(look(0, 64, 20).contains("Block{minecraft:air}"));
    }

    @Test
    void aDoorIsRefusedWhereItDoesNotFitAndIgnoresClicksWhileMoving() {
        // A stone block inside the door's area makes the first placement fail, so the base stays
        // air and the retry below succeeds without a new give.
        h.run("setblock 7 66 0 stone");
        place("blast_door", 0, 0);
        assertTrue(look(0, 64, 0).contains("Block{minecraft:air}"));
        h.run("setblock 7 66 0 air");
        h.run("useon 0 63 0");
        assertTrue(look(7, 66, 0).contains("blast_door"));
        // The second click, 10 ticks into opening, is ignored: after 220 ticks in all the door
        // still ends at progress 15 instead of closing.
        h.run("useon 0 64 0");
        h.run("tick 10");
        h.run("useon 0 64 0");
        h.run("tick 210");
        assertTrue(look(0, 64, 0).contains("progress=15"));
    }
}
