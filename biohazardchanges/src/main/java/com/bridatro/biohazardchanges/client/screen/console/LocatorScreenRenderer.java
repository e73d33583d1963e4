/*
 * Draws and drives the locator part of the console screen: a scrollable list of enabled locator
 * targets on the left and, on the right, search and preference buttons, the chosen target's
 * details, a progress bar and a list of candidate positions. render reads the menu state each
 * frame, updates the looping locate sound and lays everything out; the rectangles and candidate
 * lines it stores are what mouseScrolled and mouseClicked later hit-test against. So init must run
 * before render, and clicks and scrolls act on the layout from the last rendered frame. Clicks
 * send packets to the server instead of changing menu state here.
 */
package com.bridatro.biohazardchanges.client.screen.console;

import com.bridatro.biohazardchanges.Biohazardchanges;
import com.bridatro.biohazardchanges.client.screen.ConsoleScreen;
import com.bridatro.biohazardchanges.client.sound.TerminalConsoleSoundManager;
import com.bridatro.biohazardchanges.common.locate.LocatorTarget;
import com.bridatro.biohazardchanges.common.locate.LocatorTargetRegistry;
import com.bridatro.biohazardchanges.common.menu.ConsoleMenu;
import com.bridatro.biohazardchanges.common.network.C2SConsoleSearchPacket;
import com.bridatro.biohazardchanges.common.network.C2SConsoleSetPreferencePacket;
import com.bridatro.biohazardchanges.common.network.C2SConsoleSetSelectedIndexPacket;
import com.bridatro.biohazardchanges.common.network.NetworkHandler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

/**
 * Handles rendering and interaction for the locator module.
 */
public class LocatorScreenRenderer implements IModuleScreenRenderer {
    
    /**
     * Screen, menu and origin come from init and are used for fonts, image size and all
     * coordinates.
     */
    private ConsoleScreen screen;
    private ConsoleMenu menu;
    private int leftPos;
    private int topPos;
    
    // State tracking
    private boolean toggleInFlight;
    /**
     * Time a search or cancel packet was sent, used by render to clear toggleInFlight if the
     * server never starts a search; 0 means no pending timestamp.
     */
    private long toggleSentAtMs;
    /**
     * Searching state seen in the previous frame, compared each frame to notice a server-side
     * change.
     */
    private boolean lastSearching;
    /**
     * Candidate list scroll measured in whole rows, not pixels.
     */
    private int candidatesScroll;
    /**
     * Pixel scroll of the target list; it may be raised past its limit by mouseScrolled and is
     * clamped on the next render.
     */
    private int listScrollPx;
    /**
     * Local copy of the selected target index; render overwrites it from the menu every frame.
     */
    private int uiSelectedIndex;
    private int descScrollPx;
    /**
     * Full wrapped height of the description in pixels, kept so mouseScrolled can find the scroll
     * limit without rewrapping.
     */
    private int descTotalH;
    
    // UI Layout constants
    private static final int OUTER_PAD = 12;
    /**
     * Horizontal gap between the two panels and between the two buttons.
     */
    private static final int GAP = 8;
    private static final int HEADER_H = 18;
    private static final int BUTTON_H = 16;
    private static final int BUTTON_PAD = 5;
    private static final int LIST_ROW_PAD_Y = 4;
    // Font line height
    private static final int LINE_H = 9;
    
    // UI Components
    private ConsoleUi.Rect listInnerRect;
    /**
     * Hit areas rebuilt on each render; they stay null until the first render and, for descRect,
     * while no description box fits.
     */
    private ConsoleUi.Rect candidatesRect;
    private ConsoleUi.Rect btnSearchRect;
    private ConsoleUi.Rect btnPrefRect;
    private ConsoleUi.Rect descRect;
    
    // Cached data
    private static final int MIN_CANDIDATES_H = 40;
    /**
     * Candidate rows drawn in the last frame with their rectangles, so a click can find the text
     * of the row under the cursor.
     */
    private final List<CandidateLine> candidateLines = new ArrayList<>();
    
    private record CandidateLine(ConsoleUi.Rect rect, String copyText) {}
    
    @Override
    public void init(ConsoleScreen screen, ConsoleMenu menu, int leftPos, int topPos) {
        // Every scroll position and the pending-toggle flag are reset so a reopened screen starts
        // at the top with both buttons usable.
        this.screen = screen;
        this.menu = menu;
        this.leftPos = leftPos;
        this.topPos = topPos;
        
        // Reset state
        this.candidatesScroll = 0;
        this.listScrollPx = 0;
        this.descScrollPx = 0;
        this.descTotalH = 0;
        this.descRect = null;
        this.toggleInFlight = false;
        this.toggleSentAtMs = 0L;
        this.lastSearching = menu.isSearching();
        this.uiSelectedIndex = menu.getSelectedIndex();
        
        // If a search is already running when the screen opens, the locate sound is restarted
        // right away instead of waiting for the first frame.
        if (lastSearching) {
            TerminalConsoleSoundManager.ensureLocating(menu.getConsolePos());
        }
    }
    
