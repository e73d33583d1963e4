// Stand-in for FML's EffectiveSide: the side the running code is on. The host runs both sides on one thread, so it says which one it is running.
package net.minecraftforge.fml.util.thread;

import net.minecraftforge.fml.LogicalSide;

public final class EffectiveSide {
    private static LogicalSide side = LogicalSide.SERVER;

    private EffectiveSide() {}

    public static LogicalSide get() { return side; }

    /** Runs the work as the given side, then goes back to the side it was called from. */
    public static void runOn(LogicalSide on, Runnable work) {
        LogicalSide before = side;
        side = on;
        try {
            work.run();
        } finally {
            side = before;
        }
    }
}
