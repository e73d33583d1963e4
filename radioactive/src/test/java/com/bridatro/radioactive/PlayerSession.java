package com.bridatro.radioactive;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraftforge.host.Host;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** A fresh game per test, started as the main starts it; lines are typed as the player. */
abstract class PlayerSession {
    private static final Path CONFIG = Path.of("config/radioactive-common.toml");
    private String configBefore;
    /**
     * Package-visible, so subclasses call h.run directly.
     */
    Host h;

    @BeforeEach
    void start() {
        h = new Host().start();
    }

    @AfterEach
    void stop() throws IOException {
        h.stop();
        // The file is restored only if a test edited it, so later tests read the original values.
        if (configBefore != null) Files.writeString(CONFIG, configBefore);
    }

    /** Runs the lines in turn and returns all they printed. */
    String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) out.append(h.run(line));
        return out.toString();
    }

    /** The effects list the inventory screen shows (opening it takes one tick). */
    String effects() {
        return run("key e", "tick", "frame", "key escape");
    }

    /** Edits a value in the mod's config file, as a player does; the game reads it again before the next line. */
    void config(String key, String value) throws IOException {
        String text = Files.readString(CONFIG);
        // Only the text from before the first edit is kept, so several edits in one test still
        // restore the original.
        if (configBefore == null) configBefore = text;
        // The value is replaced only on lines that start with the key followed by " = ", keeping
        // the indent. A key absent from the file leaves it unchanged.
        Files.writeString(CONFIG, text.replaceAll("(?m)^(\\s*" + key + " = ).*$", "$1" + value));
    }
}
