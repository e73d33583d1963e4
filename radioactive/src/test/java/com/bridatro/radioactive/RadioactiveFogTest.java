/*
 * Reflection reaches the client's fog flag and particle list between batches of ticks. Classes are
 * resolved with MixinLoader.get() as the loader, so the static field that is read is the one the
 * running game changes.
 */
package com.bridatro.radioactive;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.List;
import net.minecraftforge.host.Host;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.launch.MixinLoader;

/** The client's radioactive fog shows while the player is in fog (has the toxic particles effect). The fog prints nothing on `frame`, so its flag and the client's particles are read. */
class RadioactiveFogTest {
    private static Class<?> type(String name) throws ClassNotFoundException {
        return Class.forName(name, true, MixinLoader.get());
    }

    private static boolean fogShown() throws ReflectiveOperationException {
        Field f = type("com.bridatro.radioactive.client.events.RadioactiveFogHandler").getDeclaredField("isFogActive");
        f.setAccessible(true);
        return f.getBoolean(null);
    }

    private static int particles() throws ReflectiveOperationException {
        // Calls a static method on the client class, takes a field of its result, and sizes the
        // list that its particles() method returns.
        Object mc = type("net.minecraft.client.Minecraft").getMethod("m_91087_").invoke(null);
        Object engine = mc.getClass().getField("f_91061_").get(mc);
        return ((List<?>) engine.getClass().getMethod("particles").invoke(engine)).size();
    }

    @Test
    void fogShowsFromTheStartOfTheToxicParticlesEffectUntilItEnds() throws Exception {
        Host h = new Host().start();
        try {
            // The effect lasts one second, 20 ticks, so the fog is on after 1 tick and off after
            // 28 ticks in all.
            h.run("effect give @s radioactive:toxic_particles 1");
            h.run("tick");
            assertTrue(fogShown());
            h.run("tick 2");
            assertTrue(particles() > 0, "fog particles spawned on the third tick of fog");
            h.run("tick 25");
            assertFalse(fogShown());
        } finally {
            h.stop();
        }
    }
}
