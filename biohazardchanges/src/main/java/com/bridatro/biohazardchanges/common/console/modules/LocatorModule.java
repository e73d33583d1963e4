/*
 * Drives a console's structure search from serverTick. requestSearch arms a pending target. Ticks
 * first charge a one-time startup cost, then per-tick energy from antenna and console, raising
 * searchProgress to the target's base duration. Completion resolves from a known ExplorationPool
 * visit within range, or else from an asynchronous AsyncLocatorService call. Results and flags are
 * packed into thirteen int fields for the GUI and persisted to NBT. searchToken versions each
 * search, so a cancel or newer request makes older callbacks discard their result.
 */
package com.bridatro.biohazardchanges.common.console.modules;

import com.bridatro.biohazardchanges.Biohazardchanges;
import com.bridatro.biohazardchanges.common.blocks.blockentity.AntennaBE;
import com.bridatro.biohazardchanges.common.blocks.blockentity.ConsoleBE;
import com.bridatro.biohazardchanges.common.console.ConsoleModule;
import com.bridatro.biohazardchanges.common.explore.ExplorationPool;
import com.bridatro.biohazardchanges.common.locate.AsyncLocatorService;
import com.bridatro.biohazardchanges.common.locate.LocatorTarget;
import com.bridatro.biohazardchanges.common.locate.LocatorTargetRegistry;
import com.bridatro.biohazardchanges.common.registry.BioSounds;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;

public class LocatorModule extends ConsoleModule {
    public static final ResourceLocation ID = ResourceLocation.parse("biohazardchanges:locator");

    /**
     * Console energy drawn each tick, both while the startup cost is being paid and while progress
     * runs, separate from the target's own antenna costs.
     */
    private static final int CONSOLE_SUSTAIN_COST_PER_TICK = 10;

    // state
    private int searchProgress;
    /**
     * Non-null from an accepted requestSearch until the tick that dispatches the lookup;
     * afterwards awaitingResult keeps isSearching true.
     */
    private ResourceLocation pendingStructure;
    private int pendingRadius;
    /**
     * Cleared by requestSearch; set by a pool hit or a successful locate; survives cancelSearch.
     */
    private BlockPos lastFound;
    private int selectedIndex;
    /**
     * selectedIndex as it was at request time, so the result is tagged with that entry even if the
     * selection changes mid-search; -1 when nothing is pending.
     */
    private int pendingSelectedIndex = -1;
    /**
     * -1 means no result is attached to any entry.
     */
    private int lastResultIndex = -1;

    // startup cost accumulation (charged upfront before progress begins)
    private int startupPaid;

    // exploration preference + explored status
    private boolean pendingFindUnexplored;
    private boolean lastFoundWasExplored;
    private boolean unexploredPreference = true;
    private boolean lastLocateFailed;
    /**
     * Lets a search continue for a target whose isEnabled is false; serverTick checks it every
     * tick.
     */
    private boolean allowGloballyDisabledTarget;
    
    /**
     * True from dispatch until the pool check or the callback records an outcome; it also blocks
     * the idle decay of progress.
     */
    private boolean awaitingResult;
    /**
     * Incremented by every requestSearch and cancelSearch, and compared against the snapshot held
     * by in-flight callbacks.
     */
    private int searchToken;

    public LocatorModule(ConsoleBE console) {
        super(console);
    }

    @Override
    public ResourceLocation getId() {
        return ID;
    }

