/*
 * Backs an 8-part antenna with a 100,000 FE energy buffer, exposed through the Forge energy
 * capability and saved under the "Energy" tag. Each receive or extract call moves at most 500 FE.
 * serverTick mirrors "has any energy" into the POWERED value of each antenna part, and
 * isSkyExposed checks the position above the top part. The static search helpers scan a 65-block
 * cube for an antenna, and hasNearbyConsole scans the same cube for a ConsoleBE.
 * SavableEnergyStorage marks the block entity changed after each real transfer, so the stored
 * energy gets saved.
 */
package com.bridatro.biohazardchanges.common.blocks.blockentity;

import com.bridatro.biohazardchanges.common.blocks.AntennaBlock;
import com.bridatro.biohazardchanges.common.blocks.MegaBlockHelper;
import com.bridatro.biohazardchanges.common.registry.BioBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.EnergyStorage;
import net.minecraftforge.energy.IEnergyStorage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class AntennaBE extends BlockEntity implements GeoBlockEntity {

    // Energy: 100kFE, I/O 500 FE/t
    private final SavableEnergyStorage energy = new SavableEnergyStorage(100_000, 500, 500);
    /**
     * Handed out by getCapability; reviveCaps replaces it because an invalidated LazyOptional
     * stays invalid.
     */
    private LazyOptional<IEnergyStorage> energyCap = LazyOptional.of(() -> energy);

    /**
     * Each block entity has its own GeckoLib cache, returned by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    public AntennaBE(BlockPos pos, BlockState state) {
        super(BioBlockEntities.ANTENNA_BE.get(), pos, state);
    }

    /**
     * Check if there's direct sky access above the antenna
     */
    public boolean isSkyExposed() {
        // With no level, or with a state lacking FACING, the antenna counts as not exposed, so
        // isBlocked reports true.
        if (f_58857_ == null) return false;

        BlockState st = m_58900_();
        if (!st.m_61138_(AntennaBlock.FACING)) return false;

        Direction facing = st.m_61143_(AntennaBlock.FACING);
        // Local offset (0,7,0) is the eighth and top part, matching the 8-part height in
        // serverTick; the sky test is made one block above it.
        BlockPos top = MegaBlockHelper.localToWorld(f_58858_, facing, 0, 7, 0);
        BlockPos aboveTop = top.m_7494_();

        // If the level check on that position fails, the result is false and the sky tests are
        // skipped.
        if (!f_58857_.m_46749_(aboveTop)) return false;

        // Needs open sky and sky light above the tip
        return f_58857_.m_45527_(aboveTop) && f_58857_.m_45517_(LightLayer.SKY, aboveTop) > 0;
    }

    /**
     * Check if antenna is blocked (no sky access)
     */
    public boolean isBlocked() {
        return !isSkyExposed();
    }

    /**
     * Check if any Console exists within 32-block radius
     */
    public boolean hasNearbyConsole() {
        if (f_58857_ == null) return false;
        // The radius applies per axis, so the scan covers a 65 x 65 x 65 cube (274,625 positions)
        // rather than a sphere. It stops at the first ConsoleBE in scan order.
        final int radius = 32;

        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    cursor.m_122178_(f_58858_.m_123341_() + dx, f_58858_.m_123342_() + dy, f_58858_.m_123343_() + dz);
                    BlockEntity be = f_58857_.m_7702_(cursor);
                    if (be instanceof ConsoleBE) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Find the nearest powered and sky-exposed antenna at the given position
     */
    @Nullable
    public static AntennaBE findNearestPoweredAntenna(Level level, BlockPos center) {
        // Scans the same cube around center and returns the first antenna in scan order (lowest
        // dx, then dy, then dz) that has stored energy and passes isSkyExposed. That need not be
        // the closest one. Returns null when no antenna qualifies.
        final int radius = 32;

        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    cursor.m_122178_(center.m_123341_() + dx, center.m_123342_() + dy, center.m_123343_() + dz);
                    BlockEntity be = level.m_7702_(cursor);
                    if (be instanceof AntennaBE antenna) {
                        // Reads the private energy field directly, which the static method can do
                        // from inside the class.
                        if (antenna.energy.getEnergyStored() > 0 && antenna.isSkyExposed()) {
                            return antenna;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Find any nearest antenna, regardless of power/exposure
     */
    @Nullable
    public static AntennaBE findNearestAntenna(Level level, BlockPos center) {
        // Uses the same scan, but returns the first AntennaBE found whatever its energy or sky
        // access.
        final int radius = 32;

        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    cursor.m_122178_(center.m_123341_() + dx, center.m_123342_() + dy, center.m_123343_() + dz);
                    BlockEntity be = level.m_7702_(cursor);
                    if (be instanceof AntennaBE antenna) {
                        return antenna;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Server tick - update powered state of all antenna parts
     */
    public void serverTick() {
        // Does nothing on the client or without a level.
        if (f_58857_ == null || f_58857_.f_46443_) return;

        // Update powered state in block properties based on energy level
        boolean isPowered = energy.getEnergyStored() > 0;

        BlockState currentState = m_58900_();
        // If the state has no POWERED value, the tick does nothing.
        if (!currentState.m_61138_(AntennaBlock.POWERED)) return;

        // Update all antenna parts when power state changes
        if (currentState.m_61143_(AntennaBlock.POWERED) != isPowered) {
            // Parts are rewritten only when this block's POWERED differs from the energy test, so
            // a steady state costs one comparison per tick. Example: energy dropping from 1 to 0
            // sets POWERED to false on all matching parts in one tick.
            if (currentState.m_60734_() instanceof AntennaBlock antennaBlock) {
                int height = 8; // Antenna height

                Direction facing = currentState.m_61143_(AntennaBlock.FACING);

                for (int y = 0; y < height; y++) {
                    BlockPos partPos = MegaBlockHelper.localToWorld(f_58858_, facing, 0, y, 0);
                    BlockState partState = f_58857_.m_8055_(partPos);
                    // Positions that no longer hold this antenna block, or that lack POWERED, are
                    // skipped.
                    if (partState.m_60713_(antennaBlock) && partState.m_61138_(AntennaBlock.POWERED)) {
                        f_58857_.m_7731_(partPos, partState.m_61124_(AntennaBlock.POWERED, isPowered), 3);
                    }
                }
            }
        }
    }

    /**
     * Returns the live storage, so transfers made through it mark the block entity changed, just
     * as capability transfers do.
     */
    public IEnergyStorage getEnergyStorage() {
        return energy;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // Only the stored amount is saved; capacity and transfer limits come from the constructor.
        tag.m_128405_("Energy", energy.getEnergyStored());
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        int stored = tag.m_128451_("Energy");
        // Loaded values are clamped to 0..capacity without the 500 FE per-call limit. For example,
        // 150,000 becomes 100,000 and -5 becomes 0.
        energy.setEnergyDirect(stored);
    }

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // Energy is offered on every side, including a null side.
        if (cap == ForgeCapabilities.ENERGY) {
            return energyCap.cast();
        }
        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        // Holders of the old optional then see it as invalid until reviveCaps builds a new one.
        energyCap.invalidate();
    }

    @Override
    public void reviveCaps() {
        super.reviveCaps();
        energyCap = LazyOptional.of(() -> energy);
    }

    // GeckoLib animations
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A single idle controller that never stops and sets no animation of its own.
        controllers.add(new AnimationController<>(this, "idle", 0, state ->
                PlayState.CONTINUE));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return geoCache;
    }

    @Override
    public AABB getRenderBoundingBox() {
        // The render box is this block's cell grown by 1 on x and z and by 8 on y, covering the
        // 8-part height.
        return new AABB(f_58858_).m_82377_(1.0D, 8.0D, 1.0D);
    }

    /**
     * A non-static inner class, so transfers can mark the enclosing AntennaBE changed.
     */
    private class SavableEnergyStorage extends EnergyStorage {
        public SavableEnergyStorage(int capacity, int maxReceive, int maxExtract) {
            super(capacity, maxReceive, maxExtract);
        }

        @Override
        public int receiveEnergy(int maxReceive, boolean simulate) {
            int received = super.receiveEnergy(maxReceive, simulate);
            // Simulated or zero-amount transfers leave the block entity unmarked.
            if (received > 0 && !simulate) AntennaBE.this.m_6596_();
            return received;
        }

        @Override
        public int extractEnergy(int maxExtract, boolean simulate) {
            int extracted = super.extractEnergy(maxExtract, simulate);
            if (extracted > 0 && !simulate) AntennaBE.this.m_6596_();
            return extracted;
        }

        public void setEnergyDirect(int amount) {
            // Skips maxReceive and the change mark; in this class it is called only when loading.
            this.energy = Math.max(0, Math.min(amount, this.capacity));
        }
    }
}
