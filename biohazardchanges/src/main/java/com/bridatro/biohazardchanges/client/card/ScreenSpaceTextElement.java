/*
 * Draws wrapped text straight onto the GUI rather than onto a card, so it does not implement the
 * card element interface and has no side or depth. render splits the text to wrapWidth and draws
 * each line below the previous one.
 */
package com.bridatro.biohazardchanges.client.card;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class ScreenSpaceTextElement {
    private final Component text;
    private final int x, y;
    private final int color;
    private final boolean dropShadow;
    private final int wrapWidth;
    private final float lineSpacing;

    public ScreenSpaceTextElement(Component text, int x, int y, int color, boolean dropShadow, int wrapWidth, float lineSpacing) {
        this.text = text;
        this.x = x;
        this.y = y;
        this.color = color;
        this.dropShadow = dropShadow;
        this.wrapWidth = wrapWidth;
        this.lineSpacing = lineSpacing;
    }

    public void render(GuiGraphics gui) {
        PoseStack poseStack = gui.m_280168_();
        poseStack.m_85836_();

        var font = Minecraft.m_91087_().f_91062_;

        // Split text into wrapped lines and render each line
        List<FormattedCharSequence> lines = font.m_92923_(text, wrapWidth);
        float yOffset = 0;
        for (FormattedCharSequence line : lines) {
            gui.m_280649_(font, line, x, (int)(y + yOffset), color, dropShadow);
            // Offsets accumulate as floats and are truncated only when a line is drawn: with the
            // font value 9 and lineSpacing 1.2, the offsets are 0, 10.8 and 21.6, so lines are
            // drawn at y, y + 10 and y + 21.
            yOffset += font.f_92710_ * lineSpacing;
        }

        poseStack.m_85849_();
    }
}