    @Override
    public void cleanup(ConsoleScreen screen) {
    }
    
    @Override
    public void render(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        boolean antennaPowered = menu.isAntennaPowered();
        boolean consolePowered = menu.getEnergy() > 0;
        // Power, searching, and (just below) the selected index are read fresh from the menu each
        // frame, so the screen always shows what the menu reports.
        boolean searching = menu.isSearching();
        
        // Safety: prevent toggle dead-state
        if (toggleInFlight && !searching) {
            long now = System.currentTimeMillis();
            // A click that sent a packet blocks the search button; if the server has still not
            // started searching 900 ms later, the block is dropped. Example: sent at 10000 ms, at
            // 10950 ms with searching false the flag clears.
            if (toggleSentAtMs > 0L && (now - toggleSentAtMs) > 900L) {
                toggleInFlight = false;
                toggleSentAtMs = 0L;
            }
        }
        
        // Sync UI state
        uiSelectedIndex = menu.getSelectedIndex();
        
        // Reset toggle state when server state changes
        if (searching != lastSearching) {
            // Any flip of the searching state means the server answered the toggle, so the button
            // is unblocked at once.
            toggleInFlight = false;
            lastSearching = searching;
        }
        
        // Update sounds
        updateSounds(searching);
        
        // Render UI
        renderSplitLayout(gfx, mouseX, mouseY, searching, antennaPowered, consolePowered);
    }
    
    /**
     * Called every frame, so the sound follows the menu's searching state with no separate start
     * or stop events.
     */
    private void updateSounds(boolean searching) {
        if (searching) {
            TerminalConsoleSoundManager.ensureLocating(menu.getConsolePos());
        } else {
            TerminalConsoleSoundManager.stopLocating(menu.getConsolePos());
        }
    }
    
    private void renderSplitLayout(GuiGraphics gfx, int mouseX, int mouseY,
                                   boolean searching, boolean antennaPowered, boolean consolePowered) {
        // Content starts 56 px below the top and stays OUTER_PAD inside the other edges; widths
        // are floored at 1 to avoid zero or negative sizes.
        int contentX = leftPos + OUTER_PAD;
        int contentY = topPos + 56;
        int contentH = (topPos + screen.getImageHeight()) - contentY - OUTER_PAD;

        int contentMaxX = leftPos + screen.getImageWidth() - OUTER_PAD;
        int contentW = Math.max(1, contentMaxX - contentX);

        // The list takes 24% of the content width but at least 120 px. Example: contentW 400 gives
        // max(120, 96) = 120 and a detail width of 400 - 120 - 8 = 272; contentW 600 gives 144.
        int listW = Math.max(120, (int) Math.round(contentW * 0.24));
        int detailW = Math.max(1, contentW - listW - GAP);
        int detailX = contentX + listW + GAP;

        drawPanel(gfx, contentX, contentY, listW, contentH, Component.m_237115_("gui.biohazardchanges.console.panel.locations"));
        drawPanel(gfx, detailX, contentY, detailW, contentH, Component.m_237115_("gui.biohazardchanges.console.panel.details"));

        java.util.List<LocatorTarget> enabled = LocatorTargetRegistry.getEnabledTargets();

        // Inner list area is inset 6 px from the panel and below its header; it is stored for
        // later scroll and click hit tests.
        int listInnerX = contentX + 6;
        int listInnerY = contentY + HEADER_H + 6;
        int listInnerW = listW - 12;
        int listInnerH = contentH - HEADER_H - 12;
        listInnerRect = new ConsoleUi.Rect(listInnerX, listInnerY, listInnerW, listInnerH);

        renderTargetList(gfx, enabled, listInnerX, listInnerY, listInnerW, listInnerH, mouseX, mouseY, searching);

        // The target is looked up by the synced index, so it can be null and the details fall back
        // to the no-locations message.
        LocatorTarget target = LocatorTargetRegistry.getByIndex(uiSelectedIndex);

        int dx = detailX + 6;
        int dy = contentY + HEADER_H + 6;
        int dw = detailW - 12;

        // Buttons are drawn before any status check so the search button still shows, greyed out,
        // when power or a link is missing.
        dy += renderDetailButtons(gfx, dx, dy, dw, mouseX, mouseY, searching, antennaPowered, consolePowered, target != null) + 6;

        // Status checks run in a fixed order and the first failing one draws its message and ends
        // the frame: console power, antenna link, blocked antenna, antenna power, then a missing
        // target.
        if (!consolePowered) {
            gfx.m_280056_(screen.getFont(), Component.m_237115_("gui.biohazardchanges.console.no_console_power").getString(), dx, dy, 0xFF4444, false);
            return;
        }

        if (!menu.isLinked()) {
            gfx.m_280056_(screen.getFont(), Component.m_237115_("gui.biohazardchanges.console.no_antenna").getString(), dx, dy, 0xFF4444, false);
            return;
        }
        
        if (menu.isAntennaBlocked()) {
            gfx.m_280554_(screen.getFont(), Component.m_237115_("gui.biohazardchanges.console.antenna_blocked"), dx, dy, dw, 0xFFAA00);
            return;
        }
        
        if (!antennaPowered) {
            gfx.m_280056_(screen.getFont(), Component.m_237115_("gui.biohazardchanges.console.no_antenna_power").getString(), dx, dy, 0xFF4444, false);
            return;
        }

        if (enabled.isEmpty() || target == null) {
            gfx.m_280614_(screen.getFont(), Component.m_237115_("gui.biohazardchanges.console.no_locations"), dx, dy, 0xAAAAAA, false);
            return;
        }

        gfx.m_280614_(screen.getFont(), target.getDisplayName(), dx, dy, 0xFFFFFF, false);
        dy += LINE_H + 2;

        Component sub = target.getSubtitle();
        if (sub != null && !sub.getString().isBlank()) {
            gfx.m_280614_(screen.getFont(), sub.m_6881_().m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC), dx, dy, 0xAAAAAA, false);
            dy += LINE_H + 2;
        }

