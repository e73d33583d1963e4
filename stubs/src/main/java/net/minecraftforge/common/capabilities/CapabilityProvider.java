// Stand-in for Forge's CapabilityProvider: the base of Entity, BlockEntity, ItemStack and LevelChunk; gathers capabilities through AttachCapabilitiesEvent.
package net.minecraftforge.common.capabilities;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class CapabilityProvider<B> implements ICapabilityProvider {
    private final Class<B> baseClass;
    private Map<ResourceLocation, ICapabilityProvider> caps;
    private final List<Runnable> invalidationListeners = new ArrayList<>();
    private CompoundTag pendingCaps;
    private boolean valid = true;

    protected CapabilityProvider(Class<B> baseClass) { this.baseClass = baseClass; }

    /** The base class is the class that directly extends this one (Entity, BlockEntity, ItemStack, LevelChunk). */
    @SuppressWarnings("unchecked")
    protected CapabilityProvider() {
        Class<?> c = getClass();
        while (c.getSuperclass() != CapabilityProvider.class) c = c.getSuperclass();
        this.baseClass = (Class<B>) c;
    }

    /** Posts AttachCapabilitiesEvent once, the first time the capabilities are needed. */
    @SuppressWarnings("unchecked")
    protected final void gatherCapabilities() {
        if (caps != null) return;
        AttachCapabilitiesEvent<B> event = new AttachCapabilitiesEvent<>(baseClass, (B) this);
        caps = new LinkedHashMap<>();
        MinecraftForge.EVENT_BUS.post(event);
        caps.putAll(event.getCapabilities());
        invalidationListeners.addAll(event.getListeners());
        if (pendingCaps != null) {
            CompoundTag tag = pendingCaps;
            pendingCaps = null;
            deserializeCaps(tag);
        }
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (!valid) return LazyOptional.empty();
        gatherCapabilities();
        for (ICapabilityProvider p : caps.values()) {
            LazyOptional<T> r = p.getCapability(cap, side);
            if (r.isPresent()) return r;
        }
        return LazyOptional.empty();
    }

    @SuppressWarnings({"rawtypes"})
    protected final CompoundTag serializeCaps() {
        gatherCapabilities();
        CompoundTag tag = new CompoundTag();
        caps.forEach((id, p) -> {
            if (p instanceof INBTSerializable s) tag.m_128365_(id.toString(), (Tag) s.serializeNBT());
        });
        return tag;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected final void deserializeCaps(CompoundTag tag) {
        if (caps == null) { pendingCaps = tag; return; }
        caps.forEach((id, p) -> {
            Tag t = tag.m_128423_(id.toString());
            if (t != null && p instanceof INBTSerializable s) s.deserializeNBT(t);
        });
    }

    /** Runs the listeners attached with the capabilities (they invalidate their LazyOptionals). */
    public void invalidateCaps() {
        valid = false;
        invalidationListeners.forEach(Runnable::run);
    }

    public void reviveCaps() { valid = true; }
}