    @Override
    public void serverTick() {
        AntennaBE antenna = console.getPoweredAntenna();
        boolean antennaPowered = antenna != null;
        // Read once before any extraction this tick, so draws made later in the tick do not change
        // it.
        boolean consoleHasPower = console.getEnergyStorage().getEnergyStored() > 0;

        // charge the startup cost before progress begins
        if (pendingStructure != null) {
            // Rechecked every tick, so a target removed or disabled mid-search cancels the search.
            LocatorTarget t0 = LocatorTargetRegistry.get(pendingStructure);
            if (t0 == null || (!t0.isEnabled() && !allowGloballyDisabledTarget)) {
                Biohazardchanges.LOGGER.info("[LocatorDebug][Server] serverTick cancelling search: targetMissingOrDisabled. target={} exists={} enabled={} allowGloballyDisabledTarget={}",
                        pendingStructure, t0 != null, t0 != null && t0.isEnabled(), allowGloballyDisabledTarget);
                cancelSearch();
                return;
            }
            // Startup runs only at progress 0. Example: start cost 100, antenna yields 60 then 60.
            // After tick one startupPaid is 60 and the tick returns. Tick two asks for only the
            // remaining 40 and reaches 100. That tick then falls through to the sustain step, so
            // the console is drawn twice. If decay later returns progress to 0, startupPaid is
            // already full and only the console draw is needed.
            if (searchProgress == 0) {
                int remainingStart = Math.max(0, t0.getStartCost() - startupPaid);
                int consoleUsedStart = 0;
                if (consoleHasPower) {
                    consoleUsedStart = console.getEnergyStorage().extractEnergy(CONSOLE_SUSTAIN_COST_PER_TICK, false);
                }
                if (remainingStart > 0) {
                    if (antennaPowered) {
                        int extractedStart = antenna.getEnergyStorage().extractEnergy(remainingStart, false);
                        startupPaid += extractedStart;
                    }
                }
                // Either shortfall ends the tick without progress; the console energy drawn this
                // tick is kept.
                if (startupPaid < t0.getStartCost() || consoleUsedStart < CONSOLE_SUSTAIN_COST_PER_TICK) {
                    console.m_6596_();
                    return;
                }
            }
            // per tick consumption with antenna first, then console; progression gated by both
            int antennaUsed = 0;
            if (antennaPowered) {
                antennaUsed = antenna.getEnergyStorage().extractEnergy(t0.getSustainCostPerTick(), false);
            }
            int consoleUsed = 0;
            if (consoleHasPower) {
                consoleUsed = console.getEnergyStorage().extractEnergy(CONSOLE_SUSTAIN_COST_PER_TICK, false);
            }
            // Progress rises by one only when both full amounts were drawn, and is capped at the
            // base duration. Any shortfall takes one step back, with 0 as the floor. For example,
            // with duration 200 and power lost at 150, it falls to 149, 148 and so on.
            if (antennaUsed >= t0.getSustainCostPerTick() && consoleUsed >= CONSOLE_SUSTAIN_COST_PER_TICK) {
                if (searchProgress < t0.getBaseDuration()) searchProgress++;
            } else {
                if (searchProgress > 0) searchProgress--;
            }
        } else {
            // With nothing pending, progress decays only while no result is awaited, found or
            // failed. After a success or failure it stays where it finished.
            if (searchProgress > 0 && !awaitingResult && lastFound == null && !lastLocateFailed) {
                searchProgress--;
            }
        }

        if (pendingStructure != null) {
            LocatorTarget t = LocatorTargetRegistry.get(pendingStructure);
            // Runs in the same tick as the progress step, so the tick that reaches the base
            // duration dispatches at once.
            if (t != null && searchProgress >= t.getBaseDuration()) {
                // If the level is not a ServerLevel, the search stays pending with full progress
                // and retries next tick.
                if (!(console.m_58904_() instanceof ServerLevel level)) return;
                // Inputs are copied into locals and pendingStructure is cleared before the lookup.
                // Later ticks then skip this block, and the callback uses this search's values
                // rather than those of a newer request.
                ResourceLocation structure = pendingStructure;
                int radius = pendingRadius;
                boolean findUnexplored = pendingFindUnexplored;
                int resultIndexSnapshot = pendingSelectedIndex;
                int tokenSnapshot = searchToken;
                pendingStructure = null;
                pendingSelectedIndex = -1;
                awaitingResult = true;
                
                // Check the exploration pool before running an async locate
                List<ExplorationPool.VisitInfo> pool = ExplorationPool.query(level, structure,
                        findUnexplored,
                        !findUnexplored,
                        null);

                // Known visits are tried first; the async locate runs only when no entry lies
                // within range.
                if (!pool.isEmpty()) {
                    ExplorationPool.VisitInfo nearest = null;
                    // Each d is compared with radius*radius, and the cast to double comes first,
                    // so large radii cannot overflow int; radius 100 admits d up to 10000. Strict
                    // < keeps the first of equal candidates.
                    double nearestDist = Double.MAX_VALUE;
                    BlockPos worldPos = console.m_58899_();
                    for (ExplorationPool.VisitInfo vi : pool) {
                        double d = vi.structurePos.m_123331_(worldPos);
                        if (d < nearestDist && d <= (double) radius * radius) {
                            nearestDist = d;
                            nearest = vi;
                        }
                    }

                    // A pool hit completes synchronously with the pool's explored flag and the
                    // success sound, with no async call.
                    if (nearest != null) {
                        lastFound = nearest.structurePos;
                        lastFoundWasExplored = nearest.explored();
                        lastLocateFailed = false;
                        lastResultIndex = resultIndexSnapshot;
                        awaitingResult = false;
                        level.m_5594_(null, console.m_58899_(), BioSounds.TERMINAL_SUCCESS.get(),
                                SoundSource.BLOCKS, 0.9f, 1.0f);
                        console.m_6596_();
                        return;
                    }
                }

                AsyncLocatorService.locate(level, structure, console.m_58899_(), radius, false)
                        .thenAccept(pair -> level.m_7654_().execute(() -> {
                            // A cancel or newer request has moved searchToken, so a stale result
                            // is dropped and the newer state is left untouched.
                            if (tokenSnapshot != searchToken) return;
                            if (pair != null) {
                                Biohazardchanges.LOGGER.info("[LocatorDebug][Server] locate SUCCESS: console={} target={} pos={} token={}",
                                        console.m_58899_(), structure, pair.getFirst(), tokenSnapshot);
                                lastFound = pair.getFirst();
                                Optional<ExplorationPool.VisitInfo> infoOpt = ExplorationPool.get(level,
                                        structure, lastFound);
                                // A located structure with no pool record counts as unexplored.
                                lastFoundWasExplored = infoOpt.map(ExplorationPool.VisitInfo::explored).orElse(false);
                                lastLocateFailed = false;
                                lastResultIndex = resultIndexSnapshot;
                                awaitingResult = false;
                                level.m_5594_(null, console.m_58899_(), BioSounds.TERMINAL_SUCCESS.get(),
                                        SoundSource.BLOCKS, 0.9f, 1.0f);
                                console.m_6596_();
                            } else {
                                Biohazardchanges.LOGGER.info("[LocatorDebug][Server] locate FAIL: console={} target={} radius={} token={}",
                                        console.m_58899_(), structure, radius, tokenSnapshot);
                                // lastFound stays null because requestSearch cleared it;
                                // lastLocateFailed also stops the idle decay.
                                lastLocateFailed = true;
                                lastResultIndex = resultIndexSnapshot;
                                awaitingResult = false;
                                level.m_5594_(null, console.m_58899_(), BioSounds.TERMINAL_FAIL.get(),
                                        SoundSource.BLOCKS, 0.9f, 1.0f);
                                console.m_6596_();
                            }
                        }));
            }
        }
    }

