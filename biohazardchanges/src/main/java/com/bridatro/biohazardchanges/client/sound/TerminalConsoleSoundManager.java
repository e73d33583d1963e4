/*
 * Holds one shared manager for the terminal locating sound, keyed by console position.
 * ensureLocating can be called repeatedly without stacking sounds, and stopLocating cancels the
 * sound at that position.
 */
package com.bridatro.biohazardchanges.client.sound;

import net.minecraft.core.BlockPos;

public final class TerminalConsoleSoundManager {

    private static final BlockLoopingSoundManager<TerminalLocatingSoundInstance> LOCATING =
            new BlockLoopingSoundManager<>(TerminalLocatingSoundInstance::new);

    private TerminalConsoleSoundManager() {}

    public static void ensureLocating(BlockPos consolePos) {
        LOCATING.ensure(consolePos);
    }

    @SuppressWarnings("unused")
    public static void stopLocating(BlockPos consolePos) {
        LOCATING.stop(consolePos);
    }
}
