/*
 * Shows a 420 by 270 console container screen. The selected module is held in the menu and is
 * changed only by sending packets to the server. Opening the screen asks the server to refresh the
 * link state and builds four tabs, enabling only locate and, when the config allows it, sync; it
 * asks for module 0 if the current module is disabled. Each frame the screen checks the menu's
 * module index against the active renderer, swaps renderers from a per-index cache when they
 * differ, and then draws the header gauges, the tab strip and the module content. Clicking an
 * enabled tab sends a set-module packet, while scrolls and other clicks go to the active module.
 */
package com.bridatro.biohazardchanges.client.screen;

import com.bridatro.biohazardchanges.BiohazardConfig;
import com.bridatro.biohazardchanges.client.screen.console.IModuleScreenRenderer;
import com.bridatro.biohazardchanges.client.screen.console.LocatorScreenRenderer;
import com.bridatro.biohazardchanges.client.screen.console.SyncScreenRenderer;
import com.bridatro.biohazardchanges.common.menu.ConsoleMenu;
import com.bridatro.biohazardchanges.common.network.C2SConsoleRefreshLinkPacket;
import com.bridatro.biohazardchanges.common.network.C2SConsoleSetModulePacket;
import com.bridatro.biohazardchanges.common.network.NetworkHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * Main console screen with tabbed "modules" of UI.
 * Module 0: locator; module 3: sync.
 * Others: coming soon placeholder.
 */
public class ConsoleScreen extends AbstractContainerScreen<ConsoleMenu> {
    /**
     * Renderers are created lazily per module index and kept, so switching back to a module reuses
     * the same instance and its state. init is called on it again each time it becomes active.
     */
    private final Map<Integer, IModuleScreenRenderer> renderers = new HashMap<>();
    /**
     * This renderer receives render, scroll and click calls. It is cleaned up before it is
     * replaced and when the screen closes.
     */
    private IModuleScreenRenderer activeRenderer;

    /**
     * x, y, w and h are assigned in renderTabs on every frame, so hit tests use the layout from
     * the last drawn frame. Before the first draw they are all zero. contains includes both edges.
     */
    private static final class Tab {
        final int moduleIndex;
        final Component label;
        final boolean enabled;
        int x, y, w, h;
        Tab(int moduleIndex, Component label, boolean enabled) { this.moduleIndex = moduleIndex; this.label = label; this.enabled = enabled; }
        boolean contains(double mx, double my) { return mx >= x && mx <= x + w && my >= y && my <= y + h; }
    }
    private Tab[] tabs;

    public ConsoleScreen(ConsoleMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // These sizes drive the background, the right-aligned gauge panel and the values returned
        // to module renderers through the getters below.
        this.f_97726_ = 420;
        this.f_97727_ = 270;
    }