    @Override
    public int getFieldCount() {
        return 13;
    }

    @Override
    public int getField(int index) {
        // With no result, each axis is encoded as Integer.MIN_VALUE.
        int x = lastFound != null ? lastFound.m_123341_() : Integer.MIN_VALUE;
        int y = lastFound != null ? lastFound.m_123342_() : Integer.MIN_VALUE;
        int z = lastFound != null ? lastFound.m_123343_() : Integer.MIN_VALUE;
        return switch (index) {
            case 0 -> searchProgress;
            // Each coordinate is split into low and high 16-bit halves; low | (high << 16)
            // restores it. For example, x = -5 (0xFFFFFFFB) gives 0xFFFB and 0xFFFF.
            case 1 -> (x & 0xFFFF);
            case 2 -> ((x >>> 16) & 0xFFFF);
            case 3 -> (y & 0xFFFF);
            case 4 -> ((y >>> 16) & 0xFFFF);
            case 5 -> (z & 0xFFFF);
            case 6 -> ((z >>> 16) & 0xFFFF);
            case 7 -> isSearching() ? 1 : 0;
            case 8 -> lastFoundWasExplored ? 1 : 0;
            case 9 -> unexploredPreference ? 1 : 0;
            case 10 -> lastLocateFailed ? 1 : 0;
            case 11 -> selectedIndex;
            case 12 -> lastResultIndex;
            default -> 0;
        };
    }

    @Override
    public void setField(int index, int value) {
        // Indices 1-7 and 12 fall through with no effect, so lastFound, isSearching and
        // lastResultIndex cannot be set this way.
        switch (index) {
            case 0 -> searchProgress = value;
            // 1-6 are derived
            case 8 -> lastFoundWasExplored = value != 0;
            case 9 -> unexploredPreference = value != 0;
            case 10 -> lastLocateFailed = value != 0;
            case 11 -> selectedIndex = value;
            // 7 and 12 are read-only
        }
    }

    @Override
    public void save(CompoundTag tag) {
        // awaitingResult, searchToken and pendingSelectedIndex are not saved, so a search awaiting
        // its locate reloads as neither pending nor awaiting.
        tag.m_128405_("SearchProgress", searchProgress);
        if (pendingStructure != null) tag.m_128359_("PendingStructure", pendingStructure.toString());
        tag.m_128405_("PendingRadius", pendingRadius);
        tag.m_128379_("PendingUnexplored", pendingFindUnexplored);
        tag.m_128379_("AllowDisabledTarget", allowGloballyDisabledTarget);
        if (lastFound != null) tag.m_128356_("LastFound", lastFound.m_121878_());
        tag.m_128405_("SelectedIndex", selectedIndex);
        tag.m_128405_("LastResultIndex", lastResultIndex);
        tag.m_128405_("StartupPaid", startupPaid);
        tag.m_128379_("FoundExplored", lastFoundWasExplored);
        tag.m_128379_("UnexploredPref", unexploredPreference);
        tag.m_128379_("LocateFailed", lastLocateFailed);
    }

