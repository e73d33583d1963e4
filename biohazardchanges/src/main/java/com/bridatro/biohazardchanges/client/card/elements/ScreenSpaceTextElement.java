/*
 * Draws word-wrapped text at fixed GUI coordinates. It is not a card element, so card rotation
 * does not affect it. render splits the text into lines no wider than wrapWidth and draws each one
 * a scaled line height below the previous line.
 */
package com.bridatro.biohazardchanges.client.card.elements;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class ScreenSpaceTextElement {
    private final Component text;
    private final int x;
    private final int y;
    private final int color;
    private final boolean dropShadow;
    private final int wrapWidth;
    /**
     * Multiplies the font's line height. 1.0 packs lines at the font's own spacing.
     */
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
        
        Font font = Minecraft.m_91087_().f_91062_;
        // Lines wider than wrapWidth are broken here, so the x/wrapWidth pair sets the column the
        // text occupies.
        List<FormattedCharSequence> lines = font.m_92923_(text, wrapWidth);
        
        float yOffset = 0;
        for (FormattedCharSequence line : lines) {
            gui.m_280649_(font, line, x, (int) (y + yOffset), color, dropShadow);
            // Example: a font height of 9 with lineSpacing 1.2 puts lines at y, y+10 and y+21. The
            // offset builds up as a float and is truncated only when drawn, so rounding does not
            // compound.
            yOffset += font.f_92710_ * lineSpacing;
        }
        
        poseStack.m_85849_();
    }

}
