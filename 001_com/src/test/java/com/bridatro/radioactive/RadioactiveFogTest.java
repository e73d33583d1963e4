package com.bridatro.radioactive;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import net.minecraftforge.host.Host;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.launch.MixinLoader;

/** The client's radioactive fog shows while the player is in fog (has the toxic particles effect). No command gives the effect, so it is given to the player object inside the host. */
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
            Field inner = Host.class.getDeclaredField("inner");
            inner.setAccessible(true);
            Object player = MixinLoader.call(inner.get(h), "player");
            Object effect = MixinLoader.call(type("com.bridatro.radioactive.common.registries.RadEffects").getField("TOXIC_PARTICLES").get(null), "get");
            Object instance = type("net.minecraft.world.effect.MobEffectInstance").getConstructor(effect.getClass().getSuperclass(), int.class).newInstance(effect, 20);
            MixinLoader.call(player, "m_7292_", instance);
            h.run("tick");
            assertTrue(fogShown());
            h.run("tick 25");
            assertFalse(fogShown());
        } finally {
            h.stop();
        }
    }
}
