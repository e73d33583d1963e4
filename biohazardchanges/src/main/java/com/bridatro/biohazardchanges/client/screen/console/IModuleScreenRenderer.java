/*
 * Calls a console screen makes on a module's renderer: init hands over the screen, menu and
 * origin, render draws, the mouse methods return whether they handled the event, and cleanup
 * receives the screen again.
 */
package com.bridatro.biohazardchanges.client.screen.console;

import com.bridatro.biohazardchanges.client.screen.ConsoleScreen;
import com.bridatro.biohazardchanges.common.menu.ConsoleMenu;

import net.minecraft.client.gui.GuiGraphics;

public interface IModuleScreenRenderer {
    void init(ConsoleScreen screen, ConsoleMenu menu, int leftPos, int topPos);

    void render(GuiGraphics gfx, int mouseX, int mouseY, float partialTick);

    boolean mouseScrolled(double mouseX, double mouseY, double delta);

    /**
     * Defaults to false, so renderers without clickable parts need not override it.
     */
    default boolean mouseClicked(double mouseX, double mouseY, int button) {
        return false;
    }

    void cleanup(ConsoleScreen screen);
}
