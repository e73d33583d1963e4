/*
 * Attaches a fresh ChunkRadiation to every LevelChunk and exposes it under the CHUNK_RADIATION
 * capability. It persists the data by delegating NBT to that instance, and ties the exposed
 * optional's lifetime to the chunk's capability lifecycle.
 */
package com.bridatro.radioactive.common.radiation.capabilities;

import com.bridatro.radioactive.common.radiation.spatial.ChunkRadiation;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.NotNull;

@Mod.EventBusSubscriber(modid = "radioactive", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class RadiationCapabilities {
    /**
     * The capability is resolved from its type token, and the provider compares against this field
     * to decide what it serves.
     */
    public static final Capability<ChunkRadiation> CHUNK_RADIATION = CapabilityManager.get(new CapabilityToken<>() {});
    public static final ResourceLocation ID = new ResourceLocation("radioactive", "chunk_radiation");

    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<LevelChunk> event) {
        // Each chunk gets its own provider and its own ChunkRadiation, so no state is shared
        // between chunks.
        Provider provider = new Provider(new ChunkRadiation());
        event.addCapability(ID, provider);
        // Invalidating the optional when the listener fires means callers holding it stop seeing
        // the chunk's data.
        event.addListener(provider.optional::invalidate);
    }

    private static class Provider implements ICapabilityProvider, INBTSerializable<CompoundTag> {
        private final ChunkRadiation instance;
        private final LazyOptional<ChunkRadiation> optional;

        public Provider(ChunkRadiation instance) {
            this.instance = instance;
            // The optional always supplies this same instance, so reads through the capability and
            // NBT saves see one object.
            this.optional = LazyOptional.of(() -> this.instance);
        }

        @NotNull
        @Override
        public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
            // Only CHUNK_RADIATION is served, and the side argument is ignored.
            return cap == CHUNK_RADIATION ? optional.cast() : LazyOptional.empty();
        }

        @Override
        public CompoundTag serializeNBT() {
            // Saving and loading go straight to the ChunkRadiation instance, so its format alone
            // decides the stored tag.
            return instance.serializeNBT();
        }

        @Override
        public void deserializeNBT(CompoundTag nbt) {
            instance.deserializeNBT(nbt);
        }
    }
}