    // Expose a few fields for module screens to use
    public Font getFont() { return this.f_96547_; }
    public int getImageWidth() { return this.f_97726_; }
    public int getImageHeight() { return this.f_97727_; }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Ask server to refresh the link/antenna state
        NetworkHandler.INSTANCE.sendToServer(new C2SConsoleRefreshLinkPacket(this.f_97732_.getConsolePos()));
        // Setup tabs
        boolean syncEnabled = BiohazardConfig.XAERO_COMPAT_ENABLED.get();
        this.tabs = new Tab[]{
                new Tab(0, Component.m_237115_("gui.biohazardchanges.console.tab.locate"), true),
                new Tab(1, Component.m_237115_("gui.biohazardchanges.console.tab.targeting"), false),
                new Tab(2, Component.m_237115_("gui.biohazardchanges.console.tab.signals"), false),
                new Tab(3, Component.m_237115_("gui.biohazardchanges.console.tab.sync"), syncEnabled),
        };
        // If a disabled module is selected, ask the server to switch back to LOCATE
        int idx = this.f_97732_.getModuleIndex();
        // Modules 1 and 2 are always disabled, and module 3 is disabled when sync is off. For
        // example, an index of 3 with compat off sends a request for 0. The local index does not
        // change here; the render loop picks up the new index when the server updates the menu.
        if (idx == 1 || idx == 2 || (idx == 3 && !syncEnabled)) {
            NetworkHandler.INSTANCE.sendToServer(new C2SConsoleSetModulePacket(this.f_97732_.getConsolePos(), 0));
        }
        // Initialize the active module renderer
        updateActiveRenderer();
    }

    /**
     * The old renderer is cleaned up before the new one is fetched and initialised. If the index
     * has not changed, the same instance is cleaned up and then initialised again.
     */
    private void updateActiveRenderer() {
        int idx = this.f_97732_.getModuleIndex();
        if (activeRenderer != null) {
            activeRenderer.cleanup(this);
        }
        activeRenderer = renderers.computeIfAbsent(idx, this::createRenderer);
        if (activeRenderer != null) {
            activeRenderer.init(this, this.f_97732_, this.f_97735_, this.f_97736_);
        }
    }

    /**
     * Indices 0 and 3 get real renderers. Every other index, including ones outside 0 to 3, gets a
     * placeholder that prints the index in the coming soon message.
     */
    private IModuleScreenRenderer createRenderer(int idx) {
        if (idx == 0) return new LocatorScreenRenderer();
        if (idx == 3) return new SyncScreenRenderer();
        return new IModuleScreenRenderer() {
            int left, top;
            @Override public void init(ConsoleScreen s, ConsoleMenu m, int l, int t) { left = l; top = t; }
            @Override public void render(GuiGraphics g, int mouseX, int mouseY, float partialTicks) {
                g.m_280614_(ConsoleScreen.this.f_96547_, Component.m_237110_("gui.biohazardchanges.console.module_coming_soon", idx), left + 12, top + 56, 0xCCCCCC, false);
            }
            // Returning false lets the scroll fall through to the screen's default handling.
            @Override public boolean mouseScrolled(double mouseX, double mouseY, double delta) { return false; }
            @Override public void cleanup(ConsoleScreen s) {}
        };
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // The shadow extends 6 pixels past the panel on each side. The header covers the top 28
        // pixels, and the tab strip covers 28 to 46 with the same fill as the panel.
        final int w = f_97726_;
        final int h = f_97727_;
        final int x = f_97735_;
        final int y = f_97736_;

        final int bezel = 6;
        final int fill = 0xBF0E0E0E;   // panel fill

        // Soft drop shadow
        graphics.m_280024_(x - bezel, y - bezel, x + w + bezel, y + h + bezel, 0xA0101010, 0x80101010);

        // Panel fill
        graphics.m_280509_(x, y, x + w, y + h, fill);

        // Header gradient and tab strip
        graphics.m_280024_(x, y, x + w, y + 28, 0xFF1E2328, 0xFF161A1E);
        graphics.m_280509_(x, y + 28, x + w, y + 46, fill);
    }

    @Override
    protected void m_280003_(GuiGraphics gfx, int mouseX, int mouseY) {
        // We draw our own labels in render()
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTicks);

        int currentIdx = this.f_97732_.getModuleIndex();
        var r = renderers.computeIfAbsent(currentIdx, this::createRenderer);
        // The cache returns the same instance for a given index, so this reference check is true
        // only when the menu's module index has changed since the last swap.
        if (r != activeRenderer) {
            updateActiveRenderer();
        }

        drawBaseUI(graphics);

        // Draw module tabs directly under the header
        renderTabs(graphics, mouseX, mouseY);

        // Render active module content
        if (activeRenderer != null) {
            activeRenderer.render(graphics, mouseX, mouseY, partialTicks);
        }

        // This is called last so tooltips draw over the module content and the tabs.
        this.m_280072_(graphics, mouseX, mouseY);
    }

    private void drawBaseUI(GuiGraphics graphics) {
        // Header title
        String title = Component.m_237115_("gui.biohazardchanges.console").getString();
        graphics.m_280056_(f_96547_, title, this.f_97735_ + 12, this.f_97736_ + 4, 0xFFFFFF, false);

        // Compact header badges (gauges for antenna + console energy)
        int w = 170;  // panel width
        int h = 20;   // panel height
        // The gauge panel is right-aligned 10 pixels from the screen edge. For example, left + 420
        // - 170 - 10 gives px = left + 240. The bars then start at px + 100 and the labels at px +
        // 6.
        int px = this.f_97735_ + f_97726_ - w - 10;
        int py = this.f_97736_ + 4;

        // Panel
        int border = 0xFF2A2F36;
        int fill   = 0xFF111418;
        graphics.m_280509_(px - 1, py - 1, px + w + 1, py + h + 1, border);
        graphics.m_280509_(px, py, px + w, py + h, fill);

        // Layout inner rows
        int barW = 64;
        int barH = 4;
        int labelX = px + 6;
        int barX   = px + w - barW - 6; // right aligned bars

        // Row 1: Antenna
        var font = this.f_96547_;
        graphics.m_280614_(font, Component.m_237115_("gui.biohazardchanges.console.antenna_short"), labelX, py + 2, 0xAAAAAA, false);
        Component antStatus;
        int antStatusColor;
        // The checks run in priority order: unlinked, then blocked, then powered, otherwise
        // offline. The bar colour below follows the same order.
        if (!this.f_97732_.isLinked()) {
            // Not linked to an antenna
            antStatus = Component.m_237115_("gui.biohazardchanges.console.antenna_status.none");
            antStatusColor = 0x777777;
        } else if (this.f_97732_.isAntennaBlocked()) {
            antStatus = Component.m_237115_("gui.biohazardchanges.console.antenna_status.blocked");
            antStatusColor = 0xFFAA00;
        } else if (this.f_97732_.isAntennaPowered()) {
            antStatus = Component.m_237115_("gui.biohazardchanges.console.online");
            antStatusColor = 0x55FF55;
        } else {
            antStatus = Component.m_237115_("gui.biohazardchanges.console.offline");
            antStatusColor = 0xFF6666;
        }
        // The status text ends 4 pixels before the bar but never starts left of labelX + 26. For
        // example, text 30 pixels wide starts at px + 66.
        int antStatusX = Math.max(labelX + 26, barX - 4 - font.m_92852_(antStatus));
        graphics.m_280614_(font, antStatus, antStatusX, py + 2, antStatusColor, false);

        // A maximum of at least 1 prevents division by zero, and the current value is held between
        // 0 and the maximum. For example, 500 out of 1000 fills round(0.5 * 64) = 32 pixels.
        int maxA = Math.max(1, this.f_97732_.getAntennaMaxEnergy());
        int curA = Math.max(0, Math.min(this.f_97732_.getAntennaEnergy(), maxA));
        int fillA = (int) Math.round((double) curA / maxA * barW);
        int aby = py + 6;
        graphics.m_280509_(barX, aby, barX + barW, aby + barH, 0xFF0A0D10);
        int antFill = !this.f_97732_.isLinked() ? 0xFF444444 : this.f_97732_.isAntennaBlocked() ? 0xFFFFA000 : this.f_97732_.isAntennaPowered() ? 0xFF2E8B57 : 0xFFAA3333;
        graphics.m_280509_(barX, aby, barX + fillA, aby + barH, antFill);

        // Row 2: Console
        graphics.m_280614_(font, Component.m_237115_("gui.biohazardchanges.console.console_short"), labelX, py + 10, 0xAAAAAA, false);
        int maxE = Math.max(1, this.f_97732_.getMaxEnergy());
        int curE = Math.max(0, Math.min(this.f_97732_.getEnergy(), maxE));
        int fillE = (int) Math.round((double) curE / maxE * barW);
        int cby = py + 14;
        graphics.m_280509_(barX, cby, barX + barW, cby + barH, 0xFF0A0D10);
        // The console bar uses the same scaling as the antenna bar, but it is always green
        // whatever the link state.
        graphics.m_280509_(barX, cby, barX + fillE, cby + barH, 0xFF2E8B57);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // The active module gets the first chance at the scroll, and only an unhandled scroll
        // reaches the screen.
        if (activeRenderer != null && activeRenderer.mouseScrolled(mouseX, mouseY, delta)) return true;
        return super.m_6050_(mouseX, mouseY, delta);
    }

    // ===== Modules UI: Tabs =====
    private void renderTabs(GuiGraphics gfx, int mouseX, int mouseY) {
        // tabs is null until init has run.
        if (tabs == null) return;
        int x = this.f_97735_ + 12;
        int y = this.f_97736_ + 30;
        int h = 16;
        int padX = 10;
        int gap = 6;
        int active = this.f_97732_.getModuleIndex();
        for (Tab t : tabs) {
            // Compute width based on text
            String labelStr = t.label.getString();
            // Each tab is at least 60 pixels wide, otherwise its text width plus 20. Tabs start at
            // left + 12, sit 6 pixels apart and fill rows 30 to 46 inside the strip.
            int tw = Math.max(60, this.f_96547_.m_92895_(labelStr) + padX * 2);
            t.x = x; t.y = y; t.w = tw; t.h = h;

            // A disabled tab is never drawn as active, even when its index matches the menu.
            boolean isActive = t.enabled && (t.moduleIndex == active);
            boolean hover = t.contains(mouseX, mouseY);
            int border = 0xFF2A2F36;
            int bg     = !t.enabled ? 0xFF0F1216
                    : isActive ? 0xFF1E2A36
                    : hover ? 0xFF151B22
                    : 0xFF111418;
            int fg     = !t.enabled ? 0xFF555555 : (isActive ? 0xFFFFFF : 0xCCCCCC);

            // Tab box
            gfx.m_280509_(t.x - 1, t.y - 1, t.x + t.w + 1, t.y + t.h + 1, border);
            gfx.m_280509_(t.x, t.y, t.x + t.w, t.y + t.h, bg);
            // Label
            int tx = t.x + (t.w - this.f_96547_.m_92895_(labelStr)) / 2;
            int ty = t.y + (t.h - this.f_96547_.f_92710_) / 2;
            gfx.m_280614_(this.f_96547_, t.label, tx, ty, fg, false);

            x += tw + gap;
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only the left button on an enabled tab other than the current one is consumed here.
        // Clicks on the active tab or a disabled tab fall through to the module renderer.
        if (button == 0 && tabs != null) {
            for (Tab t : tabs) {
                if (t.enabled && t.contains(mouseX, mouseY)) {
                    if (t.moduleIndex != this.f_97732_.getModuleIndex()) {
                        NetworkHandler.INSTANCE.sendToServer(new C2SConsoleSetModulePacket(this.f_97732_.getConsolePos(), t.moduleIndex));
                        return true;
                    }
                }
            }
        }
        if (activeRenderer != null && activeRenderer.mouseClicked(mouseX, mouseY, button)) return true;
        return super.m_6375_(mouseX, mouseY, button);
    }

    // ===== Utilities =====
    public <T extends GuiEventListener & Renderable & NarratableEntry>
    T addRenderableWidgetToScreen(T widget) {
        return this.m_142416_(widget);
    }
    public void removeWidgetFromScreen(GuiEventListener widget) {
        this.m_169411_(widget);
    }

    // Deterministic decoy positions around the target, seeded from both positions
    public static BlockPos[] generateDecoyPositions(BlockPos target, BlockPos origin) {
        // The two packed positions are combined with XOR, so a given pair always yields the same
        // decoys. Swapping target and origin gives the same seed.
        long seed = target.m_121878_() ^ origin.m_121878_();
        Random rnd = new Random(seed);
        // The three decoys fall in rings of increasing radius: 32 to 96, 128 to 192 and 256 to 384
        // blocks.
        BlockPos d1 = radial(target, rnd, 32, 96);
        BlockPos d2 = radial(target, rnd, 128, 192);
        BlockPos d3 = radial(target, rnd, 256, 384);
        return new BlockPos[]{ d1, d2, d3 };
    }
    private static BlockPos radial(BlockPos c, Random rnd, int minR, int maxR) {
        double theta = rnd.nextDouble() * Math.PI * 2.0;
        // The radius is an integer from minR to maxR inclusive. Math.max keeps the bound at least
        // 1, so if maxR is below minR the radius is simply minR.
        int r = minR + rnd.nextInt(Math.max(1, (maxR - minR + 1)));
        int dx = (int) Math.round(Math.cos(theta) * r);
        int dz = (int) Math.round(Math.sin(theta) * r);
        // Example: r = 64 and theta = 0 give dx = 64 and dz = 0. The middle argument is 0, so only
        // the two angle-derived offsets change.
        return c.m_7918_(dx, 0, dz);
    }

    @Override
    public void m_7861_() {
        super.m_7861_();
        // Only the active renderer needs cleaning up here, because each earlier renderer was
        // cleaned up when it was swapped out.
        if (activeRenderer != null) activeRenderer.cleanup(this);
    }
}
