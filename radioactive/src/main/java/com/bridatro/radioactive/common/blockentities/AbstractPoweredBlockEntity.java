/*
 * Provides a shared base for machine block entities that hold an item inventory and an energy
 * buffer. Both are exposed through Forge capabilities and saved under fixed NBT keys. Subclasses
 * pass slot count, capacity, transfer rate and a creative flag to the constructor, and override
 * the tick methods, display name and menu factory. The data object packs progress, energy,
 * redstone mode and auto shut-off into six integer slots for a menu to read. Capabilities start
 * empty, become live in onLoad, and are withdrawn again by invalidateCaps.
 */
package com.bridatro.radioactive.common.blockentities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.EnergyStorage;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractPoweredBlockEntity extends BlockEntity implements MenuProvider {

    /**
     * Final and built in the constructor, so the capability wrappers created in onLoad always
     * point at these same objects.
     */
    protected final ItemStackHandler itemHandler;
    protected final EnergyStorage energyStorage;
    protected LazyOptional<IItemHandler> lazyItemHandler;
    protected LazyOptional<IEnergyStorage> lazyEnergyHandler;

    /**
     * The progress counter and its cycle length are both saved and exposed through data slots 0
     * and 1. Each subclass decides what a cycle means.
     */
    protected int progress;
    protected int maxProgress;

    // Redstone control
    protected int redstoneMode = 0; // 0 = redstone enables, 1 = redstone disables, 2 = always off

    /**
     * Saved, flipped by toggleAutoShutOff, and mirrored in data slot 5 as 1 or 0. Subclasses read
     * it to decide whether to stop on their own conditions.
     */
    protected boolean autoShutOff = false;

    /**
     * Slot layout is 0 progress, 1 maxProgress, 2 stored energy, 3 capacity, 4 redstone mode and 5
     * auto shut-off. Any other index reads 0.
     */
    protected final ContainerData data = new ContainerData() {
        @Override
        public int m_6413_(int index) {
            return switch (index) {
                case 0 -> AbstractPoweredBlockEntity.this.progress;
                case 1 -> AbstractPoweredBlockEntity.this.maxProgress;
                case 2 -> AbstractPoweredBlockEntity.this.energyStorage.getEnergyStored();
                case 3 -> AbstractPoweredBlockEntity.this.energyStorage.getMaxEnergyStored();
                case 4 -> AbstractPoweredBlockEntity.this.redstoneMode;
                case 5 -> AbstractPoweredBlockEntity.this.autoShutOff ? 1 : 0;
                default -> 0;
            };
        }

        @Override
        public void m_8050_(int index, int value) {
            // Energy slots 2 and 3 have no case here, so a write to them is dropped and energy can
            // only change through the storage itself.
            switch (index) {
                case 0 -> AbstractPoweredBlockEntity.this.progress = value;
                case 1 -> AbstractPoweredBlockEntity.this.maxProgress = value;
                case 4 -> AbstractPoweredBlockEntity.this.redstoneMode = value;
                case 5 -> AbstractPoweredBlockEntity.this.autoShutOff = value != 0;
            }
        }

        @Override
        public int m_6499_() {
            // Must match the indices handled in the get switch. A subclass that adds slots wraps
            // this object with a larger count, as DecontaminatorBlockEntity does.
            return 6;
        }
    };

    public AbstractPoweredBlockEntity(BlockEntityType<?> entityType, BlockPos pos, BlockState state,
                                      int inventorySize, int energyCapacity, int maxTransfer, boolean creative) {
        super(entityType, pos, state);

        // inventorySize may be 0, which gives a handler with no slots.
        this.itemHandler = new ItemStackHandler(inventorySize);
        // Use creative energy storage for creative blocks
        if (creative) {
            // With creative set, energyCapacity and maxTransfer are not used.
            this.energyStorage = new CreativeEnergyStorage();
        } else {
            this.energyStorage = new ModEnergyStorage(energyCapacity, maxTransfer);
        }

        // Capabilities stay empty until onLoad, so a query before that returns an empty optional.
        this.lazyItemHandler = LazyOptional.empty();
        this.lazyEnergyHandler = LazyOptional.empty();
    }

    // Internal class to expose setEnergyStored
    private static class ModEnergyStorage extends EnergyStorage {
        public ModEnergyStorage(int capacity, int maxTransfer) {
            super(capacity, maxTransfer);
        }

        /**
         * EnergyStorage keeps energy protected, and this lets the load path set it directly,
         * clamped to 0..capacity. For example, a saved 12000 in a 10000 buffer loads as 10000.
         */
        public void setEnergyStored(int energy) {
            this.energy = org.joml.Math.clamp(energy, 0, this.capacity);
        }
    }

    /**
     * Reports itself as always full. Receive and extract return the full request without touching
     * the buffer, so stored energy reads 50000 however much is drawn.
     */
    private static class CreativeEnergyStorage extends ModEnergyStorage {
        public CreativeEnergyStorage() {
            super(50000, Integer.MAX_VALUE);
        }

        @Override
        public int receiveEnergy(int maxReceive, boolean simulate) {
            return maxReceive; // Always accepts max
        }

        @Override
        public int extractEnergy(int maxExtract, boolean simulate) {
            return maxExtract;
        }

        @Override
        public int getEnergyStored() {
            return getMaxEnergyStored();
        }
    }

    // Redstone control methods
    public void setRedstoneMode(int mode) {
        // Out-of-range modes are clamped, so 7 becomes 2 (always off) and -1 becomes 0.
        this.redstoneMode = org.joml.Math.clamp(mode, 0, 2);
        this.m_6596_();
    }

    public void toggleAutoShutOff() {
        this.autoShutOff = !this.autoShutOff;
        this.m_6596_();
    }

    /**
     * Mode 0 activates only with a signal and mode 1 only without one. Mode 2, and any other
     * stored value, never activates.
     */
    protected boolean canActivateBasedOnRedstone(Level level, BlockPos pos) {
        boolean hasRedstoneSignal = level.m_276867_(pos);

        return switch (redstoneMode) {
            case 0 -> hasRedstoneSignal;
            case 1 -> !hasRedstoneSignal;
            case 2 -> false;
            default -> false;
        };
    }

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // The same handler is returned for every side; side is only passed on to the superclass
        // for other capability types.
        if (cap == ForgeCapabilities.ITEM_HANDLER) {
            return lazyItemHandler.cast();
        }
        if (cap == ForgeCapabilities.ENERGY) {
            return lazyEnergyHandler.cast();
        }
        return super.getCapability(cap, side);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // The optionals wrap suppliers that return the final fields, so the same handler and
        // buffer are handed out for the life of the block entity.
        lazyItemHandler = LazyOptional.of(() -> itemHandler);
        lazyEnergyHandler = LazyOptional.of(() -> energyStorage);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        // Invalidating tells anything holding the optional that the handler is gone, so cached
        // references elsewhere stop using it.
        lazyItemHandler.invalidate();
        lazyEnergyHandler.invalidate();
    }

    /**
     * Copies each slot into a temporary container so the items can be scattered at the block
     * position. Nothing drops while no level is set.
     */
    public void drops() {
        SimpleContainer inventory = new SimpleContainer(itemHandler.getSlots());
        for (int i = 0; i < itemHandler.getSlots(); i++) {
            inventory.m_6836_(i, itemHandler.getStackInSlot(i));
        }
        if (this.f_58857_ != null) {
            Containers.m_19002_(this.f_58857_, this.f_58858_, inventory);
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // These keys are fixed strings, and renaming any of them breaks reading that field from
        // existing saves.
        tag.m_128365_("inventory", itemHandler.serializeNBT());
        tag.m_128405_("machine.progress", progress);
        tag.m_128405_("machine.maxProgress", maxProgress);
        tag.m_128405_("machine.energyStored", energyStorage.getEnergyStored());
        tag.m_128405_("machine.redstoneMode", redstoneMode);
        tag.m_128379_("machine.autoShutOff", autoShutOff);
    }

    @Override
    public void m_142466_(@NotNull CompoundTag tag) {
        super.m_142466_(tag);
        itemHandler.deserializeNBT(tag.m_128469_("inventory"));
        progress = tag.m_128451_("machine.progress");
        maxProgress = tag.m_128451_("machine.maxProgress");
        ((ModEnergyStorage) energyStorage).setEnergyStored(tag.m_128451_("machine.energyStored"));
        redstoneMode = tag.m_128451_("machine.redstoneMode");
        autoShutOff = tag.m_128471_("machine.autoShutOff");
    }

    /**
     * Empty by default. A subclass's static ticker decides whether this or clientTick runs.
     */
    public void serverTick(Level level, BlockPos pos, BlockState state) {
        // To be implemented by subclasses
    }

    @OnlyIn(Dist.CLIENT)
    public void clientTick(Level level, BlockPos pos, BlockState state) {
        // To be implemented by subclasses
    }

    @Override
    public abstract @NotNull Component m_5446_();

    @Override
    public abstract AbstractContainerMenu m_7208_(int containerId, @NotNull Inventory playerInventory, @NotNull Player player);

    /**
     * Returns the shared data object. Subclasses that need extra slots override this method.
     */
    public ContainerData getContainerData() {
        return data;
    }
}
