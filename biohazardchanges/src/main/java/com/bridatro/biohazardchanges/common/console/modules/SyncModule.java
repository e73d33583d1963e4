/*
 * Exposes a console's sync state as two read-only integer fields, read live from the console on
 * each getField call; it keeps no state of its own, so ticking, setField, save and load do
 * nothing.
 */
package com.bridatro.biohazardchanges.common.console.modules;

import com.bridatro.biohazardchanges.common.blocks.blockentity.ConsoleBE;
import com.bridatro.biohazardchanges.common.console.ConsoleModule;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public class SyncModule extends ConsoleModule {

    public static final ResourceLocation ID =
            ResourceLocation.parse("biohazardchanges:sync");

    public SyncModule(ConsoleBE console) { super(console); }

    @Override public void serverTick() { /* nothing per-tick */ }

    @Override public int  getFieldCount()            { return 2; }
    @Override public int  getField(int i) {
        // Field 0 is the console's sync count and field 1 is 1 when a sync pair exists, else 0;
        // any other index, including a negative one, yields 0.
        return switch (i) {
            case 0 -> console.getSyncCount();
            case 1 -> console.hasSyncPair() ? 1 : 0;
            default -> 0;
        };
    }
    @Override public void setField(int i, int v)     { }
    @Override public void save(CompoundTag tag)      { }
    @Override public void load(CompoundTag tag)      { }
    @Override public ResourceLocation getId()        { return ID; }
}