        int lh = LINE_H;

        // The base duration is divided by 20 and shown with one decimal and an "s". Example: 150
        // becomes "7.5s".
        float seconds = target.getBaseDuration() / 20.0f;
        String timeVal = String.format("%.1fs", seconds);
        Component costC = Component.m_237110_("gui.biohazardchanges.console.cost", String.valueOf(target.getStartCost()));
        Component timeC = Component.m_237110_("gui.biohazardchanges.console.time", timeVal);

        // Space kept for the progress label, bar and margins: 9 + 2 + 8 + 8 = 27 px.
        int progressSectionH = lh + 2 + 8 + 8;
        int detailInnerBottom = contentY + contentH - 6;

        // The description is wrapped to the detail width and its full height is the line count
        // times LINE_H.
        java.util.List<net.minecraft.util.FormattedCharSequence> descLines = screen.getFont().m_92923_(target.getDescription(), Math.max(1, dw));
        descTotalH = descLines.size() * lh;

        int availableH = detailInnerBottom - dy;
        // The description box gets what is left after reserving the progress section,
        // MIN_CANDIDATES_H and 10 px spacing. Example: 150 px available gives 150 - 77 = 73; a
        // 10-line description is 90 px tall, so the box is 73 px and can scroll 17 px.
        int descMaxH = Math.max(0, availableH - (progressSectionH + MIN_CANDIDATES_H + 10));
        int descBoxH = Math.min(descTotalH, descMaxH);

        // When no room is left the box is dropped and its scroll reset, so mouseScrolled ignores
        // the area.
        if (descBoxH > 0 && !descLines.isEmpty()) {
            descRect = new ConsoleUi.Rect(dx, dy, dw, descBoxH);

            int maxDescScroll = Math.max(0, descTotalH - descBoxH);
            descScrollPx = Mth.m_14045_(descScrollPx, 0, maxDescScroll);

            gfx.m_280588_(descRect.x(), descRect.y(), descRect.x() + descRect.w(), descRect.y() + descRect.h());
            // Drawing starts descScrollPx above the box top, so scrolling moves every line up by
            // that many pixels.
            int yy = dy - descScrollPx;
            for (int i = 0; i < descLines.size(); i++) {
                gfx.m_280649_(screen.getFont(), descLines.get(i), dx, yy + i * lh, 0xAAAAAA, false);
            }
            gfx.m_280618_();

            if (maxDescScroll > 0) {
                int sbW = 4;
                int sbX = dx + dw - sbW;
                gfx.m_280509_(sbX, dy, sbX + sbW, dy + descBoxH, 0xFF2A2F36);
                // The knob height is proportional to the visible share of the text and at least 8
                // px. Example: 73 * 73 / 90 rounds to 59; at scroll 17 of 17 the knob sits at the
                // bottom, 14 px down.
                int knobH = Math.max(8, (int) Math.round(descBoxH * (descBoxH / (double) descTotalH)));
                int knobY = dy + (int) Math.round((descBoxH - knobH) * (descScrollPx / (double) maxDescScroll));
                gfx.m_280509_(sbX + 1, knobY, sbX + sbW - 1, knobY + knobH, 0xFF888888);
            }

            dy += descBoxH + 6;
        } else {
            descRect = null;
            descScrollPx = 0;
        }

        // Progress is clamped into 0 to the base duration, which is floored at 1 to avoid division
        // by zero. Example: progress 50 of 200 shows 25% and fills a quarter of the bar width.
        int maxProgress = Math.max(1, target.getBaseDuration());
        int prog = Mth.m_14045_(menu.getProgress(), 0, maxProgress);
        int percentProgress = (int) Math.round((prog / (double) maxProgress) * 100.0);

        int progLabelY = dy;
        gfx.m_280056_(screen.getFont(), Component.m_237110_("gui.biohazardchanges.console.progress", percentProgress + "%").getString(), dx, dy, 0xFFFFFF, false);
        dy += LINE_H + 2;

        int barH = 8;
        int barY = dy;

        // The hover area spans the label and the bar, so pointing at either shows the cost
        // tooltip.
        ConsoleUi.Rect progRect = new ConsoleUi.Rect(dx, progLabelY, dw, (LINE_H + 2 + barH));

