package com.bridatro.biohazardchanges;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import net.minecraftforge.host.Host;
import org.spongepowered.asm.launch.MixinLoader;

/** Reaches the game objects of a started host, which live in the host's own (mixin) class loader, by name. */
final class Inside {
    private Inside() {}

    static Object player(Host h) throws ReflectiveOperationException {
        // Reads the private field "inner" of Host by name, so renaming that field breaks every
        // caller.
        Field inner = Host.class.getDeclaredField("inner");
        inner.setAccessible(true);
        return MixinLoader.call(inner.get(h), "player");
    }

    /** Calls the public method of that name and argument count. */
    static Object call(Object target, String method, Object... args) {
        return MixinLoader.call(target, method, args);
    }

    static Object field(Object target, String name) throws ReflectiveOperationException {
        // getField only sees public fields, including inherited ones.
        return target.getClass().getField(name).get(target);
    }

    static Class<?> type(String name) throws ClassNotFoundException {
        // Initializing the class runs its static initializers inside the host's loader.
        return Class.forName(name, true, MixinLoader.get());
    }

    /** A public static field, or the answer of a public static no-argument method. */
    static Object stat(String className, String member) throws ReflectiveOperationException {
        Class<?> c = type(className);
        try {
            // If the class has both a field and a method with this name, the field wins.
            return c.getField(member).get(null);
        } catch (NoSuchFieldException e) {
            return c.getMethod(member).invoke(null);
        }
    }

    /** A new object from the public constructor with that argument count. */
    static Object make(String className, Object... args) throws ReflectiveOperationException {
        // The first constructor with a matching argument count is used; which one that is among
        // overloads of equal count depends on getConstructors' order.
        for (Constructor<?> c : type(className).getConstructors())
            if (c.getParameterCount() == args.length) return c.newInstance(args);
        throw new NoSuchMethodException(className);
    }

    /** The thing a deferred register holds, e.g. an item of BioItems or an effect of HordesInfection. */
    static Object registered(String className, String member) throws ReflectiveOperationException {
        return call(stat(className, member), "get");
    }
}
