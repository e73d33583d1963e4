/*
 * Draws the console's container screen, with three tabs (Locate, Targeting, Signals), and sends
 * the player's Locate actions to the server as packets. m_7856_ sends a link refresh, resets the
 * local flags and builds the buttons, and m_88315_ redraws everything each frame from the menu's
 * getters. Only the menu's selected index is written directly from this class; search and
 * preference changes go out as packets and show up only once the menu's values change. The
 * candidates list is three positions generated around the found position, and m_6050_ rebuilds
 * that same list to scroll it.
 */
package com.bridatro.biohazardchanges.client.screen;

import com.bridatro.biohazardchanges.Config;
import com.bridatro.biohazardchanges.common.locate.StructureEnergyRegistry;
import com.bridatro.biohazardchanges.common.menu.ConsoleMenu;
import com.bridatro.biohazardchanges.common.network.C2SConsoleRefreshLinkPacket;
import com.bridatro.biohazardchanges.common.network.C2SConsoleSearchPacket;
import com.bridatro.biohazardchanges.common.network.C2SConsoleSetPreferencePacket;
import com.bridatro.biohazardchanges.common.network.NetworkHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class ConsoleScreen extends AbstractContainerScreen<ConsoleMenu> {
    private Button prevButton;
    private Button nextButton;
    private Button searchButton;
    private Button prefToggleButton;
    private Button refreshButton;
    private Button tabLocateButton;
    private Button tabTargetButton;
    private Button tabSignalsButton;
    /**
     * Set when a search start/cancel packet is sent and cleared once isSearching() changes, so
     * repeated clicks can't send a second toggle before the first is reflected.
     */
    private boolean toggleInFlight;
    /**
     * The isSearching() value seen on the previous frame; m_88315_ compares against it to spot the
     * change that clears toggleInFlight.
     */
    private boolean lastSearching;
    private enum Tab { LOCATE, TARGETING, SIGNALS }
    private Tab selectedTab = Tab.LOCATE;
    /**
     * First visible row of the candidates list; m_88315_ clamps it to the current maximum and
     * m_6050_ moves it one row per wheel event.
     */
    private int candidatesScroll;

    /**
     * Builds three positions at growing distance bands around center; the Random is seeded from
     * the XOR of the m_121878_ longs of both positions, so the same found position and console
     * position always yield the same three points.
     */
    private static BlockPos[] generateDecoyPositions(BlockPos center, BlockPos seedPos) {
        long seed = center.m_121878_() ^ seedPos.m_121878_();
        Random rand = new Random(seed);
        BlockPos[] out = new BlockPos[3];
        out[0] = radial(center, rand, 32, 96);      // near
        out[1] = radial(center, rand, 128, 192);    // semi-near
        out[2] = radial(center, rand, 256, 384);    // far
        return out;
    }

    /**
     * Picks a uniformly random angle and a distance in min..max inclusive, e.g. min 32, max 96
     * gives nextInt(65), so 32 to 96; at angle 0 dx equals the distance and dz is 0. The y offset
     * is always 0.
     */
    private static BlockPos radial(BlockPos center, Random rand, int min, int max) {
        double angle = rand.nextDouble() * Math.PI * 2.0;
        int dist = min + rand.nextInt(Math.max(1, max - min + 1));
        int dx = (int) Math.round(Math.cos(angle) * dist);
        int dz = (int) Math.round(Math.sin(angle) * dist);
        return center.m_7918_(dx, 0, dz);
    }

    // Resolve a whitelisted structure by index from config; defaults to mineshaft
    public static ResourceLocation getWhitelistedStructureId(int index) {
        // An out-of-range index is clamped rather than wrapped, e.g. index 7 with three entries
        // picks entry 2 and index -1 picks entry 0; a null or empty list, or an entry for which
        // m_135820_ returns null, falls back to minecraft:mineshaft.
        List<? extends String> list = Config.LOCATOR_WHITELIST.get();
        if (list == null || list.isEmpty()) {
            return ResourceLocation.parse("minecraft:mineshaft");
        }
        int i = Math.max(0, Math.min(index, list.size() - 1));
        String str = list.get(i);
        ResourceLocation id = ResourceLocation.m_135820_(str);
        if (id == null) {
            id = ResourceLocation.parse("minecraft:mineshaft");
        }
        return id;
    }

    /**
     * Returns y advanced by m_239133_ of the text at maxWidth, so callers can chain lines one
     * under another; a null text draws nothing and returns y unchanged.
     */
    private int drawWrapped(GuiGraphics gfx, Component text, int x, int y, int maxWidth, int color) {
        if (text == null) return y;
        gfx.m_280554_(this.f_96547_, text, x, y, maxWidth, color);
        return y + this.f_96547_.m_239133_(text, maxWidth);
    }

    /**
     * The width 360 and height 240 set here drive every layout offset below, e.g. the right panels
     * start at left + 212.
     */
    public ConsoleScreen(ConsoleMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.f_97726_ = 360;
        this.f_97727_ = 240;
    }

    /**
     * Can run again for the same screen, which resets toggleInFlight and the scroll position and
     * recreates all the buttons.
     */
    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Asks the server to recheck the link as soon as the screen opens, before the player
        // touches anything.
        NetworkHandler.INSTANCE.sendToServer(new C2SConsoleRefreshLinkPacket(this.f_97732_.getConsolePos()));
        this.toggleInFlight = false;
        // Seeding lastSearching with the current state keeps the first frame from treating an
        // already-running search as a fresh change.
        this.lastSearching = this.f_97732_.isSearching();
        this.candidatesScroll = 0;

        // Tabs for upcoming modules
        this.tabLocateButton = this.m_142416_(Button.m_253074_(Component.m_237113_("Locate"), b -> {
            // Each tab button sets the tab and then reapplies the Locate controls' f_93624_ flags,
            // since those five buttons belong only to the Locate tab.
            selectedTab = Tab.LOCATE;
            updateLocateControlsVisibility();
        }).m_252987_(this.f_97735_ + 12, this.f_97736_ + 12, 60, 20).m_253136_());
        this.tabTargetButton = this.m_142416_(Button.m_253074_(Component.m_237113_("Targeting"), b -> {
            selectedTab = Tab.TARGETING;
            updateLocateControlsVisibility();
        }).m_252987_(this.f_97735_ + 76, this.f_97736_ + 12, 80, 20).m_253136_());
        this.tabSignalsButton = this.m_142416_(Button.m_253074_(Component.m_237113_("Signals"), b -> {
            selectedTab = Tab.SIGNALS;
            updateLocateControlsVisibility();
        }).m_252987_(this.f_97735_ + 162, this.f_97736_ + 12, 64, 20).m_253136_());

        // Prev/Next selection
        this.prevButton = this.m_142416_(Button.m_253074_(Component.m_237113_("Prev"), b -> {
            // An empty or missing whitelist counts as size 1, so the index always stays 0.
            List<? extends String> list = Config.LOCATOR_WHITELIST.get();
            int size = list == null || list.isEmpty() ? 1 : list.size();
            int idx = this.f_97732_.getSelectedIndex();
            // Adding size before the modulo keeps the result non-negative, e.g. index 0 with five
            // entries wraps to (0 - 1 + 5) % 5 = 4.
            int newIndex = (idx - 1 + size) % size;
            this.f_97732_.setSelectedIndex(newIndex);
        }).m_252987_(this.f_97735_ + 12, this.f_97736_ + 40, 44, 20).m_257505_(Tooltip.m_257550_(Component.m_237113_("Previous target"))).m_253136_());

        this.nextButton = this.m_142416_(Button.m_253074_(Component.m_237113_("Next"), b -> {
            List<? extends String> list = Config.LOCATOR_WHITELIST.get();
            int size = list == null || list.isEmpty() ? 1 : list.size();
            int idx = this.f_97732_.getSelectedIndex();
            // Wraps forward, e.g. index 4 with five entries gives 0.
            int newIndex = (idx + 1) % size;
            this.f_97732_.setSelectedIndex(newIndex);
        }).m_252987_(this.f_97735_ + 60, this.f_97736_ + 40, 44, 20).m_257505_(Tooltip.m_257550_(Component.m_237113_("Next target"))).m_253136_());

        // Start/Cancel button for selected target
        this.searchButton = this.m_142416_(Button.m_253074_(Component.m_237115_("gui.biohazardchanges.console.search"), b -> {
            // The structure id and its EnergySpec radius are resolved on the client from the same
            // clamped index that is also sent, along with the current unexplored preference.
            ResourceLocation structId = getWhitelistedStructureId(this.f_97732_.getSelectedIndex());
            StructureEnergyRegistry.EnergySpec spec = StructureEnergyRegistry.get(structId);
            C2SConsoleSearchPacket pkt = new C2SConsoleSearchPacket(
                this.f_97732_.getConsolePos(),
                structId,
                spec.defaultRadius(),
                this.f_97732_.getSelectedIndex(),
                this.f_97732_.getUnexploredPreference()
            );
            NetworkHandler.INSTANCE.sendToServer(pkt);
            // Blocks the button until the server's isSearching() flips; if it never flips, the
            // flag stays set until m_7856_ runs again.
            this.toggleInFlight = true;
        }).m_252987_(this.f_97735_ + 108, this.f_97736_ + 40, 72, 20)
          .m_257505_(Tooltip.m_257550_(Component.m_237113_("Start or cancel a search")))
          .m_253136_());

        // Preference toggle
        this.prefToggleButton = this.m_142416_(Button.m_253074_(Component.m_237113_("Pref"), b -> {
            // Sends the negation of the menu's current preference and changes nothing locally; the
            // button label follows only after the menu reports the new value.
            boolean newPref = !this.f_97732_.getUnexploredPreference();
            NetworkHandler.INSTANCE.sendToServer(new C2SConsoleSetPreferencePacket(this.f_97732_.getConsolePos(), newPref));
        }).m_252987_(this.f_97735_ + 184, this.f_97736_ + 40, 72, 20).m_257505_(Tooltip.m_257550_(Component.m_237113_("Toggle unexplored vs explored"))).m_253136_());

        // Refresh link
        this.refreshButton = this.m_142416_(Button.m_253074_(Component.m_237115_("gui.biohazardchanges.console.refresh"), b -> {
            // Sends the same refresh packet that m_7856_ sends on open.
            NetworkHandler.INSTANCE.sendToServer(new C2SConsoleRefreshLinkPacket(this.f_97732_.getConsolePos()));
        }).m_252987_(this.f_97735_ + 12, this.f_97736_ + 66, 80, 20).m_257505_(Tooltip.m_257550_(Component.m_237113_("Refresh link state"))).m_253136_());

        // Initial visibility based on tab
        updateLocateControlsVisibility();
    }

    @Override
    protected void m_7286_(GuiGraphics gfx, float partialTick, int mouseX, int mouseY) {
        // The frame extends 6 pixels past the panel on every side, and the header band spans the
        // top 28 pixels with the band below it reaching y + 46.
        int x = this.f_97735_, y = this.f_97736_, w = this.f_97726_, h = this.f_97727_;
        // Outer faint glow frame
        gfx.m_280024_(x - 6, y - 6, x + w + 6, y + h + 6, 0xA0101010, 0x80101010);
        // Inner panel (subtle transparent)
        gfx.m_280509_(x, y, x + w, y + h, 0xBF0E0E0E);
        // Header strip gradient
        gfx.m_280024_(x, y, x + w, y + 28, 0xFF1E2328, 0xFF161A1E);
        // Band below the header
        gfx.m_280509_(x, y + 28, x + w, y + 46, 0xBF0E0E0E);
    }

    /**
     * Left empty on purpose so the default title isn't drawn twice; m_88315_ draws its own
     * centered title.
     */
    @Override
    protected void m_280003_(GuiGraphics gfx, int mouseX, int mouseY) {
        // Skip default title; we draw a custom header tied to the gradient
    }

    @Override
    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        // Order matters: m_280273_ draws before super.m_88315_ so the panel and widgets end up on
        // top, and the custom text after super ends up over both.
        this.m_280273_(gfx);
        super.m_88315_(gfx, mouseX, mouseY, partialTick);

        // Disable search button whenever antenna is off or there is no console power
        boolean antennaPowered = this.f_97732_.isAntennaPowered();
        boolean consolePowered = this.f_97732_.getEnergy() > 0;
        boolean searching = this.f_97732_.isSearching();
        // Clear pending flag as soon as the server reflects state change
        if (searching != this.lastSearching) {
            // A changed searching state means the server has answered, so the search button can be
            // used again.
            this.toggleInFlight = false;
            this.lastSearching = searching;
        }
        if (this.searchButton != null) {
            this.searchButton.m_93666_(Component.m_237115_(searching ? "gui.biohazardchanges.console.cancel" : "gui.biohazardchanges.console.search"));
            // While searching the button cancels and needs no power; otherwise it needs both
            // antenna power and console energy above 0, and in both cases it stays off while a
            // toggle is in flight.
            this.searchButton.f_93623_ = (searching || (antennaPowered && consolePowered)) && !this.toggleInFlight;
        }
        if (this.prefToggleButton != null) {
            this.prefToggleButton.m_93666_(Component.m_237115_(this.f_97732_.getUnexploredPreference() ? "gui.biohazardchanges.console.unexplored" : "gui.biohazardchanges.console.explored"));
            // The preference and the Prev/Next selection are both frozen while a search runs, so
            // the sent index and preference can't change under it.
            this.prefToggleButton.f_93623_ = !searching;
        }
        // Lock target selection while searching
        if (this.prevButton != null) this.prevButton.f_93623_ = !searching;
        if (this.nextButton != null) this.nextButton.f_93623_ = !searching;

        // Title centered in header
        String title = Component.m_237115_("gui.biohazardchanges.console").getString();
        // Centers the title over the full width, e.g. a 60-pixel-wide title lands at left + (360 -
        // 60) / 2 = left + 150.
        int titleX = this.f_97735_ + (this.f_97726_ - this.f_96547_.m_92895_(title)) / 2;
        gfx.m_280056_(this.f_96547_, title, titleX, this.f_97736_ + 3, 0xFFFFFF, false);

        // Panels layout: left module area (tabs), top-right power HUD, bottom-right candidates
        int panelW = 140;
        int panelH = 70;
        // With the 360-wide screen this gives px = left + 212 and py = top + 68; m_6050_ repeats
        // these numbers, so both must change together.
        int px = this.f_97735_ + this.f_97726_ - panelW - 8;
        int py = this.f_97736_ + 68;
        int contentLeft = this.f_97735_ + 12;
        int contentRight = px - 8; // avoid overlapping the power panel
        // The module text area runs from left + 12 to px - 8, which is 192 pixels wide here, never
        // below 40.
        int contentWidth = Math.max(40, contentRight - contentLeft);

        // Top-right power panel
        gfx.m_280509_(px - 1, py - 1, px + panelW + 1, py + panelH + 1, 0xFF2A2F36);
        gfx.m_280509_(px, py, px + panelW, py + panelH, 0xFF111418);
        gfx.m_280056_(this.f_96547_, Component.m_237115_("gui.biohazardchanges.console.power").getString(), px + 6, py + 4, 0xCCCCCC, false);

        // Antenna energy bar (top)
        gfx.m_280056_(this.f_96547_, Component.m_237115_("gui.biohazardchanges.console.antenna").getString(), px + 6, py + 14, 0xAAAAAA, false);
        int abx = px + 6;
        int aby = py + 26;
        int abw = panelW - 12;
        int abh = 6;
        gfx.m_280509_(abx - 1, aby - 1, abx + abw + 1, aby + abh + 1, 0xFF2A2F36);
        gfx.m_280509_(abx, aby, abx + abw, aby + abh, 0xFF0A0D10);
        // Clamping max to at least 1 avoids dividing by zero, and clamping current into 0..max
        // keeps the fill inside the bar; e.g. 250 of 1000 on the 128-wide bar fills 32 pixels and
        // reads 25%.
        int maxA = Math.max(1, this.f_97732_.getAntennaMaxEnergy());
        int curA = Math.max(0, Math.min(this.f_97732_.getAntennaEnergy(), maxA));
        // The fill always reflects stored energy, but its color depends on antennaPowered, so a
        // charged but unpowered antenna shows a grey bar.
        int fillA = (int) Math.round((curA / (double) maxA) * abw);
        gfx.m_280509_(abx, aby, abx + fillA, aby + abh, antennaPowered ? 0xFF2E8B57 : 0xFF444444);
        // Antenna percentage label, right-aligned over bar
        int pctA = (int) Math.round((curA / (double) maxA) * 100.0);
        String ae = pctA + "%";
        int aeX = abx + abw - this.f_96547_.m_92895_(ae);
        gfx.m_280056_(this.f_96547_, ae, aeX, aby - 9, 0x88CCCC, false);

        // Console FE bar (middle)
        gfx.m_280056_(this.f_96547_, Component.m_237115_("gui.biohazardchanges.console.console").getString(), px + 6, py + 38, 0xAAAAAA, false);
        int cbx = px + 6;
        int cby = py + 50;
        int cbw = panelW - 12;
        int cbh = 6;
        gfx.m_280509_(cbx - 1, cby - 1, cbx + cbw + 1, cby + cbh + 1, 0xFF2A2F36);
        gfx.m_280509_(cbx, cby, cbx + cbw, cby + cbh, 0xFF0A0D10);
        // Same clamping as the antenna bar, applied to the console's own energy, with a fixed fill
        // color.
        int maxE = Math.max(1, this.f_97732_.getMaxEnergy());
        int curE = Math.max(0, Math.min(this.f_97732_.getEnergy(), maxE));
        int fill = (int) Math.round((curE / (double) maxE) * cbw);
        gfx.m_280509_(cbx, cby, cbx + fill, cby + cbh, 0xFF2E8B57);
        // Console percentage label, right-aligned over bar
        int pctE = (int) Math.round((curE / (double) maxE) * 100.0);
        String ce = pctE + "%";
        int ceX = cbx + cbw - this.f_96547_.m_92895_(ce);
        gfx.m_280056_(this.f_96547_, ce, ceX, cby - 9, 0x88CCCC, false);

        // Bottom-right candidates panel
        int cpx = px;
        int cpy = py + panelH + 6;
        int cpw = panelW;
        // The candidates panel fills the space under the power panel down to 8 pixels above the
        // bottom edge: cpy = top + 144, cph = 88 here.
        int cph = (this.f_97736_ + this.f_97727_) - cpy - 8;
        // Only render candidates panel for Locate tab
        if (selectedTab == Tab.LOCATE && cph > 28) {
            // The panel and its header are skipped when it would be 28 pixels tall or less, and
            // the results below use the same test.
            gfx.m_280509_(cpx - 1, cpy - 1, cpx + cpw + 1, cpy + cph + 1, 0xFF2A2F36);
            gfx.m_280509_(cpx, cpy, cpx + cpw, cpy + cph, 0xFF111418);
            gfx.m_280056_(this.f_96547_, Component.m_237115_("gui.biohazardchanges.console.candidates").getString(), cpx + 6, cpy + 4, 0xCCCCCC, false);
        }

        // Progress row (progress is server 0..200)
        if (selectedTab == Tab.LOCATE) {
            // Progress is clamped to 0..200 before scaling, e.g. 150 shows 75%, and values outside
            // that range show 0% or 100%.
            int percentProgress = (int) Math.round((Math.max(0, Math.min(200, this.f_97732_.getProgress())) / 200.0) * 100.0);
            gfx.m_280056_(this.f_96547_, Component.m_237110_("gui.biohazardchanges.console.progress", percentProgress + "%").getString(), this.f_97735_ + 12, this.f_97736_ + 98, 0xFFFFFF, false);
            int barX = this.f_97735_ + 12;
            int barY = this.f_97736_ + 112;
            // rightMargin is the distance from px - 4 to the right edge, 152 here, so barW = 360 -
            // 20 - 152 = 188 and the bar ends 4 pixels before the power panel.
            int rightMargin = (this.f_97735_ + this.f_97726_) - (px - 4); // keep a margin before right panel
            int barW = this.f_97726_ - 20 - rightMargin;
            int barH = 8;
            gfx.m_280509_(barX - 1, barY - 1, barX + barW + 1, barY + barH + 1, 0xFF2A2F36);
            gfx.m_280509_(barX, barY, barX + barW, barY + barH, 0xFF111418);
            int pct = Math.max(0, Math.min(200, this.f_97732_.getProgress()));
            int fillW = (int) Math.round((pct / 200.0) * barW);
            int fillColor = 0xFF2E8B57;
            gfx.m_280509_(barX, barY, barX + fillW, barY + barH, fillColor);

            // Missing console power is reported first; the target, start cost and rate lines
            // appear only when the console has energy and the antenna is powered.
            if (!consolePowered) {
                gfx.m_280056_(this.f_96547_, Component.m_237115_("gui.biohazardchanges.console.no_console_power").getString(), this.f_97735_ + 12, this.f_97736_ + 128, 0xFF4444, false);
            } else if (antennaPowered) {
                // Selection info
                ResourceLocation id = getWhitelistedStructureId(this.f_97732_.getSelectedIndex());
                StructureEnergyRegistry.EnergySpec spec = StructureEnergyRegistry.get(id);
                gfx.m_280056_(this.f_96547_, Component.m_237110_("gui.biohazardchanges.console.target", id.toString()).getString(), this.f_97735_ + 12, this.f_97736_ + 140, 0xFFFFFF, false);
                gfx.m_280056_(this.f_96547_, Component.m_237110_("gui.biohazardchanges.console.start_cost", String.valueOf(spec.startCost())).getString(), this.f_97735_ + 12, this.f_97736_ + 154, 0xFFA500, false);
                // Total rate: structure sustain cost plus a fixed 10
                int totalRate = spec.sustainCostPerTick() + 10;
                // e.g. a structure sustain cost of 5 per tick shows a total of 15.
                gfx.m_280056_(this.f_96547_, Component.m_237110_("gui.biohazardchanges.console.rate_total", String.valueOf(totalRate)).getString(), this.f_97735_ + 12, this.f_97736_ + 168, 0xFFA500, false);
            } else {
                gfx.m_280056_(this.f_96547_, Component.m_237115_("gui.biohazardchanges.console.no_antenna_power").getString(), this.f_97735_ + 12, this.f_97736_ + 128, 0xFF4444, false);
            }

            // Results in the candidates panel
            int fx = this.f_97732_.getFoundX();
            // Integer.MIN_VALUE in the found X marks that there is no result yet; fy and fz are
            // only read into a position when fx differs from it.
            int fy = this.f_97732_.getFoundY();
            int fz = this.f_97732_.getFoundZ();
            if (cph > 28) {
                int innerX = cpx + 6;
                int innerY = cpy + 18; // below header
                int innerH = cph - 24;
                // A found result shows its explored/unexplored status and the generated list;
                // without one, the panel shows locating, error or nothing, in that priority.
                if (fx != Integer.MIN_VALUE) {
                    BlockPos found = new BlockPos(fx, fy, fz);
                    boolean explored = this.f_97732_.wasLastFoundExplored();
                    int statusColor = explored ? 0xFF5555 : 0x55FF55;
                    String status = Component.m_237115_(explored ? "gui.biohazardchanges.console.status_explored" : "gui.biohazardchanges.console.status_unexplored").getString();
                    gfx.m_280056_(this.f_96547_, status, innerX, innerY, statusColor, false);
                    innerY += 12;

                    // Deterministic, shuffled list of decoy candidates
                    BlockPos[] decoys = generateDecoyPositions(found, this.f_97732_.getConsolePos());
                    // The list holds only the three positions generated around found, not found
                    // itself, and is shuffled with a seed derived from the same two positions
                    // times 31, so its order is the same every frame and in m_6050_.
                    java.util.List<BlockPos> list = new java.util.ArrayList<>(java.util.List.of(decoys));
                    java.util.Collections.shuffle(list, new java.util.Random((found.m_121878_() ^ this.f_97732_.getConsolePos().m_121878_()) * 31L));

                    int itemHeight = 12;
                    // Rows are 12 pixels tall, so the 64-pixel inner height here fits 5 rows;
                    // maxScroll is how many rows cannot fit.
                    int visible = Math.max(0, innerH / itemHeight);
                    int total = list.size();
                    int maxScroll = Math.max(0, total - visible);
                    // Clamping here corrects a scroll value left over from a longer list or a
                    // resize before any row is drawn.
                    if (candidatesScroll > maxScroll) candidatesScroll = maxScroll;
                    int start = Math.max(0, Math.min(candidatesScroll, maxScroll));
                    // Draws at most visible rows starting at start, stopping early at the end of
                    // the list.
                    for (int i = 0; i < visible && (start + i) < total; i++) {
                        BlockPos p = list.get(start + i);
                        int ly = innerY + i * itemHeight;
                        gfx.m_280056_(this.f_96547_, "- " + p.m_123341_() + "," + p.m_123342_() + "," + p.m_123343_(), innerX, ly, 0xCCCCCC, false);
                    }

                    // Scrollbar
                    if (maxScroll > 0) {
                        int sbW = 4;
                        int sbX = cpx + cpw - 2 - sbW;
                        int sbY = innerY;
                        int sbH = visible * itemHeight;
                        gfx.m_280509_(sbX, sbY, sbX + sbW, sbY + sbH, 0xFF2A2F36);
                        // The knob height is the visible fraction of the track, but at least 8
                        // pixels, and its top moves from the top to the bottom of the track as
                        // start goes from 0 to maxScroll.
                        int knobH = Math.max(8, (int) Math.round(sbH * (visible / (double) total)));
                        int knobY = sbY + (int) Math.round((sbH - knobH) * (start / (double) maxScroll));
                        gfx.m_280509_(sbX + 1, knobY, sbX + sbW - 1, knobY + knobH, 0xFF888888);
                    }
                } else {
                    if (this.f_97732_.isSearching()) {
                        // The dot count cycles 0, 1, 2, 3 every 400 ms, e.g. at 1000 ms it is 2
                        // and the label ends with "..".
                        int dots = (int) ((System.currentTimeMillis() / 400) % 4);
                        String base = Component.m_237115_("gui.biohazardchanges.console.locating").getString();
                        String anim = base + "".repeat(0);
                        anim = base + "...".substring(0, dots);
                        gfx.m_280056_(this.f_96547_, anim, innerX, innerY, 0x88CCCC, false);
                    } else if (this.f_97732_.wasLocateFailed()) {
                        gfx.m_280056_(this.f_96547_, Component.m_237115_("gui.biohazardchanges.console.error").getString(), innerX, innerY, 0xFF6666, false);
                    } else {
                        gfx.m_280056_(this.f_96547_, Component.m_237115_("gui.biohazardchanges.console.nothing").getString(), innerX, innerY, 0x888888, false);
                    }
                }
            }
        } else if (selectedTab == Tab.TARGETING) {
            // Each drawWrapped call returns the next free y, and a 6-pixel gap is added before the
            // following line.
            int ty = this.f_97736_ + 110;
            ty = drawWrapped(gfx, Component.m_237113_("Targeting module (coming soon)"), contentLeft, ty, contentWidth, 0xCCCCCC);
            ty = drawWrapped(gfx, Component.m_237113_("- Input coordinates for devices like deathray"), contentLeft, ty + 6, contentWidth, 0x888888);
            drawWrapped(gfx, Component.m_237113_("- Validate range/LOS and power requirements"), contentLeft, ty + 6, contentWidth, 0x888888);
        } else if (selectedTab == Tab.SIGNALS) {
            int sy = this.f_97736_ + 110;
            sy = drawWrapped(gfx, Component.m_237113_("Signals module (coming soon)"), contentLeft, sy, contentWidth, 0xCCCCCC);
            sy = drawWrapped(gfx, Component.m_237113_("- Send beacons or summon bosses via configured signals"), contentLeft, sy + 6, contentWidth, 0x888888);
            drawWrapped(gfx, Component.m_237113_("- Permission checks and cooldowns will apply"), contentLeft, sy + 6, contentWidth, 0x888888);
        }
    }

    /**
     * Takes the wheel event only when a result exists, the pointer is inside the candidates panel
     * and the list can scroll; otherwise it falls through to the default handling.
     */
    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Scroll results list when hovering bottom-right candidates panel
        int panelW = 140;
        int panelH = 70;
        int px = this.f_97735_ + this.f_97726_ - panelW - 8;
        int py = this.f_97736_ + 68;
        int cpx = px;
        int cpy = py + panelH + 8;
        int cpw = panelW;
        int cph = (this.f_97736_ + this.f_97727_) - cpy - 8;
        int fx = this.f_97732_.getFoundX();
        int fy = this.f_97732_.getFoundY();
        int fz = this.f_97732_.getFoundZ();
        // The panel bounds here use 8 for the gap below the power panel and subtract another 12
        // from the inner height, so its visible row count comes from that smaller area.
        if (cph > 28 && fx != Integer.MIN_VALUE && mouseX >= cpx && mouseX <= cpx + cpw && mouseY >= cpy && mouseY <= cpy + cph) {
            BlockPos found = new BlockPos(fx, fy, fz);
            BlockPos[] decoys = generateDecoyPositions(found, this.f_97732_.getConsolePos());
            java.util.List<BlockPos> list = new java.util.ArrayList<>(java.util.List.of(decoys));
            java.util.Collections.shuffle(list, new java.util.Random((found.m_121878_() ^ this.f_97732_.getConsolePos().m_121878_()) * 31L));
            int itemHeight = 12;
            // Rebuilds the same seeded list as m_88315_ only to get its size; at least one row is
            // treated as visible.
            int innerH = (cph - 24) - 12;
            int visible = Math.max(1, innerH / itemHeight);
            int total = list.size();
            int maxScroll = Math.max(0, total - visible);
            if (maxScroll > 0) {
                // A positive delta moves up one row and any other value moves down one, and the
                // result is clamped to 0..maxScroll.
                int step = delta > 0 ? -1 : 1;
                candidatesScroll = Math.max(0, Math.min(candidatesScroll + step, maxScroll));
                return true;
            }
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    /**
     * Sets f_93624_ on the five Locate controls to whether Locate is the selected tab; the null
     * checks cover buttons that haven't been built yet.
     */
    private void updateLocateControlsVisibility() {
        boolean locate = selectedTab == Tab.LOCATE;
        if (this.prevButton != null) this.prevButton.f_93624_ = locate;
        if (this.nextButton != null) this.nextButton.f_93624_ = locate;
        if (this.searchButton != null) this.searchButton.f_93624_ = locate;
        if (this.prefToggleButton != null) this.prefToggleButton.f_93624_ = locate;
        if (this.refreshButton != null) this.refreshButton.f_93624_ = locate;
    }
}
