/*
 * Runs a structure-locator console that, while an antenna is nearby, pays a one-off start cost and
 * then a per-tick cost from both the antenna and its own energy buffer, counting searchProgress up
 * to 200 before resolving the search. serverTick drives it: it refreshes antenna link and power,
 * charges energy, moves progress up or down, mirrors the result into block-state indicators, and
 * at 200 answers first from ExplorationPool and otherwise from AsyncLocatorService. requestSearch
 * must set pendingStructure before any charging or progress gain happens, and cancelSearch clears
 * it. The menu reads live state through a 28-slot ContainerData, and the fields round-trip through
 * the save and load tag methods.
 */
package com.bridatro.biohazardchanges.common.blocks.blockentity;

import com.bridatro.biohazardchanges.Config;
import com.bridatro.biohazardchanges.common.blocks.ConsoleBlock;
import com.bridatro.biohazardchanges.common.explore.ExplorationPool;
import com.bridatro.biohazardchanges.common.locate.AsyncLocatorService;
import com.bridatro.biohazardchanges.common.locate.StructureEnergyRegistry;
import com.bridatro.biohazardchanges.common.menu.ConsoleMenu;
import com.bridatro.biohazardchanges.common.registry.BioBlockEntities;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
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

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ConsoleBE extends BlockEntity implements MenuProvider, GeoBlockEntity {

    /**
     * Drawn from the console's own buffer on startup ticks and sustain ticks alike; a tick where
     * less than this is extracted counts as unpaid.
     */
    private static final int CONSOLE_SUSTAIN_COST_PER_TICK = 10; // small console draw per tick when active

    /**
     * Capacity 100,000 with receive and extract limits of 200 per call; the 10-per-tick draw fits
     * under the extract limit, so a full buffer lasts about 10,000 drawing ticks.
     */
    private final SavableEnergyStorage energy = new SavableEnergyStorage(100_000, 200, 200);
    /**
     * Returned by getCapability for the energy capability, so other blocks fill the same storage
     * the tick logic drains.
     */
    private final LazyOptional<IEnergyStorage> energyCap = LazyOptional.of(() -> energy);

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    private int searchProgress; // 0..200
    private boolean linkedToAntenna;

    /**
     * Non-null means a search is requested or still charging; it is nulled the moment the lookup
     * starts, so each request resolves once.
     */
    private ResourceLocation pendingStructure;
    private int pendingRadius;
    private BlockPos lastFound;

    private int selectedIndex;      // Current selected structure index
    /**
     * Kept across ticks so a weak antenna can pay the start cost in instalments, for example 600
     * then 400 toward a cost of 1,000.
     */
    private int startupPaid;        // Startup energy paid so far by the antenna

    private boolean antennaPowered;
    /**
     * Cached so menu slots 8 and 12 report antenna energy without another search; both stay 0 when
     * no powered antenna is found.
     */
    private int lastAntennaEnergy;
    private int lastAntennaMaxEnergy;

    /**
     * Mode of the running request, used for both the pool query and the async locate;
     * unexploredPreference mirrors it for the UI and is the one saved.
     */
    private boolean pendingFindUnexplored;
    private boolean lastFoundWasExplored;
    private boolean unexploredPreference = true; // last search mode: true=unexplored preference
    private boolean lastLocateFailed; // last locate attempt found nothing

    public ConsoleBE(BlockPos pos, BlockState state) {
        super(BioBlockEntities.CONSOLE_BE.get(), pos, state);
    }

    /**
     * Clamps the index into the whitelist, so -3 picks entry 0 and 99 on a 5-entry list picks
     * entry 4; falls back to minecraft:village_plains when the list is missing or empty or the
     * entry yields a null id.
     */
    private static ResourceLocation getWhitelistedStructureIdServer(int index) {
        List<? extends String> list = com.bridatro.biohazardchanges.Config.LOCATOR_WHITELIST.get();
        if (list == null || list.isEmpty()) return ResourceLocation.parse("minecraft:village_plains");
        int i = Math.max(0, Math.min(index, list.size() - 1));
        String str = list.get(i);
        ResourceLocation id = ResourceLocation.m_135820_(str);
        if (id == null) id = ResourceLocation.parse("minecraft:village_plains");
        return id;
    }

    public void serverTick() {
        if (f_58857_ == null || f_58857_.f_46443_) return;

        // Recompute antenna state so power/link states update even without an active search.
        AntennaBE linkedAntenna = AntennaBE.findNearestAntenna(f_58857_, f_58858_); // regardless of power
        AntennaBE poweredAntenna = AntennaBE.findNearestPoweredAntenna(f_58857_, f_58858_); // powered only
        linkedToAntenna = linkedAntenna != null;
        antennaPowered = poweredAntenna != null;
        // Sampled before any draw this tick, so a console holding 5 still attempts the draw,
        // extracts only 5 and fails the 10 check.
        boolean consoleHasPower = energy.getEnergyStored() > 0;
        lastAntennaEnergy = poweredAntenna != null ? poweredAntenna.getEnergyStorage().getEnergyStored() : 0;
        lastAntennaMaxEnergy = poweredAntenna != null ? poweredAntenna.getEnergyStorage().getMaxEnergyStored() : 0;

        if (linkedToAntenna) {
            if (pendingStructure != null) {
                var spec = com.bridatro.biohazardchanges.common.locate.StructureEnergyRegistry.get(pendingStructure);
                // Startup: collect the start cost from the powered antenna; the console must also pay its draw.
                if (searchProgress == 0) {
                    // Example: a start cost of 1,000 with 600 already paid asks the antenna for
                    // 400; it may hand over less, and the shortfall is asked for again next tick.
                    int remaining = Math.max(0, spec.startCost() - startupPaid);
                    int consoleUsedForStartup = 0;
                    if (consoleHasPower) {
                        // Console's own per-tick draw.
                        consoleUsedForStartup = energy.extractEnergy(CONSOLE_SUSTAIN_COST_PER_TICK, false);
                    }
                    if (remaining > 0 && antennaPowered) {
                        int paid = poweredAntenna.getEnergyStorage().extractEnergy(remaining, false);
                        startupPaid += paid;
                    }
                    // Startup waits until the whole start cost is collected and the console paid
                    // its own draw this tick; the console's draw is spent even on a waiting tick,
                    // and the early return skips the lookup step below.
                    if (startupPaid < spec.startCost() || consoleUsedForStartup < CONSOLE_SUSTAIN_COST_PER_TICK) {
                        updateIndicators();
                        m_6596_();
                        return;
                    }
                }

                // Sustain cost must come from a powered antenna (and the antenna must have enough),
                // while still requiring the console to have power to run the search.
                int antennaUsed = 0;
                // On the tick the start cost completes, control falls through to here, so that
                // tick also pays the sustain cost and the console draws a second time.
                if (antennaPowered) {
                    antennaUsed = poweredAntenna.getEnergyStorage().extractEnergy(spec.sustainCostPerTick(), false);
                    // Re-read after the draw so the menu shows the antenna's post-extraction
                    // level.
                    lastAntennaEnergy = poweredAntenna.getEnergyStorage().getEnergyStored();
                    lastAntennaMaxEnergy = poweredAntenna.getEnergyStorage().getMaxEnergyStored();
                }

                int consoleUsed = 0;
                if (consoleHasPower) {
                    consoleUsed = energy.extractEnergy(CONSOLE_SUSTAIN_COST_PER_TICK, false);
                }

                // Both costs must be met in full for progress to rise; from 150 the console needs
                // 50 fully paid ticks, and one unpaid tick drops it to 149 and raises that to 51.
                if (antennaUsed >= spec.sustainCostPerTick() && consoleUsed >= CONSOLE_SUSTAIN_COST_PER_TICK) {
                    if (searchProgress < 200) searchProgress++; // ~10s progress
                } else {
                    if (searchProgress > 0) searchProgress--;
                }
            }
        } else if (searchProgress > 0) {
            // pendingStructure is kept while unlinked, so relinking resumes from the decayed
            // value; if it reaches 0 the startup branch runs again, but startupPaid still holds
            // what was paid, so only the console draw is needed.
            searchProgress--; // decay when unlinked
        }

        updateIndicators();

        // pendingStructure is nulled before the lookup so later ticks sitting at 200 do not launch
        // a second one.
        if (searchProgress >= 200 && pendingStructure != null) {
            ServerLevel slevel = (ServerLevel) f_58857_;
            ResourceLocation s = pendingStructure;
            int r = pendingRadius;
            pendingStructure = null;

            // Check global pool first. Respect unexplored/explored preference.
            var pool = com.bridatro.biohazardchanges.common.explore.ExplorationPool.query(slevel, s, pendingFindUnexplored, !pendingFindUnexplored, null);
            // When no pool entry lies within range, control falls through to the async locator
            // below.
            if (!pool.isEmpty()) {
                com.bridatro.biohazardchanges.common.explore.ExplorationPool.VisitInfo best = null;
                double bestD = Double.MAX_VALUE;
                for (var vi : pool) {
                    double d = vi.structurePos.m_123331_(f_58858_);
                    // Values from m_123331_ are compared against r squared, so with r = 100 an
                    // entry qualifies only at 10,000 or less; the smallest qualifying value wins.
                    if (d < bestD && d <= r * (double) r) {
                        bestD = d;
                        best = vi;
                    }
                }
                if (best != null) {
                    lastFound = best.structurePos;
                    lastFoundWasExplored = best.explored();
                    lastLocateFailed = false;
                    m_6596_();
                    return;
                }
            }

            // The callback may run ticks later; meanwhile, while linked, progress stays at 200
            // with nothing pending, so isSearching reports false and no further energy is drawn.
            AsyncLocatorService.locate(slevel, s, f_58858_, r, pendingFindUnexplored).thenAccept(pair -> {
                if (pair != null) {
                    lastFound = pair.getFirst();
                    // Determine explored status for the UI
                    var infoOpt = com.bridatro.biohazardchanges.common.explore.ExplorationPool.get(slevel, s, lastFound);
                    // Treated as unexplored when the pool has no record for that position.
                    lastFoundWasExplored = infoOpt.map(com.bridatro.biohazardchanges.common.explore.ExplorationPool.VisitInfo::explored).orElse(false);
                    lastLocateFailed = false;
                    m_6596_();
                }
                else {
                    lastLocateFailed = true;
                    m_6596_();
                }
            });
        }
        m_6596_();
    }

    /**
     * Skipped when the block at this position is no longer a ConsoleBlock. Powered needs both a
     * powered antenna and stored console energy, and the state is rewritten only when one of the
     * three values differs, so a steady tick writes nothing.
     */
    private void updateIndicators() {
        if (f_58857_ == null) return;
        BlockState st = f_58857_.m_8055_(f_58858_);
        if (!(st.m_60734_() instanceof ConsoleBlock)) return;
        boolean powered = antennaPowered && energy.getEnergyStored() > 0;
        // Same condition as isSearching, so the RUNNING property and menu slot 9 agree.
        boolean running = pendingStructure != null || (searchProgress > 0 && searchProgress < 200);
        if (st.m_61143_(ConsoleBlock.POWERED) != powered ||
                st.m_61143_(ConsoleBlock.LINKED) != linkedToAntenna ||
                st.m_61143_(ConsoleBlock.RUNNING) != running) {
            f_58857_.m_7731_(f_58858_, st
                    .m_61124_(ConsoleBlock.POWERED, powered)
                    .m_61124_(ConsoleBlock.LINKED, linkedToAntenna)
                    .m_61124_(ConsoleBlock.RUNNING, running), 2);
        }
    }

    // Immediate, authoritative re-check of nearby antennas for link/power state.
    public void refreshLinkNow() {
        if (f_58857_ == null || f_58857_.f_46443_) return;
        AntennaBE poweredAntennaNow = AntennaBE.findNearestPoweredAntenna(f_58857_, f_58858_);
        // Here linked means a powered antenna is near, unlike serverTick, so an unpowered antenna
        // reads as unlinked until the next tick recomputes it.
        linkedToAntenna = (poweredAntennaNow != null);
        updateIndicators();
        f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 2);
        m_6596_();
    }

    public boolean isLinkedToAntenna() {
        return linkedToAntenna;
    }

    public int getSearchProgress() {
        return searchProgress;
    }

    public IEnergyStorage getEnergyStorage() {
        return energy;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // PendingStructure and LastFound are written only when non-null, matching the key checks
        // on load; pendingFindUnexplored, antennaPowered and the antenna energy caches are not
        // written, so after a load serverTick must refresh the antenna values.
        tag.m_128405_("SearchProgress", searchProgress);
        tag.m_128379_("Linked", linkedToAntenna);
        tag.m_128405_("Energy", energy.getEnergyStored());
        if (pendingStructure != null) tag.m_128359_("PendingStructure", pendingStructure.toString());
        tag.m_128405_("PendingRadius", pendingRadius);
        if (lastFound != null) tag.m_128356_("LastFound", lastFound.m_121878_());
        tag.m_128405_("SelectedIndex", selectedIndex);
        tag.m_128405_("StartupPaid", startupPaid);
        tag.m_128379_("FoundExplored", lastFoundWasExplored);
        tag.m_128379_("UnexploredPref", unexploredPreference);
        tag.m_128379_("LocateFailed", lastLocateFailed);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        searchProgress = tag.m_128451_("SearchProgress");
        linkedToAntenna = tag.m_128471_("Linked");
        int stored = tag.m_128451_("Energy");
        // Goes through setEnergyDirect, which clamps to 0..capacity and bypasses the 200-per-call
        // receive limit.
        energy.setEnergyDirect(stored);
        if (tag.m_128441_("PendingStructure")) {
            // Assigned only when the key exists, so a tag without it leaves the field as it was.
            pendingStructure = ResourceLocation.parse(tag.m_128461_("PendingStructure"));
        }
        pendingRadius = tag.m_128451_("PendingRadius");
        if (tag.m_128441_("LastFound")) {
            lastFound = BlockPos.m_122022_(tag.m_128454_("LastFound"));
        }
        selectedIndex = tag.m_128451_("SelectedIndex");
        startupPaid = tag.m_128451_("StartupPaid");
        lastFoundWasExplored = tag.m_128471_("FoundExplored");
        unexploredPreference = tag.m_128471_("UnexploredPref");
        lastLocateFailed = tag.m_128471_("LocateFailed");
    }

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // The same energy storage is offered on every side, including a null side.
        if (cap == ForgeCapabilities.ENERGY) return energyCap.cast();
        return super.getCapability(cap, side);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("gui.biohazardchanges.console");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory playerInventory, Player player) {
        // Each call reads the fields live, so the menu always sees current values; slots 4 to 6
        // report Integer.MIN_VALUE per coordinate as a sentinel when nothing has been found.
        ContainerData data = new ContainerData() {
            @Override
            public int m_6413_(int index) {
                // The menu syncs slots as shorts, so slots 14 to 27 carry the high 16 bits of slots
                // 0 to 13, and the client rebuilds each int from both halves.
                if (index >= 14) return m_6413_(index - 14) >>> 16;
                return switch (index) {
                    case 0 -> searchProgress;
                    case 1 -> linkedToAntenna ? 1 : 0;
                    // For example a full buffer of 100,000 goes out as 0x86A0 in slot 2's low bits
                    // and 1 from slot 16.
                    case 2 -> energy.getEnergyStored();
                    case 3 -> energy.getMaxEnergyStored();
                    case 4 -> lastFound != null ? lastFound.m_123341_() : Integer.MIN_VALUE;
                    case 5 -> lastFound != null ? lastFound.m_123342_() : Integer.MIN_VALUE;
                    case 6 -> lastFound != null ? lastFound.m_123343_() : Integer.MIN_VALUE;
                    case 7 -> antennaPowered ? 1 : 0;
                    case 8 -> lastAntennaEnergy;
                    case 9 -> isSearching() ? 1 : 0;
                    case 10 -> wasLastFoundExplored() ? 1 : 0;
                    case 11 -> getUnexploredPreference() ? 1 : 0;
                    case 12 -> lastAntennaMaxEnergy;
                    case 13 -> lastLocateFailed ? 1 : 0;
                    default -> 0;
                };
            }

            @Override
            public void m_8050_(int index, int value) {
            }

            @Override
            public int m_6499_() {
                // This count must cover every case in the switch above (0 to 13) and their high
                // halves (14 to 27).
                return 28;
            }
        };
        return new ConsoleMenu(id, playerInventory, f_58858_, data);
    }

    // Initiate a structure search. radius <= 0 uses the structure's default radius from the energy registry.
    public void requestSearch(ResourceLocation structureTag, int radius, boolean findUnexplored) {
        // Calling this while a search runs restarts it from progress 0 with a fresh start cost and
        // clears the previous result.
        this.pendingStructure = structureTag;
        if (radius <= 0) {
            var spec = StructureEnergyRegistry.get(structureTag);
            this.pendingRadius = spec.defaultRadius();
        } else {
            this.pendingRadius = radius;
        }
        this.searchProgress = 0;
        this.startupPaid = 0; // Reset startup payment at start
        this.lastFound = null;
        this.pendingFindUnexplored = findUnexplored;
        // Kept in step with pendingFindUnexplored so the UI shows the mode of the latest request.
        this.unexploredPreference = findUnexplored;
        this.lastLocateFailed = false;
        m_6596_();
    }

    // Cancel an in-progress search. Idempotent: safe to call when nothing is running.
    public void cancelSearch() {
        // Clear any pending work and reset progress so the console is ready for a new request.
        this.pendingStructure = null;
        this.pendingRadius = 0;
        this.searchProgress = 0;
        this.startupPaid = 0;
        this.lastLocateFailed = false;
        // lastFound is kept so UI can display previous target.
        m_6596_();
        // Indicators are refreshed right away so RUNNING clears without waiting for the next tick.
        updateIndicators();
    }

    public BlockPos getLastFound() {
        return lastFound;
    }

    // === UI Integration Methods ===

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int idx) {
        // Negative values clamp to 0; no upper bound is applied here.
        this.selectedIndex = Math.max(0, idx);
        m_6596_();
    }

    public boolean isAntennaPowered() {
        return antennaPowered;
    }

    public boolean isSearching() {
        // True while a request waits or progress is strictly between 0 and 200; with nothing
        // pending it is false at both 0 and 200, which covers the wait for the async result.
        return pendingStructure != null || (searchProgress > 0 && searchProgress < 200);
    }

    public boolean wasLastFoundExplored() {
        return lastFoundWasExplored;
    }

    public boolean getUnexploredPreference() {
        return unexploredPreference;
    }

    public void setUnexploredPreference(boolean pref) {
        // Changes only the displayed preference; a running search keeps the mode in
        // pendingFindUnexplored.
        this.unexploredPreference = pref;
        m_6596_();
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A single controller whose handler always returns CONTINUE, so playback never depends on
        // console state.
        controllers.add(new AnimationController<>(this, "idle", 0, state -> PlayState.CONTINUE));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return geoCache;
    }

    private static class SavableEnergyStorage extends EnergyStorage {
        public SavableEnergyStorage(int capacity, int maxReceive, int maxExtract) {
            super(capacity, maxReceive, maxExtract);
        }

        public void setEnergyDirect(int amount) {
            // Clamps into 0..capacity, so 150,000 becomes 100,000 and -5 becomes 0.
            this.energy = Math.max(0, Math.min(amount, this.capacity));
        }
    }
}
