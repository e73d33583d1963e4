package com.bridatro.radioactive;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import net.minecraftforge.host.Host;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.launch.MixinLoader;

/** The client's radioactive fog shows while the player is in fog (has the toxic particles effect). The fog prints nothing on `frame`, so its flag is read. */
class RadioactiveFogTest {
    private static Class<?> type(String name) throws ClassNotFoundException {
        return Class.forName(name, true, MixinLoader.get());
    }

    private static boolean fogShown() throws ReflectiveOperationException {
        Field f = type("com.bridatro.radioactive.client.events.RadioactiveFogHandler").getDeclaredField("isFogActive");
        f.setAccessible(true);
        return f.getBoolean(null);
    }

    @Test
    void fogShowsFromTheStartOfTheToxicParticlesEffectUntilItEnds() throws Exception {
        Host h = new Host().start();
        try {
            h.run("effect give @s radioactive:toxic_particles 1");
            h.run("tick");
            assertTrue(fogShown());
            h.run("tick 25");
            assertFalse(fogShown());
        } finally {
            h.stop();
        }
    }
}
