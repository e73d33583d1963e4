/*
 * Attaches a PlayerRadiation capability to every Player entity and exposes it through the
 * RADIATION capability. It persists the data by delegating NBT serialization to that object. Each
 * provider owns one PlayerRadiation, and the lazy optional always hands out that same instance.
 */
package com.bridatro.radioactive.common.radiation.capabilities;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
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
import org.jetbrains.annotations.Nullable;

@Mod.EventBusSubscriber(modid = "radioactive", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class RadiationProvider implements ICapabilityProvider, INBTSerializable<CompoundTag> {
    /**
     * This field is static but not final, so it can be reassigned; the provider resolves it only
     * when getCapability is called.
     */
    public static Capability<IRadiationCapability> RADIATION = CapabilityManager.get(new CapabilityToken<>() {});

    private final PlayerRadiation radiation = new PlayerRadiation();
    /**
     * The optional wraps the field above, so capability users and NBT saves work on the same
     * PlayerRadiation.
     */
    private final LazyOptional<IRadiationCapability> optional = LazyOptional.of(() -> radiation);

    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        // Only Player entities get this capability; every other entity is skipped.
        if (event.getObject() instanceof Player) {
            event.addCapability(new ResourceLocation("radioactive", "radiation_cap"), new RadiationProvider());
        }
    }

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // orEmpty returns the optional only when the requested capability is RADIATION, and an
        // empty optional otherwise, whatever the side.
        return RADIATION.orEmpty(cap, optional);
    }

    @Override
    public CompoundTag serializeNBT() {
        // The saved tag is exactly PlayerRadiation's tag of three floats, and loading writes those
        // fields back directly.
        return radiation.serializeNBT();
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        radiation.deserializeNBT(nbt);
    }
}
