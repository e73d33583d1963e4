// Stand-in for Forge's EnergyStorage: a bounded energy counter with transfer limits.
package net.minecraftforge.energy;

import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.Tag;
import net.minecraftforge.common.util.INBTSerializable;

public class EnergyStorage implements IEnergyStorage, INBTSerializable<Tag> {
    protected int energy;
    protected int capacity;
    protected int maxReceive;
    protected int maxExtract;

    public EnergyStorage(int capacity) { this(capacity, capacity, capacity, 0); }

    public EnergyStorage(int capacity, int maxTransfer) { this(capacity, maxTransfer, maxTransfer, 0); }

    public EnergyStorage(int capacity, int maxReceive, int maxExtract) { this(capacity, maxReceive, maxExtract, 0); }

    public EnergyStorage(int capacity, int maxReceive, int maxExtract, int energy) {
        this.capacity = capacity;
        this.maxReceive = maxReceive;
        this.maxExtract = maxExtract;
        this.energy = Math.max(0, Math.min(capacity, energy));
    }

    public int receiveEnergy(int maxReceive, boolean simulate) {
        if (!canReceive()) return 0;
        int received = Math.min(capacity - energy, Math.min(this.maxReceive, maxReceive));
        if (!simulate) energy += received;
        return received;
    }

    public int extractEnergy(int maxExtract, boolean simulate) {
        if (!canExtract()) return 0;
        int extracted = Math.min(energy, Math.min(this.maxExtract, maxExtract));
        if (!simulate) energy -= extracted;
        return extracted;
    }

    public int getEnergyStored() { return energy; }

    public int getMaxEnergyStored() { return capacity; }

    public boolean canExtract() { return maxExtract > 0; }

    public boolean canReceive() { return maxReceive > 0; }

    public Tag serializeNBT() { return IntTag.m_128679_(energy); }

    public void deserializeNBT(Tag nbt) {
        // This stub ignores a tag that is not an IntTag, whereas Forge's EnergyStorage throws an
        // IllegalArgumentException.
        if (nbt instanceof IntTag t) energy = t.m_7047_();
    }
}
