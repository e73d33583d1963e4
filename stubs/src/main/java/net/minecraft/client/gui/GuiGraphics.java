// Stand-in for Minecraft's GuiGraphics: keeps a PoseStack and scissor; fills and blits do nothing; text drawn is printed through the Font.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import org.joml.Vector4f;

public class GuiGraphics {
    private final Minecraft minecraft;
    private final MultiBufferSource.BufferSource bufferSource;
    private final PoseStack pose = new PoseStack();
    private final Deque<int[]> scissors = new ArrayDeque<>();

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource) {
        this.minecraft = minecraft;
        this.bufferSource = bufferSource;
    }

    public Font font() { return minecraft.f_91062_; }

    public PoseStack m_280168_() { return pose; }

    public void m_280262_() { bufferSource.m_109911_(); }

    /**
     * Not intersected with the enclosing area, unlike Minecraft, which clips nested areas to their
     * parent.
     */
    public void m_280588_(int x1, int y1, int x2, int y2) { scissors.push(new int[] {x1, y1, x2, y2}); }

    /**
     * Popping an empty stack is ignored here; Minecraft throws on scissor underflow.
     */
    public void m_280618_() { scissors.poll(); }

    /** Text whose line falls outside the scissor area is not visible, so it is not printed. */
    private boolean visible(int x, int y) {
        int[] s = scissors.peek();
        if (s == null) return true;
        Vector4f p = pose.m_85850_().m_252922_().transform(new Vector4f(x, y, 0, 1));
        return p.y + 9 > s[1] && p.y < s[3];
    }

    private int text(Font font, String text, int x, int y) {
        return visible(x, y) ? font.draw(text, x) : x + font.m_92895_(text);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        return text == null ? 0 : text(font, text, x, y);
    }

    public int m_280430_(Font font, Component text, int x, int y, int color) { return m_280614_(font, text, x, y, color, true); }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return text(font, text.getString(), x, y);
    }

    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        return text(font, Font.plain(text), x, y);
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) {
        m_280614_(font, text, x - font.m_92852_(text) / 2, y, color, true);
    }

    public void m_280554_(Font font, Component text, int x, int y, int width, int color) {
        for (FormattedCharSequence line : font.m_92923_(text, width)) {
            m_280649_(font, line, x, y, color, false);
            y += font.f_92710_;
        }
    }

    public void m_280557_(Font font, Component text, int x, int y) { text(font, text.getString(), x + 12, y - 12); }

    public void m_280666_(Font font, List<Component> lines, int x, int y) {
        for (Component line : lines) text(font, line.getString(), x + 12, y - 12);
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {}

    public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {}

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {}

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {}

    public void m_280480_(ItemStack stack, int x, int y) {}
}