    @Override
    public void load(CompoundTag tag) {
        searchProgress = tag.m_128451_("SearchProgress");
        // PendingStructure and LastFound are assigned only when their keys exist, so loading into
        // a module that already holds values keeps the earlier ones.
        if (tag.m_128441_("PendingStructure")) pendingStructure = ResourceLocation.parse(tag.m_128461_("PendingStructure"));
        pendingRadius = tag.m_128451_("PendingRadius");
        pendingFindUnexplored = tag.m_128471_("PendingUnexplored");
        allowGloballyDisabledTarget = tag.m_128471_("AllowDisabledTarget");
        if (tag.m_128441_("LastFound"))
            lastFound = BlockPos.m_122022_(tag.m_128454_("LastFound"));
        selectedIndex = tag.m_128451_("SelectedIndex");
        // Checked for presence so that a tag without the key loads -1, meaning no result, rather
        // than the getter's fallback.
        lastResultIndex = tag.m_128441_("LastResultIndex") ? tag.m_128451_("LastResultIndex") : -1;
        startupPaid = tag.m_128451_("StartupPaid");
        lastFoundWasExplored = tag.m_128471_("FoundExplored");
        unexploredPreference = tag.m_128471_("UnexploredPref");
        lastLocateFailed = tag.m_128471_("LocateFailed");
    }

    // -------- public API --------

    public boolean isSearching() {
        return pendingStructure != null || awaitingResult;
    }

    public void requestSearch(ResourceLocation structureTag, int radius, boolean findUnexplored) {
        // This overload never allows globally disabled targets.
        requestSearch(structureTag, radius, findUnexplored, false);
    }

    public void requestSearch(ResourceLocation structureTag, int radius, boolean findUnexplored, boolean allowGloballyDisabledTarget) {
        // The token moves before validation, so even a rejected request invalidates any earlier
        // in-flight locate.
        searchToken++;
        awaitingResult = false;
        pendingStructure = structureTag;
        pendingSelectedIndex = selectedIndex;
        LocatorTarget t = LocatorTargetRegistry.get(structureTag);
        this.allowGloballyDisabledTarget = allowGloballyDisabledTarget;
        // On rejection only pendingStructure is cleared; progress, lastFound and the other result
        // fields keep their values.
        if (t == null || (!t.isEnabled() && !this.allowGloballyDisabledTarget)) {
            Biohazardchanges.LOGGER.info("[LocatorDebug][Server] requestSearch rejected (target missing/disabled): target={} exists={} enabled={}",
                    structureTag, t != null, t != null && t.isEnabled());
            pendingStructure = null;
            console.m_6596_();
            return; // reject if globally disabled or missing
        }
        // A radius of 0 or below falls back to the target's default; for example, -1 becomes
        // getDefaultRadius().
        if (radius <= 0) radius = t.getDefaultRadius();
        this.pendingRadius = radius;
        this.searchProgress = 0;
        this.startupPaid = 0;
        this.lastFound = null;  // clear previous result
        this.lastResultIndex = -1;
        this.pendingFindUnexplored = findUnexplored;
        this.unexploredPreference = findUnexplored;
        this.lastLocateFailed = false;
        Biohazardchanges.LOGGER.info("[LocatorDebug][Server] requestSearch accepted: console={} target={} radius={} unexplored={} token={}",
                console.m_58899_(), structureTag, pendingRadius, findUnexplored, searchToken);
        console.m_6596_();
    }

    public void cancelSearch() {
        // bump token to invalidate in-flight callbacks
        searchToken++;
        // lastFound and lastResultIndex survive a cancel; only the in-progress state and the
        // failure flag are reset.
        awaitingResult = false;
        this.pendingStructure = null;
        this.pendingRadius = 0;
        this.pendingSelectedIndex = -1;
        this.searchProgress = 0;
        this.startupPaid = 0;
        this.lastLocateFailed = false;
        this.allowGloballyDisabledTarget = false;
        Biohazardchanges.LOGGER.info("[LocatorDebug][Server] cancelSearch: console={} token={}", console.m_58899_(), searchToken);
        console.m_6596_();
    }

    public void setSelectedIndex(int idx) {
        // Negative values clamp to 0; no upper bound is applied here.
        this.selectedIndex = Math.max(0, idx);
        console.m_6596_();
    }

    public void setUnexploredPreference(boolean pref) {
        this.unexploredPreference = pref;
        console.m_6596_();
    }
}
