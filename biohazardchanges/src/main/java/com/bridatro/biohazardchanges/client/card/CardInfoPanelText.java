/*
 * Draws a block of wrapped text at a fixed GUI position, optionally over a filled background
 * rectangle. render() takes the lines font.m_92923_ returns for wrapWidth and draws the background
 * first so the text sits on top. It then draws each line, stepping down by the font's line height
 * times lineSpacing.
 */
package com.bridatro.biohazardchanges.client.card;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class CardInfoPanelText {
    private final Component text;
    private final int x;
    private final int y;
    private final int color;
    private final boolean dropShadow;
    private final int wrapWidth;
    private final float lineSpacing;

    private final int backgroundColor;
    private final boolean showBackground;
    private final int padding;

    /**
     * Defaults are no background, background colour 0 and padding 5.
     */
    public CardInfoPanelText(Component text, int x, int y, int color, boolean dropShadow, int wrapWidth, float lineSpacing) {
        this(text, x, y, color, dropShadow, wrapWidth, lineSpacing, 0, false, 5);
    }

    public CardInfoPanelText(Component text, int x, int y, int color, boolean dropShadow, int wrapWidth, float lineSpacing,
                             int backgroundColor, boolean showBackground, int padding) {
        this.text = text;
        this.x = x;
        this.y = y;
        this.color = color;
        this.dropShadow = dropShadow;
        this.wrapWidth = wrapWidth;
        this.lineSpacing = lineSpacing;
        this.backgroundColor = backgroundColor;
        this.showBackground = showBackground;
        this.padding = padding;
    }

    public void render(GuiGraphics gui) {
        PoseStack poseStack = gui.m_280168_();
        poseStack.m_85836_();

        Font font = Minecraft.m_91087_().f_91062_;

        List<FormattedCharSequence> lines = font.m_92923_(this.text, this.wrapWidth);

        if (showBackground && !lines.isEmpty()) {
            // For example, 3 lines with line height 9 and spacing 1.2 give 32.4, which truncates
            // to 32, so with padding 5 the box spans y-5 to y+37. The box width is set by
            // wrapWidth, not by the widest line.
            int totalHeight = (int) (lines.size() * font.f_92711_ * lineSpacing);

            gui.m_280509_(x - padding, y - padding, x + wrapWidth + (padding), y + totalHeight + (padding), this.backgroundColor);
        }

        // The offset stays a float and is truncated for each line, so rounding doesn't build up.
        // With height 9 and spacing 1.2, the lines land at y, y+10 and y+21.
        float yOffset = 0;
        for (FormattedCharSequence line : lines) {
            gui.m_280649_(font, line, x, (int) (y + yOffset), color, dropShadow);
            yOffset += font.f_92711_ * lineSpacing;
        }

        poseStack.m_85849_();
    }
}
