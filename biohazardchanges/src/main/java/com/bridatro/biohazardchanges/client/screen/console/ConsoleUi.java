/*
 * Static drawing helpers and a hit-test rectangle shared by the console module renderers.
 * drawPanel paints a one-pixel border, a panel body and a darker header strip holding the title,
 * and Rect reports whether a mouse point falls inside a box given by corner, width and height.
 */
package com.bridatro.biohazardchanges.client.screen.console;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public final class ConsoleUi {
    private ConsoleUi() {}

    public record Rect(int x, int y, int w, int h) {
        /**
         * Both edges are inclusive, so Rect(10, 20, 110, 18) matches mx 120 and my 38 as well as
         * 10 and 20.
         */
        public boolean contains(double mx, double my) {
            return mx >= x && mx <= x + w && my >= y && my <= y + h;
        }
    }

    public static void drawPanel(
            GuiGraphics gfx,
            Font font,
            int x,
            int y,
            int w,
            int h,
            int headerH,
            Component title
    ) {
        // border
        gfx.m_280509_(x - 1, y - 1, x + w + 1, y + h + 1, 0xFF2A2F36);
        // panel
        gfx.m_280509_(x, y, x + w, y + h, 0xFF111418);
        // header strip
        gfx.m_280509_(x, y, x + w, y + headerH, 0xFF0E1216);
        gfx.m_280614_(font, title, x + 6, y + 5, 0xCCCCCC, false);
    }
}
