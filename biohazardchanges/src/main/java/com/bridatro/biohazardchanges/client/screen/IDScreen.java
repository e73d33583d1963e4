package com.bridatro.biohazardchanges.client.screen;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

/**
 * Basic ID screen.
 * Shows a mirrored text sample and a "Done" button.
 */
public class IDScreen extends Screen {
    private final LocalPlayer player;
    private static final int TEXT_COLOR = 16777215;
    public IDScreen(LocalPlayer player) {
        super(Component.m_237113_("Survivor ID"));
        this.player = player;
    }
    @Override
    protected void m_7856_() {
        // Done button
        this.m_142416_(Button.m_253074_(
                Component.m_237115_("gui.done"),
                button -> this.m_7379_()
        ).m_252794_(this.f_96543_ / 2 - 50, this.f_96544_ - 30)
                .m_253046_(100, 20)
                .m_253136_());
    }
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);

        // Pivot is (100, 100) in screen pixels, drawn after the background so the text sits on top
        // of it.
        renderMirroredText(graphics, "MIRRORED", 100, 100);

        // Called last so the Done button added in init is drawn over the background and text.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * Helper method to render text mirrored horizontally.
     *
     * @param guiGraphics The GuiGraphics instance.
     * @param text The string to draw.
     * @param x The x-coordinate of the text's "pivot" point.
     * @param y The y-coordinate of the text's "pivot" point.
     */
    private void renderMirroredText(GuiGraphics guiGraphics, String text, int x, int y) {
        Component textComponent = Component.m_237113_(text);
        // The push here is paired with the pop below; the translate and scale must not leak into
        // the rest of the frame's rendering.
        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_252880_((float) x, (float) y, 0.0F);
        // Scaling both x and y by -1 flips the text through the pivot, so it extends up and to the
        // left of (x, y) and reads upside down as well as backwards.
        guiGraphics.m_280168_().m_85841_(-1.0F, -1.0F, 1.0F);
        guiGraphics.m_280614_(this.f_96547_, textComponent, 0, 0, TEXT_COLOR, true);
        guiGraphics.m_280168_().m_85849_();
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
    /**
     * Basic ID calculation
     */
    private int getSurvivorID() {
        // Math.abs runs after the modulo, so the result always falls in 0..9999; a negative hash
        // such as -12345 gives -2345, then 2345.
        return Math.abs(player.m_7755_().getString().hashCode() % 10000);
    }

}