        gfx.m_280509_(dx - 1, barY - 1, dx + dw + 1, barY + barH + 1, 0xFF2A2F36);
        gfx.m_280509_(dx, barY, dx + dw, barY + barH, 0xFF111418);

        int fillW = (int) Math.round((prog / (double) maxProgress) * dw);
        gfx.m_280509_(dx, barY, dx + fillW, barY + barH, 0xFF2E8B57);

        dy += barH + 8;

        // The console's share of the rate is a fixed 10 here; the total adds the target's sustain
        // cost per tick. Example: a sustain cost of 5 shows a total of 15.
        if (progRect.contains(mouseX, mouseY)) {
            int consoleRate = 10;
            int antennaRate = target.getSustainCostPerTick();
            int totalRate = antennaRate + consoleRate;
            java.util.List<Component> tip = java.util.List.of(
                    costC.m_6881_().m_130940_(ChatFormatting.GOLD),
                    timeC.m_6881_().m_130940_(ChatFormatting.AQUA),
                    Component.m_237110_("gui.biohazardchanges.console.consumption", String.valueOf(antennaRate), String.valueOf(consoleRate)).m_130940_(ChatFormatting.GRAY),
                    Component.m_237110_("gui.biohazardchanges.console.rate_total", String.valueOf(totalRate)).m_130940_(ChatFormatting.GOLD)
            );
            gfx.m_280666_(screen.getFont(), tip, mouseX, mouseY);
        }

