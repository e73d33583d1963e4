/*
 * Draws the sync module's panel inside a console screen and turns clicks on its two buttons into
 * join or leave packets sent to the server for the menu's console position. init stores the
 * screen, menu and origin, which render and mouseClicked read later, so init has to run first.
 * render rebuilds both button rectangles every frame, and mouseClicked hit-tests against the
 * rectangles from the latest render. Before the first render they are null and clicks are reported
 * as unhandled.
 */
package com.bridatro.biohazardchanges.client.screen.console;

import com.bridatro.biohazardchanges.client.screen.ConsoleScreen;
import com.bridatro.biohazardchanges.common.menu.ConsoleMenu;
import com.bridatro.biohazardchanges.common.network.C2SConsoleSyncPacket;
import com.bridatro.biohazardchanges.common.network.NetworkHandler;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class SyncScreenRenderer implements IModuleScreenRenderer {
    private ConsoleScreen screen;
    private ConsoleMenu menu;
    private int leftPos;
    private int topPos;

    /**
     * Set by render each frame and null until then, which is why mouseClicked checks them for
     * null.
     */
    private ConsoleUi.Rect btnJoin;
    private ConsoleUi.Rect btnLeave;

    /**
     * Layout sizes in pixels; the panel itself begins a fixed 56 pixels below topPos.
     */
    private static final int OUTER_PAD = 12;
    private static final int HEADER_H = 18;
    private static final int BTN_H = 18;
    private static final int GAP = 8;

    @Override
    public void init(ConsoleScreen screen, ConsoleMenu menu, int leftPos, int topPos) {
        this.screen = screen;
        this.menu = menu;
        this.leftPos = leftPos;
        this.topPos = topPos;
    }

    @Override
    public void cleanup(ConsoleScreen screen) {
        // no-op
    }

    @Override
    public void render(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        // The panel keeps OUTER_PAD on the left, right and bottom; with an image width of 256 it
        // would be 232 wide, starting 12 right of leftPos.
        int contentX = leftPos + OUTER_PAD;
        int contentY = topPos + 56;
        int contentW = screen.getImageWidth() - OUTER_PAD * 2;
        int contentH = screen.getImageHeight() - 56 - OUTER_PAD;

        ConsoleUi.drawPanel(
                gfx,
                screen.getFont(),
                contentX,
                contentY,
                contentW,
                contentH,
                HEADER_H,
                Component.m_237115_("gui.biohazardchanges.console.panel.sync")
        );

        // Text is inset 6 pixels on each side of the panel, hence w = contentW - 12, and starts
        // GAP below the header strip.
        int x = contentX + 6;
        int y = contentY + HEADER_H + GAP;
        int w = contentW - 12;

        gfx.m_280554_(
                screen.getFont(),
                Component.m_237115_("gui.biohazardchanges.console.sync.description"),
                x,
                y,
                w,
                0xAAAAAA
        );
        // A fixed 44 pixels, four rows of 11, are reserved for the description however many lines
        // it wraps to.
        y += 11 * 4;

        // Field 0 is shown as slots used out of a fixed 2, and any nonzero field 1 counts as
        // paired.
        int slotsUsed = menu.getModuleField(0);
        boolean paired = menu.getModuleField(1) != 0;

        gfx.m_280614_(
                screen.getFont(),
                Component.m_237110_(
                        "gui.biohazardchanges.console.sync.slots_used",
                        slotsUsed,
                        2
                ),
                x,
                y,
                0xFFFFFF,
                false
        );
        y += 12;

        gfx.m_280614_(
                screen.getFont(),
                Component.m_237110_(
                        "gui.biohazardchanges.console.sync.paired",
                        Component.m_237115_(paired
                                ? "gui.biohazardchanges.common.yes"
                                : "gui.biohazardchanges.common.no")
                ),
                x,
                y,
                0xCCCCCC,
                false
        );
        // Advances by BTN_H rather than a text line, so the buttons start 18 pixels below the
        // paired line.
        y += BTN_H;

        // Both buttons are 110 wide with GAP between them, so Leave starts at x + 118 and the two
        // rectangles never overlap.
        int bw = 110;
        btnJoin = new ConsoleUi.Rect(x, y, bw, BTN_H);
        btnLeave = new ConsoleUi.Rect(x + bw + GAP, y, bw, BTN_H);

        String joinText = Component.m_237115_("gui.biohazardchanges.console.sync.request").getString();
        String leaveText = Component.m_237115_("gui.biohazardchanges.console.sync.disconnect").getString();

        // Both buttons are passed active = true, so drawButton's grey inactive style is never used
        // here.
        drawButton(gfx, btnJoin, joinText, mouseX, mouseY, true);
        drawButton(gfx, btnLeave, leaveText, mouseX, mouseY, true);

        // The else-if shows at most one tooltip; with the 8-pixel gap only one rectangle can
        // contain the mouse anyway.
        if (btnJoin.contains(mouseX, mouseY)) {
            gfx.m_280557_(
                    screen.getFont(),
                    Component.m_237115_("gui.biohazardchanges.console.sync.request.tooltip"),
                    mouseX,
                    mouseY
            );
        } else if (btnLeave.contains(mouseX, mouseY)) {
            gfx.m_280557_(
                    screen.getFont(),
                    Component.m_237115_("gui.biohazardchanges.console.sync.disconnect.tooltip"),
                    mouseX,
                    mouseY
            );
        }

        // 28 below the button tops, which leaves 10 pixels under the 18-high buttons before the
        // hint.
        y += 28;
        gfx.m_280614_(
                screen.getFont(),
                Component.m_237115_("gui.biohazardchanges.console.sync.status_hint")
                        .m_130940_(ChatFormatting.DARK_GRAY),
                x,
                y,
                0x666666,
                false
        );
    }

    /**
     * Border one pixel outside the rectangle, background shade chosen by active and then hover,
     * text centred. Integer division drops odd leftovers: width 110 and text width 51 give tx = x
     * + 29, and height 18 gives ty = y + 4.
     */
    private void drawButton(
            GuiGraphics gfx,
            ConsoleUi.Rect r,
            String text,
            int mouseX,
            int mouseY,
            boolean active
    ) {
        boolean hover = r.contains(mouseX, mouseY);
        int border = 0xFF2A2F36;
        int bg = active
                ? (hover ? 0xFF1B232C : 0xFF141A20)
                : 0xFF0F1216;
        int fg = active ? 0xFFFFFF : 0x777777;

        gfx.m_280509_(r.x() - 1, r.y() - 1, r.x() + r.w() + 1, r.y() + r.h() + 1, border);
        gfx.m_280509_(r.x(), r.y(), r.x() + r.w(), r.y() + r.h(), bg);

        int tw = screen.getFont().m_92895_(text);
        int tx = r.x() + (r.w() - tw) / 2;
        // 9 = font line height
        int ty = r.y() + (r.h() - 9) / 2;
        gfx.m_280056_(screen.getFont(), text, tx, ty, fg, false);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double delta) {
        return false;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only button 0 is handled; any other button returns false.
        if (button != 0) return false;
        // A hit sends the matching action for the menu's console position and returns true so the
        // click counts as handled; the null checks cover clicks before the first render.
        if (btnJoin != null && btnJoin.contains(mouseX, mouseY)) {
            NetworkHandler.INSTANCE.sendToServer(
                    new C2SConsoleSyncPacket(
                            menu.getConsolePos(),
                            C2SConsoleSyncPacket.Action.JOIN
                    )
            );
            return true;
        }
        if (btnLeave != null && btnLeave.contains(mouseX, mouseY)) {
            NetworkHandler.INSTANCE.sendToServer(
                    new C2SConsoleSyncPacket(
                            menu.getConsolePos(),
                            C2SConsoleSyncPacket.Action.LEAVE
                    )
            );
            return true;
        }
        return false;
    }
}
