/*
 * Drives the biohazard terminal through a Host by sending it text commands and reading back the
 * screen as text. Each test gets a fresh host and opens the terminal, and opening it must print
 * nothing. Lines are entered with enter(), which returns the frame drawn after Enter. One test
 * walks through every built-in command, the dimension-aware prompt, clear and exit. The other
 * checks quoting, case-insensitive command names and path normalisation.
 */
package com.bridatro.biohazardchanges;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraftforge.host.Host;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** /biohazard terminal: the terminal screen and its built-in commands, typed as a player types them. */
class TerminalTest {
    /**
     * One host per test, made in start() and stopped in stop().
     */
    private Host h;

    @BeforeEach
    void start() {
        h = new Host().start();
        assertTrue(h.run("biohazard terminal").isEmpty());
    }

    @AfterEach
    void stop() {
        h.stop();
    }

    /** Types the line, presses Enter and returns the next frame. */
    private String enter(String line) {
        // The output of typing and of the key press is thrown away, so only the frame after Enter
        // is checked.
        h.run("type " + line);
        h.run("key enter");
        return h.run("frame");
    }

    @Test
    void typedLinesRunTheBuiltInCommands() {
        assertTrue(h.run("frame").contains("[screen] Biohazard Terminal (test harness)"));
        String help = enter("help");
        // All eleven names must show as "[screen] name - "; on failure the name is the assertion
        // message.
        for (String cmd : new String[]{"cd", "clear", "colors", "echo", "exit", "help", "locator", "ls", "pos", "pwd", "time"})
            assertTrue(help.contains("[screen] " + cmd + " - "), cmd);
        // The doubled backslash in Java makes this a literal backslash-e, so help prints the
        // escape text rather than a coloured word.
        assertTrue(help.contains("\\e[32mgreen\\e[0m") && help.contains("ANSI via \\e[...m)"), help);
        assertTrue(enter("echo hello").contains("[screen] hello"));
        enter("cd logs");
        assertTrue(enter("pwd").contains("[screen] ~/logs\n"));
        assertTrue(enter("ls").contains("[screen] Listing ~/logs (virtual):"));
        h.run("tp 3 64 -7");
        // A tick passes between the teleport and reading pos.
        h.run("tick 1");
        assertTrue(enter("pos").contains("[screen] Pos: 3 64 -7"));
        h.run("execute in minecraft:the_nether run tp 0 64 0");
        // The echoed prompt shows the new dimension and still ~/logs, so the cd survived the
        // dimension change.
        assertTrue(enter("pwd").contains("[screen] Dev@the_nether:~/logs$ pwd"));
        assertTrue(enter("time").contains("[screen] World: gameTime="));
        assertTrue(enter("colors").contains("[screen] Minecraft-style (& codes):"));
        assertTrue(enter("locator").contains("[screen] Locator targets: 10"));
        assertTrue(enter("frobnicate").contains("[screen] Unknown command: frobnicate (type help)"));
        String cleared = enter("clear");
        // After clear, the earlier unknown-command line is no longer on screen.
        assertFalse(cleared.contains("frobnicate"), cleared);
        // After exit the frame is empty.
        assertTrue(enter("exit").isEmpty());
    }

    @Test
    void quotesKeepSpacesNamesIgnoreCaseAndPathsStayAtTheRoot() {
        // Single quotes keep the double space, "c d" joins the e after it into one argument, and
        // echo puts one space between arguments.
        assertTrue(enter("echo 'a  b' \"c d\"e").contains("[screen] a  b c de\n"));
        assertTrue(enter("HeLp").contains("[screen] Available commands:"));
        // Traced: /x, then .. gives /, then .. stays at /, then /y, . is skipped, then /y/z.
        enter("cd /x/../../y/./z");
        assertTrue(enter("pwd").contains("[screen] /y/z\n"));
        // From /y/z, three ups give /y, then /, then / again, because going up stops at the root.
        enter("cd ../../..");
        assertTrue(enter("pwd").contains("[screen] /\n"));
    }
}