        // The candidate area uses whatever height remains, less an 8 px bottom margin; a negative
        // height is stored as 0.
        int remainingH = (contentY + contentH) - dy - 8;
        candidatesRect = new ConsoleUi.Rect(dx, dy, dw, Math.max(0, remainingH));
        renderResultArea(gfx, dx, dy, dw, remainingH, mouseX, mouseY);
    }
    
    private void drawPanel(GuiGraphics gfx, int x, int y, int w, int h, Component title) {
        ConsoleUi.drawPanel(gfx, screen.getFont(), x, y, w, h, HEADER_H, title);
    }
    
    /**
     * Draws the target list with per-row heights: 13 px for names that fit on one line and 24 px
     * for two-line names, with scroll in pixels and a scrollbar when the rows overflow. Row
     * heights must match the ones mouseClicked computes, or clicks would select the wrong row.
     */
    private void renderTargetList(GuiGraphics gfx, java.util.List<LocatorTarget> enabled,
                                  int x, int y, int w, int h, int mouseX, int mouseY, boolean searching) {
        int total = enabled.size();
        // The highlight index is clamped into the list; with an empty list the range is 0 to 0 and
        // nothing is drawn.
        int selected = Mth.m_14045_(uiSelectedIndex, 0, Math.max(0, total - 1));

        final int lineH = LINE_H;
        final int rowH1 = lineH + LIST_ROW_PAD_Y;
        final int rowH2 = lineH * 2 + LIST_ROW_PAD_Y + 2;

        // Every name is wrapped up front because the total height is needed to clamp the scroll
        // before drawing.
        int totalH = 0;
        TwoLines[] cached = new TwoLines[total];
        int[] heights = new int[total];
        for (int i = 0; i < total; i++) {
            TwoLines lines = wrapTwoLines(enabled.get(i).getDisplayName().getString(), w - 8);
            cached[i] = lines;
            int rh = (lines.line2 != null && !lines.line2.isEmpty()) ? rowH2 : rowH1;
            heights[i] = rh;
            totalH += rh;
        }

        int maxScrollPx = Math.max(0, totalH - h);
        listScrollPx = Mth.m_14045_(listScrollPx, 0, maxScrollPx);

        // Rows wholly above the view are skipped and the remainder becomes the first row's offset.
        // Example: heights 13, 24, 13 and scroll 30 skip the first row, leave 17, and draw row 1
        // starting 17 px above the list top.
        int scroll = listScrollPx;
        int idx = 0;
        while (idx < total && scroll >= heights[idx]) {
            scroll -= heights[idx];
            idx++;
        }

        int drawY = y - scroll;
        int drawn = 0;
        // Rows are drawn until their summed height reaches the list height, so the last drawn row
        // may extend past the bottom edge.
        while (idx < total && drawn < h) {
            int rh = heights[idx];
            int ry = drawY;

            // The row's last pixel line is excluded so hover matches the background, which is also
            // drawn one pixel short.
            boolean hover = mouseX >= x && mouseX <= x + w && mouseY >= ry && mouseY <= ry + rh - 1;
            boolean isSelected = idx == selected;

            int bg = 0;
            if (isSelected) bg = 0xFF1E2A36;
            else if (hover) bg = 0xFF151B22;

            if (bg != 0) {
                gfx.m_280509_(x, ry, x + w, ry + rh - 1, bg);
            }

            TwoLines lines = cached[idx];

            // While a search runs every name is drawn in the dim colour, matching mouseClicked,
            // which ignores list clicks during a search.
            int color = searching ? 0x666666 : (isSelected ? 0xFFFFFF : 0xCCCCCC);
            if (lines.line2 != null && !lines.line2.isEmpty()) {
                gfx.m_280056_(screen.getFont(), lines.line1, x + 4, ry + 2, color, false);
                gfx.m_280056_(screen.getFont(), lines.line2, x + 4, ry + 2 + lineH + 2, color, false);
            } else {
                // A single-line name is centred vertically in its shorter row.
                int ty = ry + (rh - lineH) / 2;
                gfx.m_280056_(screen.getFont(), lines.line1, x + 4, ty, color, false);
            }

            drawY += rh;
            drawn += rh;
            idx++;
        }

        if (maxScrollPx > 0) {
            int sbW = 4;
            int sbX = x + w - sbW;
            gfx.m_280509_(sbX, y, sbX + sbW, y + h, 0xFF2A2F36);
            // The knob is proportional to the visible fraction of the list, with a 12 px minimum,
            // and moves with listScrollPx over maxScrollPx.
            int knobH = Math.max(12, (int) Math.round(h * (h / (double) totalH)));
            int knobY = y + (int) Math.round((h - knobH) * (listScrollPx / (double) maxScrollPx));
            gfx.m_280509_(sbX + 1, knobY, sbX + sbW - 1, knobY + knobH, 0xFF888888);
        }
    }
    
    /**
     * Shows the found position's candidate list, or a searching, failed or empty message.
     * candidateLines is cleared first so stale rows never stay clickable, and nothing is drawn
     * below 28 px of height.
     */
    private void renderResultArea(GuiGraphics gfx, int x, int y, int w, int h, int mouseX, int mouseY) {
        candidateLines.clear();
        if (h < 28) return;

        gfx.m_280056_(screen.getFont(), Component.m_237115_("gui.biohazardchanges.console.candidates").getString(), x, y, 0xCCCCCC, false);
        y += 12;
        h -= 12;

        int fx = menu.getFoundX();
        int fy = menu.getFoundY();
        int fz = menu.getFoundZ();

        // A found X of Integer.MIN_VALUE is treated as no result.
        if (fx != Integer.MIN_VALUE) {
            int resultIndex = menu.getLastResultIndex();
            // A result that belongs to a different target than the one selected is hidden; a
            // negative result index does not hide it.
            if (resultIndex >= 0 && resultIndex != menu.getSelectedIndex()) {
                gfx.m_280056_(screen.getFont(), Component.m_237115_("gui.biohazardchanges.console.candidates.hidden_for_other_target").getString(), x, y, 0x888888, false);
                return;
            }

            BlockPos found = new BlockPos(fx, fy, fz);

            boolean explored = menu.wasLastFoundExplored();
            int statusColor = explored ? 0xFF5555 : 0x55FF55;
            String status = explored ? 
                Component.m_237115_("gui.biohazardchanges.console.status_explored").getString() : 
                Component.m_237115_("gui.biohazardchanges.console.status_unexplored").getString();
            gfx.m_280056_(screen.getFont(), status, x, y, statusColor, false);
            y += 12;

            // The candidates come from ConsoleScreen.generateDecoyPositions and are shuffled with
            // a seed built from the found and console positions, so the order is the same on every
            // frame for the same result.
            BlockPos[] decoys = ConsoleScreen.generateDecoyPositions(found, menu.getConsolePos());
            java.util.List<BlockPos> list = new java.util.ArrayList<>(java.util.List.of(decoys));
            java.util.Collections.shuffle(list, new java.util.Random((found.m_121878_() ^ menu.getConsolePos().m_121878_()) * 31L));

            int itemHeight = 12;
            // Height was already reduced by the 12 px header and the status line takes another 12,
            // so visible rows are (h - 12) / 12. Example: 60 px left after the header shows 4
            // rows; with 6 candidates the scroll ranges 0 to 2.
            int visible = Math.max(0, (h - 12) / itemHeight);
            int total = list.size();
            int maxScroll = Math.max(0, total - visible);
            if (candidatesScroll > maxScroll) {
                candidatesScroll = maxScroll;
            }
            int start = Mth.m_14045_(candidatesScroll, 0, maxScroll);

            for (int i = 0; i < visible && (start + i) < total; i++) {
                BlockPos p = list.get(start + i);
                int ly = y + i * itemHeight;
                // Only the X and Z of each position go into the shown and copied text.
                String shown = Component.m_237110_("gui.biohazardchanges.console.candidate_format", p.m_123341_(), p.m_123343_()).getString();
                ConsoleUi.Rect lineRect = new ConsoleUi.Rect(x, ly, w, itemHeight);
                boolean hover = lineRect.contains(mouseX, mouseY);
                if (hover) {
                    gfx.m_280509_(x, ly - 1, x + w, ly + itemHeight - 1, 0xFF151B22);
                    gfx.m_280557_(screen.getFont(), Component.m_237115_("gui.biohazardchanges.console.candidate_click_to_copy"), mouseX, mouseY);
                }
                int color = hover ? 0xFFFFFF : 0xCCCCCC;
                gfx.m_280056_(screen.getFont(), shown, x, ly, color, false);
                candidateLines.add(new CandidateLine(lineRect, shown));
            }

            if (maxScroll > 0) {
                int sbW = 4;
                int sbX = x + w - sbW;
                // The scrollbar track spans only the visible rows, and the knob length is their
                // share of all rows, at least 8 px.
                int sbH = visible * itemHeight;
                gfx.m_280509_(sbX, y, sbX + sbW, y + sbH, 0xFF2A2F36);
                int knobH = Math.max(8, (int) Math.round(sbH * (visible / (double) total)));
                int knobY = y + (int) Math.round((sbH - knobH) * (start / (double) maxScroll));
                gfx.m_280509_(sbX + 1, knobY, sbX + sbW - 1, knobY + knobH, 0xFF888888);
            }
            return;
        }

        String msg;
        if (menu.isSearching()) {
            msg = Component.m_237115_("gui.biohazardchanges.console.locating").getString();
            // The dot count cycles 0 to 3 every 400 ms. Example: at 1000 ms, 1000 / 400 = 2 and 2
            // mod 4 = 2, so two dots follow the text.
            int dots = (int) ((System.currentTimeMillis() / 400L) % 4L);
            msg += "...".substring(0, dots);
            gfx.m_280056_(screen.getFont(), msg, x, y, 0x88CCCC, false);
        } else if (menu.wasLocateFailed()) {
            msg = Component.m_237115_("gui.biohazardchanges.console.error").getString();
            gfx.m_280056_(screen.getFont(), msg, x, y, 0xFF6666, false);
        } else {
            msg = Component.m_237115_("gui.biohazardchanges.console.nothing").getString();
            gfx.m_280056_(screen.getFont(), msg, x, y, 0x888888, false);
        }
    }
    
    /**
     * Lays out and draws the two buttons side by side and returns their height so the caller can
     * move down. It also stores their rectangles for mouseClicked.
     */
    private int renderDetailButtons(GuiGraphics gfx, int x, int y, int w, int mouseX, int mouseY,
                                    boolean searching, boolean antennaPowered, boolean consolePowered, boolean targetEnabled) {
        String searchText = Component.m_237115_(searching ? "gui.biohazardchanges.console.cancel" : "gui.biohazardchanges.console.search").getString();
        String prefText = Component.m_237115_(menu.getUnexploredPreference() ? "gui.biohazardchanges.console.unexplored" : "gui.biohazardchanges.console.explored").getString();

        // Each button is its text width plus padding, at least 62 or 74 px, then capped at half
        // the space less the gap, but not below 48. Example: w = 272 caps each at 132.
        int sw = Math.max(62, screen.getFont().m_92895_(searchText) + BUTTON_PAD * 2);
        int pw = Math.max(74, screen.getFont().m_92895_(prefText) + BUTTON_PAD * 2);
        int maxEach = Math.max(48, (w - GAP) / 2);
        sw = Math.min(sw, maxEach);
        pw = Math.min(pw, maxEach);

        // The preference button sits right after the search button's actual width, not at a fixed
        // column.
        int px = x + sw + GAP;

        btnSearchRect = new ConsoleUi.Rect(x, y, sw, BUTTON_H);
        btnPrefRect = new ConsoleUi.Rect(px, y, pw, BUTTON_H);

        // Cancel is allowed whenever a search runs; starting one needs both power sources and a
        // target. A pending toggle blocks both, so repeated clicks cannot send several packets.
        // mouseClicked repeats this test and must stay in step with it.
        boolean searchActive = (searching || (antennaPowered && consolePowered && targetEnabled)) && !toggleInFlight;
        boolean prefActive = !searching;

        drawButton(gfx, btnSearchRect, searchText, mouseX, mouseY, searchActive);
        drawButton(gfx, btnPrefRect, prefText, mouseX, mouseY, prefActive);

        if (btnSearchRect.contains(mouseX, mouseY)) {
            gfx.m_280557_(screen.getFont(),
                    Component.m_237115_(searching ? "gui.biohazardchanges.console.cancel.tooltip" : "gui.biohazardchanges.console.search.tooltip"),
                    mouseX, mouseY);
        } else if (btnPrefRect.contains(mouseX, mouseY)) {
            gfx.m_280557_(screen.getFont(),
                    Component.m_237115_("gui.biohazardchanges.console.preference.tooltip"),
                    mouseX, mouseY);
        }

        return BUTTON_H;
    }
    
    /**
     * Draws a one-pixel border, a background chosen by active and hover, and centred text
     * shortened to fit 4 px inside each side.
     */
    private void drawButton(GuiGraphics gfx, ConsoleUi.Rect r, String text, int mouseX, int mouseY, boolean active) {
        boolean hover = r.contains(mouseX, mouseY);
        int border = 0xFF2A2F36;
        int bg = active ? (hover ? 0xFF1B232C : 0xFF141A20) : 0xFF0F1216;
        int fg = active ? 0xFFFFFF : 0x777777;
        gfx.m_280509_(r.x() - 1, r.y() - 1, r.x() + r.w() + 1, r.y() + r.h() + 1, border);
        gfx.m_280509_(r.x(), r.y(), r.x() + r.w(), r.y() + r.h(), bg);

        int tw = screen.getFont().m_92895_(text);
        // Centring uses the full text width, while the drawn text may be shortened; a long label
        // is centred on its unshortened width.
        int tx = r.x() + (r.w() - tw) / 2;
        int ty = r.y() + (r.h() - LINE_H) / 2;
        gfx.m_280056_(screen.getFont(), ellipsize(text, r.w() - 8), tx, ty, fg, false);
    }
    
    /**
     * Shortens text to fit maxWidth with a trailing ellipsis, or returns an empty string when
     * there is no width. The string is cut one character at a time from the end until prefix plus
     * ellipsis fit, and a bare ellipsis is returned if no prefix fits.
     */
    private String ellipsize(String s, int maxWidth) {
        if (maxWidth <= 0) return "";
        if (screen.getFont().m_92895_(s) <= maxWidth) return s;
        String ell = "\u2026";
        int ellW = screen.getFont().m_92895_(ell);
        int target = Math.max(0, maxWidth - ellW);
        int end = s.length();
        while (end > 0 && screen.getFont().m_92895_(s.substring(0, end)) > target) end--;
        if (end <= 0) return ell;
        return s.substring(0, end) + ell;
    }
    
    private record TwoLines(String line1, String line2) {}
    
    /**
     * Splits a name into at most two lines of maxWidth; an empty second line marks a single-line
     * name, which renderTargetList and mouseClicked use to pick the row height. Text that still
     * does not fit after the second line is ellipsized.
     */
    private TwoLines wrapTwoLines(String s, int maxWidth) {
        String t = s == null ? "" : s.trim();
        if (t.isEmpty()) return new TwoLines("", "");

        if (screen.getFont().m_92895_(t) <= maxWidth) return new TwoLines(t, "");

        // The first line ends at the last space that keeps the prefix within width, or at a hard
        // cut if there is none.
        int cut1 = findBreakIndex(t, maxWidth);
        String l1 = t.substring(0, cut1).trim();
        String rest = t.substring(cut1).trim();
        if (rest.isEmpty()) return new TwoLines(ellipsize(l1, maxWidth), "");

        // The first line is still ellipsized because a hard cut or trimming can leave it at the
        // width limit.
        if (screen.getFont().m_92895_(rest) <= maxWidth) return new TwoLines(ellipsize(l1, maxWidth), rest);

        return new TwoLines(ellipsize(l1, maxWidth), ellipsize(rest, maxWidth));
    }
    
    /**
     * Returns the index of the last space whose prefix fits in maxWidth, scanning stops at the
     * first space that is too far; with no fitting space it falls back to the longest prefix that
     * fits.
     */
    private int findBreakIndex(String s, int maxWidth) {
        int best = -1;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == ' ') {
                if (screen.getFont().m_92895_(s.substring(0, i)) > maxWidth) break;
                best = i;
            }
        }
        if (best != -1) return best;

        int end = s.length();
        while (end > 0 && screen.getFont().m_92895_(s.substring(0, end)) > maxWidth) end--;
        // At least one character is always taken, so the remainder is shorter than the input even
        // when no character fits.
        return Math.max(1, end);
    }
    
    /**
     * Scroll goes to the first area under the cursor: the description, then the target list, then
     * the candidate list. Scrolling up (positive delta) moves the view toward the top.
     */
    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double delta) {
        if (descRect != null && descRect.contains(mouseX, mouseY)) {
            int max = Math.max(0, descTotalH - descRect.h());
            if (max > 0) {
                // The description moves 11 px per notch and is clamped to its known limit; at its
                // limit the event falls through to the areas below.
                int step = delta > 0 ? -1 : 1;
                int scrollStep = Math.max(8, LINE_H + 2);
                descScrollPx = Mth.m_14045_(descScrollPx + step * scrollStep, 0, max);
                return true;
            }
        }
        
        if (listInnerRect != null && listInnerRect.contains(mouseX, mouseY)) {
            int step = delta > 0 ? -1 : 1;
            int scrollStep = Math.max(8, LINE_H + LIST_ROW_PAD_Y);
            // The list's upper limit is unknown here, so only 0 is enforced; renderTargetList
            // clamps the value on the next frame.
            listScrollPx = Mth.m_14045_(listScrollPx + step * scrollStep, 0, Integer.MAX_VALUE);
            return true;
        }

        int fx = menu.getFoundX();
        if (fx == Integer.MIN_VALUE || candidatesRect == null || !candidatesRect.contains(mouseX, mouseY)) return false;
        // Scrolling is ignored while the shown result belongs to another target, matching the
        // hidden message in renderResultArea.
        if (menu.getLastResultIndex() != menu.getSelectedIndex()) return false;

        BlockPos found = new BlockPos(menu.getFoundX(), menu.getFoundY(), menu.getFoundZ());
        BlockPos[] decoys = ConsoleScreen.generateDecoyPositions(found, menu.getConsolePos());

        int itemHeight = 12;
        // Subtracting 24 px mirrors the two 12 px offsets renderResultArea takes off, so both
        // compute the same number of visible rows.
        int innerH = Math.max(0, candidatesRect.h() - 24);
        int visible = Math.max(0, innerH / itemHeight);
        int total = decoys.length;
        int maxScroll = Math.max(0, total - visible);
        if (maxScroll > 0) {
            int step = delta > 0 ? -1 : 1;
            candidatesScroll = Mth.m_14045_(candidatesScroll + step, 0, maxScroll);
            return true;
        }
        return false;
    }
    
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only the primary button is handled; other buttons are left for the screen to process.
        if (button != 0) return false;
        boolean searching = menu.isSearching();
        boolean antennaPowered = menu.isAntennaPowered();
        boolean consolePowered = menu.getEnergy() > 0;

        if (btnSearchRect != null && btnSearchRect.contains(mouseX, mouseY)) {
            LocatorTarget target = LocatorTargetRegistry.getByIndex(uiSelectedIndex);
            // Repeats the search button's active test so a click on a greyed-out button sends
            // nothing.
            boolean searchActive = (searching || (antennaPowered && consolePowered && target != null)) && !toggleInFlight;

            Biohazardchanges.LOGGER.info(
                    "[LocatorDebug][Client] Search click: active={} searching={} toggleInFlight={} linked={} blocked={} antPowered={} consolePowered={} consoleE={} antE={} target={} selectedIndex={} prefUnexplored={} consolePos={}",
                    searchActive,
                    searching,
                    toggleInFlight,
                    menu.isLinked(),
                    menu.isAntennaBlocked(),
                    antennaPowered,
                    consolePowered,
                    menu.getEnergy(),
                    menu.getAntennaEnergy(),
                    (target != null ? target.getId() : null),
                    uiSelectedIndex,
                    menu.getUnexploredPreference(),
                    menu.getConsolePos());

            // One packet both starts and cancels; the server decides which by its own state. The
            // flag and timestamp set afterwards block further clicks until render sees the state
            // change or the timeout passes.
            if (searchActive && target != null) {
                NetworkHandler.INSTANCE.sendToServer(new C2SConsoleSearchPacket(
                        menu.getConsolePos(),
                        target.getId(),
                        target.getDefaultRadius(),
                        uiSelectedIndex,
                        menu.getUnexploredPreference()));
                toggleInFlight = true;
                toggleSentAtMs = System.currentTimeMillis();
                return true;
            }
            // Clicks on an inactive button are still consumed so they do not reach the list below.
            return true;
        }

        // The preference is only flipped while idle; the label reads the menu, so it changes once
        // the menu reports the new value.
        if (btnPrefRect != null && btnPrefRect.contains(mouseX, mouseY)) {
            if (!searching) {
                boolean next = !menu.getUnexploredPreference();
                NetworkHandler.INSTANCE.sendToServer(new C2SConsoleSetPreferencePacket(menu.getConsolePos(), next));
            }
            return true;
        }

        // A candidate row click passes that row's stored text on; the rows come from the last
        // render and the first one containing the cursor wins.
        int fx = menu.getFoundX();
        if (fx != Integer.MIN_VALUE && candidatesRect != null && candidatesRect.contains(mouseX, mouseY)) {
            if (menu.getLastResultIndex() == menu.getSelectedIndex()) {
                for (CandidateLine line : candidateLines) {
                    if (line.rect.contains(mouseX, mouseY)) {
                        Minecraft.m_91087_().f_91068_.m_90911_(line.copyText);
                        return true;
                    }
                }
            }
        }

        // Target selection is locked during a search; the list also draws dimmed then.
        if (searching) return false;

        if (listInnerRect == null || !listInnerRect.contains(mouseX, mouseY)) return false;

        java.util.List<LocatorTarget> enabled = LocatorTargetRegistry.getEnabledTargets();
        if (enabled.isEmpty()) return false;

        final int lineH = LINE_H;
        final int rowH1 = lineH + LIST_ROW_PAD_Y;
        final int rowH2 = lineH * 2 + LIST_ROW_PAD_Y + 2;

        // The click is converted to a position in the whole scrolled list, then rows are
        // subtracted until it falls inside one, using the same wrap and row heights as
        // renderTargetList. Example: heights 13 and 24 and a click 20 px into the list land in row
        // 1.
        int clickY = (int) (mouseY - listInnerRect.y()) + listScrollPx;
        int idx = 0;
        while (idx < enabled.size()) {
            TwoLines lines = wrapTwoLines(enabled.get(idx).getDisplayName().getString(), listInnerRect.w() - 8);
            int rh = (lines.line2 != null && !lines.line2.isEmpty()) ? rowH2 : rowH1;
            if (clickY < rh) break;
            clickY -= rh;
            idx++;
        }
        if (idx >= enabled.size()) return false;

        // The index is set locally and sent to the server; render replaces it with the menu's
        // index on the next frame.
        uiSelectedIndex = idx;
        NetworkHandler.INSTANCE.sendToServer(new C2SConsoleSetSelectedIndexPacket(menu.getConsolePos(), idx));
        return true;
    }
}
