/*
 * Runs a console block that keeps its own energy buffer, looks up a nearby AntennaBE on each tick,
 * and hands per-screen behaviour to ConsoleModule objects built by ModuleRegistry. serverTick
 * finds the antenna (cached position first, periodic rescan otherwise), sets the link, power and
 * blocked flags with a grace period, ticks the active module and then writes three indicator
 * properties into the ConsoleBlock state. Up to two players can join a sync session bound to one
 * antenna position, and joins, leaves and periodic checks send them S2CUpdateMapPermissionPacket.
 * The menu reads 32 ints: twelve console values followed by fields forwarded to the active module.
 */
package com.bridatro.biohazardchanges.common.blocks.blockentity;

import com.bridatro.biohazardchanges.BiohazardConfig;
import com.bridatro.biohazardchanges.common.blocks.ConsoleBlock;
import com.bridatro.biohazardchanges.common.console.ConsoleModule;
import com.bridatro.biohazardchanges.common.console.ModuleRegistry;
import com.bridatro.biohazardchanges.common.console.modules.LocatorModule;
import com.bridatro.biohazardchanges.common.menu.ConsoleMenu;
import com.bridatro.biohazardchanges.common.network.NetworkHandler;
import com.bridatro.biohazardchanges.common.network.S2CUpdateMapPermissionPacket;
import com.bridatro.biohazardchanges.common.registry.BioBlockEntities;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.EnergyStorage;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ConsoleBE extends BlockEntity implements MenuProvider, GeoBlockEntity {

    // --- Core Data ---
    private final SavableEnergyStorage energy = new SavableEnergyStorage(100000, 200, 200);
    /**
     * Reassigned in reviveCaps after invalidateCaps has invalidated it; each instance hands out
     * the same energy object.
     */
    private LazyOptional<IEnergyStorage> energyCap = LazyOptional.of(() -> energy);
    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    private boolean linkedToAntenna;
    private boolean antennaPowered;
    private boolean antennaBlocked;

    /**
     * Snapshot of the found antenna's stored and max energy, refreshed on each tick and zeroed
     * when no antenna is found; only read through menu indices 6 to 9.
     */
    private int lastAntennaEnergy;
    private int lastAntennaMaxEnergy;

    /**
     * Non-null only while the link is fully valid or within the grace period after it failed;
     * updateIndicators needs it for POWERED.
     */
    private AntennaBE poweredAntenna;
    /**
     * Not saved, so after loading the first tick starts with a scan.
     */
    private BlockPos cachedAntennaPos = null;
    private int scanTimer = 0;
    private int linkGracePeriod = 0;
    /**
     * Used both as the rescan interval and as the length of the grace period.
     */
    private static final int GRACE_TICKS = 40;

    // --- Modules ---
    private final Map<Integer, ConsoleModule> loadedModules = new HashMap<>();
    private int currentModuleIndex = 0;

    public ConsoleBE(BlockPos pos, BlockState state) {
        super(BioBlockEntities.CONSOLE_BE.get(), pos, state);
    }

    public ConsoleModule getActiveModule() {
        // Can return null; every caller in this class checks before use.
        return loadedModules.computeIfAbsent(currentModuleIndex, idx -> ModuleRegistry.create(idx, this));
    }

    public void setActiveModule(int index) {
        // Indices that ModuleRegistry does not know fall back to module 0.
        if (!ModuleRegistry.MODULES.containsKey(index)) index = 0;
        // Module 3 is only available when the Xaero compat is enabled
        if (index == 3 && !BiohazardConfig.XAERO_COMPAT_ENABLED.get()) {
            index = 0;
        }

        this.currentModuleIndex = index;
        m_6596_();

        if (this.f_58857_ != null && !this.f_58857_.f_46443_) {
            this.f_58857_.m_7260_(this.f_58858_, this.m_58900_(), this.m_58900_(), 2);
        }
    }

    public void serverTick() {
        if (f_58857_ == null || f_58857_.f_46443_) return;

        AntennaBE foundAntenna = null;
        // A cached position whose block entity is no longer an AntennaBE is dropped, so the branch
        // below scans on this same tick.
        if (cachedAntennaPos != null && f_58857_.m_46749_(cachedAntennaPos)) {
            BlockEntity be = f_58857_.m_7702_(cachedAntennaPos);
            if (be instanceof AntennaBE a) foundAntenna = a;
            else cachedAntennaPos = null;
        }
        if (foundAntenna == null) {
            scanTimer++;
            // With no cached position a scan runs on each tick; with a cached but unusable
            // position scanTimer climbs from 1 to 41, and only at 41 (above 40) does it reset and
            // rescan.
            if (scanTimer > GRACE_TICKS || cachedAntennaPos == null) {
                scanTimer = 0;
                foundAntenna = AntennaBE.findNearestAntenna(f_58857_, f_58858_);
                if (foundAntenna != null) cachedAntennaPos = foundAntenna.m_58899_();
            }
        }

        boolean validLink = (foundAntenna != null);
        boolean hasPower = false;
        // This default only matters when an antenna was found; otherwise antennaBlocked is forced
        // to false below.
        boolean isBlocked = true;

        if (validLink) {
            hasPower = foundAntenna.getEnergyStorage().getEnergyStored() > 0;
            isBlocked = foundAntenna.isBlocked();
            lastAntennaEnergy = foundAntenna.getEnergyStorage().getEnergyStored();
            lastAntennaMaxEnergy = foundAntenna.getEnergyStorage().getMaxEnergyStored();
        } else {
            lastAntennaEnergy = 0;
            lastAntennaMaxEnergy = 0;
        }

        // A good link needs an antenna with stored energy that is not blocked, and each such tick
        // restores the full 40-tick grace.
        if (validLink && hasPower && !isBlocked) {
            linkGracePeriod = GRACE_TICKS;
            poweredAntenna = foundAntenna;
            antennaPowered = true;
            antennaBlocked = false;
            linkedToAntenna = true;
        } else {
            // After a failure the previous flags and poweredAntenna are kept for up to 40 ticks.
            // Then linkedToAntenna only reports whether an antenna was found, and antennaBlocked
            // is true only when one was found and is blocked.
            if (linkGracePeriod > 0) {
                linkGracePeriod--;
            } else {
                poweredAntenna = null;
                antennaPowered = false;
                linkedToAntenna = validLink;
                antennaBlocked = validLink && isBlocked;
            }
        }

        // Runs when m_46467_ is a multiple of 20, rechecking both sync slots.
        if (f_58857_.m_46467_() % 20 == 0) {
            checkAndNotify(syncSlotA); checkAndNotify(syncSlotB);
        }

        // The module ticks whether or not an antenna link exists.
        ConsoleModule module = getActiveModule();
        if (module != null) module.serverTick();
        updateIndicators();
    }

    /**
     * Sends an allow packet to a slotted player who is found but not yet in activeSessions. A
     * player who is not found is removed from the set, so the allow packet is sent again once they
     * are found. Because activeSessions is not saved, slotted players get a fresh packet after
     * loading.
     */
    private void checkAndNotify(UUID playerId) {
        if (playerId == null) return;
        Player p = f_58857_.m_46003_(playerId);
        if (p != null && !activeSessions.contains(playerId)) {
            notifySyncStatus(playerId, true);
        } else if (p == null) {
            activeSessions.remove(playerId);
        }
    }

    /**
     * With the Xaero compat config off, the same packet (true, true) is sent for both values of
     * allowed and the player is recorded as active. With it on, allowed is passed through and
     * decides whether the player is added to or removed from activeSessions.
     */
    private void notifySyncStatus(UUID playerId, boolean allowed) {
        if (f_58857_ == null || f_58857_.f_46443_) return;
        Player p = f_58857_.m_46003_(playerId);
        // Players that are not ServerPlayer get no packet and leave activeSessions unchanged.
        if (p instanceof ServerPlayer sp) {
            if (!BiohazardConfig.XAERO_COMPAT_ENABLED.get()) {
                NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> sp),
                        new S2CUpdateMapPermissionPacket(true, true));
                activeSessions.add(playerId);
            } else {
                NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> sp),
                        new S2CUpdateMapPermissionPacket(allowed, false));
                if (allowed) {
                    activeSessions.add(playerId);
                } else {
                    activeSessions.remove(playerId);
                }
            }
        }
    }

    /**
     * POWERED needs both a current poweredAntenna and energy in the console's own buffer. RUNNING
     * is true only while a LocatorModule is searching. Nothing happens when the block at this
     * position is not a ConsoleBlock.
     */
    private void updateIndicators() {
        if (f_58857_ == null) return;
        BlockState st = f_58857_.m_8055_(f_58858_);
        if (!(st.m_60734_() instanceof ConsoleBlock)) return;
        boolean powered = poweredAntenna != null && energy.getEnergyStored() > 0;
        boolean running = false;
        ConsoleModule mod = getActiveModule();
        if (mod instanceof LocatorModule loc) running = loc.isSearching();

        // The state is rewritten only when one of the three properties differs, not on every tick.
        if (st.m_61143_(ConsoleBlock.POWERED) != powered
                || st.m_61143_(ConsoleBlock.LINKED) != linkedToAntenna
                || st.m_61143_(ConsoleBlock.RUNNING) != running) {
            f_58857_.m_7731_(f_58858_, st
                    .m_61124_(ConsoleBlock.POWERED, powered)
                    .m_61124_(ConsoleBlock.LINKED, linkedToAntenna)
                    .m_61124_(ConsoleBlock.RUNNING, running), 2);
        }
    }

    /**
     * Clearing the cache and pushing scanTimer above GRACE_TICKS makes the next serverTick scan
     * for an antenna.
     */
    public void refreshLinkNow() {
        cachedAntennaPos = null;
        scanTimer = 100;
        m_6596_();
    }

    public AntennaBE getPoweredAntenna() { return poweredAntenna; }
    public IEnergyStorage getEnergyStorage() { return energy; }
    public boolean isLinkedToAntenna() { return linkedToAntenna; }
    public boolean isAntennaPowered() { return antennaPowered; }
    public boolean isAntennaBlocked() { return antennaBlocked; }

    // --- NBT ---
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("Energy", energy.getEnergyStored());
        tag.m_128379_("Linked", linkedToAntenna);
        tag.m_128405_("CurrentModule", currentModuleIndex);

        // Sync State
        if (syncSlotA != null) tag.m_128362_("SyncSlotA", syncSlotA);
        if (syncSlotB != null) tag.m_128362_("SyncSlotB", syncSlotB);
        if (syncAntennaPos != Long.MIN_VALUE) tag.m_128356_("SyncAntennaPos", syncAntennaPos);

        // Each module is stored with its map key as Slot and its id as Type; loading rebuilds
        // modules from Slot alone.
        ListTag modulesTag = new ListTag();
        for (var entry : loadedModules.entrySet()) {
            if (entry.getValue() != null) {
                CompoundTag modTag = new CompoundTag();
                modTag.m_128405_("Slot", entry.getKey());
                modTag.m_128359_("Type", entry.getValue().getId().toString());
                entry.getValue().save(modTag);
                modulesTag.add(modTag);
            }
        }
        tag.m_128365_("Modules", modulesTag);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // setEnergyDirect clamps into 0 to capacity, so a saved 150000 loads as 100000.
        energy.setEnergyDirect(tag.m_128451_("Energy"));
        linkedToAntenna = tag.m_128471_("Linked");
        currentModuleIndex = tag.m_128451_("CurrentModule");

        // Load Sync State
        syncSlotA = tag.m_128403_("SyncSlotA") ? tag.m_128342_("SyncSlotA") : null;
        syncSlotB = tag.m_128403_("SyncSlotB") ? tag.m_128342_("SyncSlotB") : null;
        syncAntennaPos = tag.m_128425_("SyncAntennaPos", 4) ? tag.m_128454_("SyncAntennaPos") : Long.MIN_VALUE;

        // A pair with no players in either slot is dropped, so hasSyncPair reads false for an
        // empty session.
        if (getSyncCount() == 0) syncAntennaPos = Long.MIN_VALUE;

        if (tag.m_128425_("Modules", 9)) {
            ListTag modulesTag = tag.m_128437_("Modules", 10);
            for (int i = 0; i < modulesTag.size(); i++) {
                CompoundTag modTag = modulesTag.m_128728_(i);
                int slot = modTag.m_128451_("Slot");
                // Modules are recreated from the registry by slot index before their own data is
                // loaded; slots that yield no module are skipped.
                ConsoleModule mod = loadedModules.computeIfAbsent(slot, s -> ModuleRegistry.create(s, this));
                if (mod != null) {
                    mod.load(modTag);
                }
            }
        }
    }

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // The same energy handler is returned for every side, including null.
        if (cap == ForgeCapabilities.ENERGY) return energyCap.cast();
        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        energyCap.invalidate();
    }

    @Override
    public void reviveCaps() {
        super.reviveCaps();
        energyCap = LazyOptional.of(() -> energy);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("gui.biohazardchanges.console");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory playerInventory, Player player) {
        // Ints are split into low and high 16 bits for ConsoleMenu to rebuild; for example 100000
        // (0x186A0) goes out as 34464 (0x86A0) and 1.
        var data = new ContainerData() {
            private int lo16(int v) { return v & 0xFFFF; }
            // The unsigned shift keeps negative values from spreading sign bits into the high
            // half.
            private int hi16(int v) { return (v >>> 16) & 0xFFFF; }

            @Override
            public int m_6413_(int index) {
                // Console Data (Indices 0-11)
                if (index < 12) {
                    return switch (index) {
                        case 0 -> lo16(energy.getEnergyStored());
                        case 1 -> hi16(energy.getEnergyStored());
                        case 2 -> lo16(energy.getMaxEnergyStored());
                        case 3 -> hi16(energy.getMaxEnergyStored());
                        case 4 -> linkedToAntenna ? 1 : 0;
                        case 5 -> antennaPowered ? 1 : 0;
                        case 6 -> lo16(lastAntennaEnergy);
                        case 7 -> hi16(lastAntennaEnergy);
                        case 8 -> lo16(lastAntennaMaxEnergy);
                        case 9 -> hi16(lastAntennaMaxEnergy);
                        case 10 -> currentModuleIndex;
                        case 11 -> antennaBlocked ? 1 : 0;
                        default -> 0;
                    };
                }
                // Module Data (Indices 12-31)
                ConsoleModule mod = getActiveModule();
                return mod != null ? mod.getField(index - 12) : 0;
            }

            @Override
            public void m_8050_(int index, int value) {
                // Console values cannot be written through the menu; only module fields accept
                // writes.
                if (index < 12) return;
                ConsoleModule mod = getActiveModule();
                if (mod != null) mod.setField(index - 12, value);
            }

            @Override public int m_6499_() { return 32; }
        };
        return new ConsoleMenu(id, playerInventory, f_58858_, data);
    }

    // --- Proxy Logic Methods ---

    public void requestSearch(ResourceLocation structureTag, int radius, boolean findUnexplored) {
        // Passes false for allowGloballyDisabledTarget.
        requestSearch(structureTag, radius, findUnexplored, false);
    }

    /**
     * This and the following proxy methods do nothing, or return false, unless the active module
     * is a LocatorModule.
     */
    public void requestSearch(ResourceLocation structureTag, int radius, boolean findUnexplored, boolean allowGloballyDisabledTarget) {
        if (getActiveModule() instanceof LocatorModule locator) locator.requestSearch(structureTag, radius, findUnexplored, allowGloballyDisabledTarget);
    }
    public void cancelSearch() {
        if (getActiveModule() instanceof LocatorModule locator) locator.cancelSearch();
    }
    public void setSelectedIndex(int idx) {
        if (getActiveModule() instanceof LocatorModule locator) locator.setSelectedIndex(idx);
    }
    public void setUnexploredPreference(boolean pref) {
        if (getActiveModule() instanceof LocatorModule locator) locator.setUnexploredPreference(pref);
    }
    public boolean isSearching() {
        if (getActiveModule() instanceof LocatorModule locator) return locator.isSearching();
        return false;
    }

    // --- Sync Session Logic ---
    private UUID syncSlotA;
    private UUID syncSlotB;
    private long syncAntennaPos = Long.MIN_VALUE;
    private final Set<UUID> activeSessions = new HashSet<>();

    public int getSyncCount() {
        int c = 0;
        if (syncSlotA != null) c++;
        if (syncSlotB != null) c++;
        return c;
    }

    /**
     * Becomes true as soon as the first player joins, since joining fixes the antenna position.
     */
    public boolean hasSyncPair() { return syncAntennaPos != Long.MIN_VALUE; }

    /**
     * Both players are notified before their IDs are cleared, because notifySyncStatus looks the
     * player up by ID.
     */
    public void clearSync() {
        if (syncSlotA != null) notifySyncStatus(syncSlotA, false);
        if (syncSlotB != null) notifySyncStatus(syncSlotB, false);
        syncSlotA = null; syncSlotB = null; syncAntennaPos = Long.MIN_VALUE;
        activeSessions.clear();
        m_6596_();
    }

    public boolean isPlayerSynced(UUID playerId) {
        return (syncSlotA != null && syncSlotA.equals(playerId)) || (syncSlotB != null && syncSlotB.equals(playerId));
    }

    /**
     * The first joiner fixes the antenna and later joiners must give the same one. Example: A
     * joins with antenna P and takes slot A; B with antenna Q gets WRONG_PAIR; B with P takes slot
     * B; C with P gets FULL.
     */
    public SyncResult requestSyncJoin(UUID playerId, BlockPos antennaPos) {
        if (playerId == null) return SyncResult.ERROR;
        if (antennaPos == null) return SyncResult.NO_ANTENNA;
        if (isPlayerSynced(playerId)) return SyncResult.ALREADY;

        long antennaLong = antennaPos.m_121878_();
        if (syncAntennaPos == Long.MIN_VALUE) syncAntennaPos = antennaLong;
        else if (syncAntennaPos != antennaLong) return SyncResult.WRONG_PAIR;

        if (syncSlotA == null) { syncSlotA = playerId; m_6596_(); notifySyncStatus(playerId, true); return SyncResult.OK; }
        if (syncSlotB == null) { syncSlotB = playerId; m_6596_(); notifySyncStatus(playerId, true); return SyncResult.OK; }
        return SyncResult.FULL;
    }

    /**
     * Clears every slot holding the player, sends a deny notice, and drops the antenna pair once
     * both slots are empty.
     */
    public SyncResult requestSyncLeave(UUID playerId) {
        if (playerId == null) return SyncResult.ERROR;
        boolean removed = false;
        if (syncSlotA != null && syncSlotA.equals(playerId)) { syncSlotA = null; removed = true; }
        if (syncSlotB != null && syncSlotB.equals(playerId)) { syncSlotB = null; removed = true; }
        if (!removed) return SyncResult.NOT_SYNCED;
        notifySyncStatus(playerId, false);
        if (getSyncCount() == 0) syncAntennaPos = Long.MIN_VALUE;
        m_6596_();
        return SyncResult.OK;
    }

    public enum SyncResult { OK, FULL, ALREADY, NOT_SYNCED, NO_ANTENNA, WRONG_PAIR, ERROR }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Registers one controller named idle that always continues; no animation is set on it
        // here.
        controllers.add(new AnimationController<>(this, "idle", 0, state -> PlayState.CONTINUE));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return geoCache; }

    /**
     * An inner, non-static class so that real, non-simulated changes can call m_6596_ on the
     * owning console.
     */
    private class SavableEnergyStorage extends EnergyStorage {
        public SavableEnergyStorage(int capacity, int maxReceive, int maxExtract) { super(capacity, maxReceive, maxExtract); }

        @Override
        public int receiveEnergy(int maxReceive, boolean simulate) {
            int received = super.receiveEnergy(maxReceive, simulate);
            if (received > 0 && !simulate) ConsoleBE.this.m_6596_();
            return received;
        }

        @Override
        public int extractEnergy(int maxExtract, boolean simulate) {
            int extracted = super.extractEnergy(maxExtract, simulate);
            if (extracted > 0 && !simulate) ConsoleBE.this.m_6596_();
            return extracted;
        }

        /**
         * Sets the stored amount without the 200-per-call limits and without calling m_6596_.
         */
        public void setEnergyDirect(int amount) { this.energy = Math.max(0, Math.min(amount, capacity)); }
    }
}
