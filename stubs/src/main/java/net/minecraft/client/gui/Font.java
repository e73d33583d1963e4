// Stand-in for Minecraft's Font: every glyph is 6 wide, lines 9 high; text drawn is printed as "[screen] <text>".
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;
import org.joml.Matrix4f;

public class Font {
    public static final int CHAR_WIDTH = 6;
    public final int f_92710_ = 9;
    /** Read by the code as the line height too. */
    public final int f_92711_ = 9;

    public enum DisplayMode { NORMAL, SEE_THROUGH, POLYGON_OFFSET }

    public static String plain(FormattedCharSequence seq) {
        StringBuilder sb = new StringBuilder();
        seq.accept((index, style, codePoint) -> {
            sb.appendCodePoint(codePoint);
            return true;
        });
        return sb.toString();
    }

    private static String strip(String s) { return s.replaceAll("\u00a7.", ""); }

    public int m_92895_(String text) { return text == null ? 0 : strip(text).length() * CHAR_WIDTH; }

    public int m_92852_(Component text) { return m_92895_(text.getString()); }

    public int m_92724_(FormattedCharSequence text) { return m_92895_(plain(text)); }

    /** Word-wraps plain text to lines at most width wide; newlines always break. */
    public List<String> wrap(String text, int width) {
        int max = Math.max(1, width / CHAR_WIDTH);
        List<String> lines = new ArrayList<>();
        for (String para : text.split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : para.split(" ", -1)) {
                while (word.length() > max) {
                    if (line.length() > 0) { lines.add(line.toString()); line.setLength(0); }
                    lines.add(word.substring(0, max));
                    word = word.substring(max);
                }
                if (line.length() > 0 && line.length() + 1 + word.length() > max) {
                    lines.add(line.toString());
                    line.setLength(0);
                } else if (line.length() > 0) {
                    line.append(' ');
                }
                line.append(word);
            }
            lines.add(line.toString());
        }
        return lines;
    }

    public List<FormattedCharSequence> m_92923_(Component text, int width) {
        List<FormattedCharSequence> out = new ArrayList<>();
        // Lines lose the text's styles here; Minecraft keeps each part's style.
        for (String line : wrap(text.getString(), width)) out.add(FormattedCharSequence.m_13714_(line, Style.f_131099_));
        return out;
    }

    /** Draws text: prints it (when not blank) and returns the x after it. */
    public int draw(String text, float x) {
        String s = strip(text);
        if (!s.isBlank()) System.out.println("[screen] " + s);
        return (int) x + m_92895_(s);
    }

    public int m_272077_(Component text, float x, float y, int color, boolean shadow, Matrix4f pose, MultiBufferSource buffers,
                         DisplayMode mode, int background, int light) {
        return draw(text.getString(), x);
    }
}
