/*
 * Colors text one character at a time along a gradient through two or more RGB stops. apply
 * spreads the characters evenly from the first stop to the last and finds the pair of stops each
 * character falls between. interpolateColor blends that pair, and the result becomes a
 * per-character style appended to one result component.
 */
package com.bridatro.biohazardchanges.common.util.gradient;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.util.Mth;

public class MultiStopGradient implements TextGradient {

    /**
     * Stops in gradient order; only the low 24 bits of each are read.
     */
    private final int[] colors;

    public MultiStopGradient(int... colors) {
        if (colors == null || colors.length < 2) {
            throw new IllegalArgumentException("Gradient must have at least 2 colors");
        }
        this.colors = colors;
    }

    @Override
    public Component apply(String text) {
        if (text == null || text.isEmpty()) return Component.m_237119_();

        MutableComponent result = Component.m_237113_("");
        int length = text.length();

        for (int i = 0; i < length; i++) {
            // Position of the character in 0..1. A single character divides by 1 and gets t = 0,
            // which is the first stop.
            float t = (float) i / Math.max(1, length - 1); // garante que não vá pra 0/0

            int segmentCount = colors.length - 1;
            float scaledT = t * segmentCount;
            int index = (int) scaledT;
            // The last character gives scaledT == segmentCount, which has no next stop. With 3
            // stops and 5 characters, scaledT is 0, 0.5, 1, 1.5, 2 and index is 0, 0, 1, 1, 1 (2
            // clamped). localT is then 0, 0.5, 0, 0.5, 1, so the last character takes colors[2]
            // exactly.
            if (index >= segmentCount) index = segmentCount - 1;

            float localT = scaledT - index;
            int c1 = colors[index];
            int c2 = colors[index + 1];

            int color = interpolateColor(c1, c2, localT);
            result.m_7220_(Component.m_237113_(String.valueOf(text.charAt(i)))
                    .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(color))));
        }

        return result;
    }

    private int interpolateColor(int start, int end, float t) {
        // Splits out the 8-bit red, green and blue values from bits 16-23, 8-15 and 0-7. Any alpha
        // bits are dropped, and the returned color has none.
        int r1 = (start >> 16) & 0xFF;
        int g1 = (start >> 8) & 0xFF;
        int b1 = start & 0xFF;

        int r2 = (end >> 16) & 0xFF;
        int g2 = (end >> 8) & 0xFF;
        int b2 = end & 0xFF;

        int r = (int) Mth.m_14179_(t, r1, r2);
        int g = (int) Mth.m_14179_(t, g1, g2);
        int b = (int) Mth.m_14179_(t, b1, b2);

        return (r << 16) | (g << 8) | b;
    }
}
