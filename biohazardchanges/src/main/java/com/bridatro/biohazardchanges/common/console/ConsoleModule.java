/*
 * Base for pluggable console behaviours. Each module is bound to one ConsoleBE, is ticked on the
 * server, exposes a fixed count of int fields for GUI sync, saves and loads itself through NBT,
 * and reports its id.
 */
package com.bridatro.biohazardchanges.common.console;

import com.bridatro.biohazardchanges.common.blocks.blockentity.ConsoleBE;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public abstract class ConsoleModule {
    protected final ConsoleBE console;

    public ConsoleModule(ConsoleBE console) {
        this.console = console;
    }

    public abstract void serverTick();
    
    // Fields for GUI sync
    public abstract int getFieldCount();
    public abstract int getField(int index);
    public abstract void setField(int index, int value);

    // NBT
    public abstract void save(CompoundTag tag);
    public abstract void load(CompoundTag tag);
    
    public abstract ResourceLocation getId();
}
