/*
 * Maps integer module ids to constructors that build a ConsoleModule for a given console. create
 * looks up the id and applies the factory. An id without an entry, such as 1 or 2 with the two
 * entries registered here, yields null, so callers must handle that.
 */
package com.bridatro.biohazardchanges.common.console;

import com.bridatro.biohazardchanges.common.blocks.blockentity.ConsoleBE;
import com.bridatro.biohazardchanges.common.console.modules.LocatorModule;
import com.bridatro.biohazardchanges.common.console.modules.SyncModule;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class ModuleRegistry {
    public static final Map<Integer, Function<ConsoleBE, ConsoleModule>> MODULES = new HashMap<>();

    static {
        MODULES.put(0, LocatorModule::new);
        MODULES.put(3, SyncModule::new);
    }

    public static ConsoleModule create(int id, ConsoleBE console) {
        Function<ConsoleBE, ConsoleModule> factory = MODULES.get(id);
        if (factory != null) {
            return factory.apply(console);
        }
        return null;
    }
}
