/*
 * Turns terminal text into styled Minecraft chat components in two stages. unescape rewrites
 * backslash escapes (\n, \r, \t, \\, \e, \xNN and octal) into real characters, including the ESC
 * that starts ANSI sequences. parseUnescaped then scans that result and collects plain characters
 * in a buffer. At each ANSI SGR sequence or & format code it flushes the buffer as one styled
 * piece, then changes the current style. SGR parameters go through parseSgrCodes and applySgr, and
 * mapAnsi8 and xterm256ToRgb turn ANSI colour numbers into a ChatFormatting or a packed RGB
 * integer.
 */
package com.bridatro.biohazardchanges.common.terminal;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;

/**
 * Holds only static helpers; the private constructor keeps it from being instantiated.
 */
public final class TerminalText {
    private TerminalText() {
    }

    /** ESC character (0x1B). Use this if you need to embed it in strings. */
    private static final char ESC = (char) 27;

    /**
     * Returns a new string, or "" for null or empty input. Each recognised escape consumes its
     * extra characters by advancing i inside the loop, so the loop's own i++ lands just past the
     * sequence.
     */
    public static String unescape(String raw) {
        if (raw == null || raw.isEmpty()) return "";

        StringBuilder out = new StringBuilder(raw.length());
        for (int i = 0; i < raw.length(); i++) {
            char c = raw.charAt(i);
            // A backslash that is the last character has nothing to escape and is copied as is,
            // like every non-backslash character.
            if (c != '\\' || i + 1 >= raw.length()) {
                out.append(c);
                continue;
            }

            char n = raw.charAt(i + 1);
            switch (n) {
                case 'n' -> {
                    out.append('\n');
                    i++;
                }
                case 'r' -> {
                    out.append('\r');
                    i++;
                }
                case 't' -> {
                    out.append('\t');
                    i++;
                }
                case '\\' -> {
                    out.append('\\');
                    i++;
                }
                case 'e' -> {
                    out.append(ESC);
                    i++;
                }
                case 'x' -> {
                    // \xNN
                    if (i + 3 < raw.length()) {
                        // \xNN needs two characters after the x. For "\x41" (length 4, i = 0) the
                        // check 3 < 4 passes, "41" parses to 0x41, and i moves onto the last hex
                        // digit. If the input is too short or not hex, only the x is written and
                        // the backslash is dropped.
                        String hex = raw.substring(i + 2, i + 4);
                        try {
                            int v = Integer.parseInt(hex, 16);
                            out.append((char) v);
                            i += 3;
                        } catch (NumberFormatException e) {
                            out.append(n);
                            i++;
                        }
                    } else {
                        out.append(n);
                        i++;
                    }
                }
                default -> {
                    // \NNN (octal, up to 3 digits)
                    if (n >= '0' && n <= '7') {
                        // Reads at most three octal digits starting at n and stops at the first
                        // non-octal character. "\101" gives v = 1*64 + 0*8 + 1 = 65, and i = j - 1
                        // lets the loop resume after the last digit. Three digits can reach 0777 =
                        // 511, which is not capped to a byte.
                        int j = i + 1;
                        int end = Math.min(raw.length(), j + 3);
                        int v = 0;
                        int digits = 0;
                        while (j < end) {
                            char oc = raw.charAt(j);
                            if (oc < '0' || oc > '7') break;
                            v = (v << 3) + (oc - '0');
                            digits++;
                            j++;
                        }
                        if (digits > 0) {
                            out.append((char) v);
                            i = j - 1;
                        } else {
                            out.append(n);
                            i++;
                        }
                    } else {
                        // Any other escaped character, such as \q, is written without its
                        // backslash.
                        out.append(n);
                        i++;
                    }
                }
            }
        }
        return out.toString();
    }

    /**
     * Builds the result as a flat run of styled literal pieces appended to one root component. The
     * input is expected to hold real ESC characters already, as unescape produces; a backslash
     * followed by e gets no special handling here.
     */
    public static Component parseUnescaped(String text) {
        if (text == null || text.isEmpty()) return Component.m_237113_("");

        MutableComponent out = Component.m_237119_();
        StringBuilder buf = new StringBuilder();
        // Current style, which every buffered character receives when flushed. Both &r and SGR 0
        // set it back to this same base value.
        Style style = Style.f_131099_;

        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);

            // ANSI escape sequence: ESC [ ... m
            if (c == ESC && i + 1 < text.length() && text.charAt(i + 1) == '[') {
                // The sequence ends at the first 'm' after ESC [, whatever lies between, and if
                // there is none the ESC stays as ordinary text. Example: ESC[1;31mHi applies
                // "1;31" and then buffers "Hi".
                int m = text.indexOf('m', i + 2);
                if (m != -1) {
                    // Flushing before the style changes keeps the text already buffered in the
                    // style it was written under.
                    flush(out, buf, style);
                    String sgr = text.substring(i + 2, m);
                    style = applySgr(style, sgr);
                    // Setting i to the 'm' makes the loop's i++ continue with the character after
                    // it.
                    i = m;
                    continue;
                }
            }

            // Minecraft legacy format codes: &0-&f, &k-&o, &r
            if (c == '&' && i + 1 < text.length()) {
                // An & followed by an unlisted character, or an & that is the last character,
                // falls through and is kept as literal text.
                ChatFormatting fmt = fromAmpCode(text.charAt(i + 1));
                if (fmt != null) {
                    flush(out, buf, style);
                    if (fmt == ChatFormatting.RESET) {
                        style = Style.f_131099_;
                    } else {
                        // When m_126664_ holds, the style is rebuilt from the base with only this
                        // format's TextColor, so earlier modifiers are dropped. Otherwise the
                        // format is merged into the current style, so modifiers stack.
                        if (fmt.m_126664_()) {
                            style = Style.f_131099_.m_131148_(TextColor.m_131270_(fmt));
                        } else {
                            style = style.m_131157_(fmt);
                        }
                    }
                    // Skips the code character as well as the &.
                    i++;
                    continue;
                }
            }

            buf.append(c);
        }

        // Emits any text that follows the last code.
        flush(out, buf, style);

        // Avoid returning an "empty" mutable if empty
        if (out.getString().isEmpty()) return Component.m_237113_("");
        return out;
    }

    /**
     * Appends the buffered text as one literal piece in the given style and empties the buffer. An
     * empty buffer adds nothing, so two adjacent codes leave no empty piece between them.
     */
    private static void flush(MutableComponent out, StringBuilder buf, Style style) {
        if (buf.length() == 0) return;
        out.m_7220_(Component.m_237113_(buf.toString()).m_6270_(style));
        buf.setLength(0);
    }

    /**
     * Maps {@code &}-codes to {@link ChatFormatting}.
     */
    private static ChatFormatting fromAmpCode(char code) {
        // Lower-casing makes &A and &a equivalent. An unlisted character returns null, which the
        // caller treats as plain text.
        return switch (Character.toLowerCase(code)) {
            case '0' -> ChatFormatting.BLACK;
            case '1' -> ChatFormatting.DARK_BLUE;
            case '2' -> ChatFormatting.DARK_GREEN;
            case '3' -> ChatFormatting.DARK_AQUA;
            case '4' -> ChatFormatting.DARK_RED;
            case '5' -> ChatFormatting.DARK_PURPLE;
            case '6' -> ChatFormatting.GOLD;
            case '7' -> ChatFormatting.GRAY;
            case '8' -> ChatFormatting.DARK_GRAY;
            case '9' -> ChatFormatting.BLUE;
            case 'a' -> ChatFormatting.GREEN;
            case 'b' -> ChatFormatting.AQUA;
            case 'c' -> ChatFormatting.RED;
            case 'd' -> ChatFormatting.LIGHT_PURPLE;
            case 'e' -> ChatFormatting.YELLOW;
            case 'f' -> ChatFormatting.WHITE;
            case 'k' -> ChatFormatting.OBFUSCATED;
            case 'l' -> ChatFormatting.BOLD;
            case 'm' -> ChatFormatting.STRIKETHROUGH;
            case 'n' -> ChatFormatting.UNDERLINE;
            case 'o' -> ChatFormatting.ITALIC;
            case 'r' -> ChatFormatting.RESET;
            default -> null;
        };
    }

    /**
     * Applies a subset of ANSI SGR codes (colors + basic formatting).
     *
     * <p>Supports:
     * <ul>
     *   <li>0 reset</li>
     *   <li>1 bold, 22 bold off</li>
     *   <li>3 italic, 23 italic off</li>
     *   <li>4 underline, 24 underline off</li>
     *   <li>9 strike, 29 strike off</li>
     *   <li>30-37, 90-97 (8/16 colors) approximated to MC colors</li>
     *   <li>38;5;N (xterm 256) approximated to RGB</li>
     *   <li>38;2;R;G;B (truecolor) converted to hex</li>
     *   <li>39 default color</li>
     * </ul>
     */
    private static Style applySgr(Style style, String sgr) {
        // An empty or fully unparseable parameter string, as in ESC[m, acts as code 0 and resets
        // the style.
        List<Integer> codes = parseSgrCodes(sgr);
        if (codes.isEmpty()) codes = List.of(0);

        Style s = style;
        // Codes apply left to right to the running style, so a later code overrides an earlier
        // one. The extended colour forms advance i past the parameters they consume.
        for (int i = 0; i < codes.size(); i++) {
            int code = codes.get(i);
            switch (code) {
                case 0 -> s = Style.f_131099_;
                case 1 -> s = s.m_131136_(true);
                case 22 -> s = s.m_131136_(false);
                case 3 -> s = s.m_131155_(true);
                case 23 -> s = s.m_131155_(false);
                case 4 -> s = s.m_131162_(true);
                case 24 -> s = s.m_131162_(false);
                case 9 -> s = s.m_178522_(true);
                case 29 -> s = s.m_178522_(false);
                // 39 clears only the colour and keeps the other modifiers.
                case 39 -> s = s.m_131148_((TextColor) null);
                // Codes not matched anywhere in this block, such as 40-47, leave the style
                // unchanged.
                default -> {
                    // 8/16 colors: 30-37 / 90-97
                    if (code >= 30 && code <= 37) {
                        s = s.m_131148_(TextColor.m_131270_(mapAnsi8(code - 30, false)));
                        break;
                    }
                    if (code >= 90 && code <= 97) {
                        s = s.m_131148_(TextColor.m_131270_(mapAnsi8(code - 90, true)));
                        break;
                    }

                    // 38;5;N or 38;2;R;G;B
                    if (code == 38 && i + 1 < codes.size()) {
                        // If 38 is followed by a mode other than 2 or 5, or by too few parameters,
                        // nothing is consumed and the next numbers are read as ordinary codes, so
                        // "38;31" still applies 31.
                        int mode = codes.get(i + 1);
                        if (mode == 2 && i + 4 < codes.size()) {
                            int r = clamp255(codes.get(i + 2));
                            int g = clamp255(codes.get(i + 3));
                            int b = clamp255(codes.get(i + 4));
                            // Each channel is clamped to 0..255 and packed as 0xRRGGBB.
                            // "38;2;255;128;0" gives 0xFF8000 and skips four parameters.
                            s = s.m_131148_(TextColor.m_131266_((r << 16) | (g << 8) | b));
                            i += 4;
                        } else if (mode == 5 && i + 2 < codes.size()) {
                            // 38;5;N consumes two parameters, and N is clamped before the lookup.
                            int idx = clamp255(codes.get(i + 2));
                            // Approximate: convert xterm index to rough RGB; keep simple and deterministic.
                            s = s.m_131148_(TextColor.m_131266_(xterm256ToRgb(idx)));
                            i += 2;
                        }
                    }
                }
            }
        }
        return s;
    }

    /**
     * Splits on ';', trims each part and drops blank or non-numeric parts, so "1;;x;4" yields [1,
     * 4].
     */
    private static List<Integer> parseSgrCodes(String sgr) {
        if (sgr == null || sgr.isEmpty()) return List.of();
        String[] parts = sgr.split(";");
        List<Integer> out = new ArrayList<>(parts.length);
        for (String p : parts) {
            if (p == null || p.isBlank()) continue;
            try {
                out.add(Integer.parseInt(p.trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        return out;
    }

    /**
     * Maps an ANSI colour offset 0..7 to a ChatFormatting, and bright selects the 90-97 set. Both
     * callers pass code minus the range start, which always falls inside 0..7.
     */
    private static ChatFormatting mapAnsi8(int idx, boolean bright) {
        // 0=black 1=red 2=green 3=yellow 4=blue 5=magenta 6=cyan 7=white
        if (!bright) {
            return switch (idx) {
                case 0 -> ChatFormatting.BLACK;
                case 1 -> ChatFormatting.DARK_RED;
                case 2 -> ChatFormatting.DARK_GREEN;
                case 3 -> ChatFormatting.GOLD;
                case 4 -> ChatFormatting.DARK_BLUE;
                case 5 -> ChatFormatting.DARK_PURPLE;
                case 6 -> ChatFormatting.DARK_AQUA;
                case 7 -> ChatFormatting.GRAY;
                default -> ChatFormatting.WHITE;
            };
        }
        return switch (idx) {
            case 0 -> ChatFormatting.DARK_GRAY;
            case 1 -> ChatFormatting.RED;
            case 2 -> ChatFormatting.GREEN;
            case 3 -> ChatFormatting.YELLOW;
            case 4 -> ChatFormatting.BLUE;
            case 5 -> ChatFormatting.LIGHT_PURPLE;
            case 6 -> ChatFormatting.AQUA;
            case 7 -> ChatFormatting.WHITE;
            default -> ChatFormatting.WHITE;
        };
    }

    /**
     * Pins v to 0..255, so 300 becomes 255 and -5 becomes 0.
     */
    private static int clamp255(int v) {
        return Math.max(0, Math.min(255, v));
    }

    // Simple xterm-256 approximation (good enough for UI).
    private static int xterm256ToRgb(int idx) {
        // Indices below 16 are looked up in a fixed 16-entry table.
        idx = clamp255(idx);
        if (idx < 16) {
            // rough mapping to 16 colors
            int[] base16 = new int[]{
                    0x000000, 0x800000, 0x008000, 0x808000,
                    0x000080, 0x800080, 0x008080, 0xC0C0C0,
                    0x808080, 0xFF0000, 0x00FF00, 0xFFFF00,
                    0x0000FF, 0xFF00FF, 0x00FFFF, 0xFFFFFF
            };
            return base16[idx];
        } else if (idx >= 232) {
            // 232..255 form a gray ramp: gray = 8 + (idx - 232) * 10, so 232 gives 8 and 255 gives
            // 238, with the value repeated in all three channels.
            int gray = 8 + (idx - 232) * 10;
            return (gray << 16) | (gray << 8) | gray;
        } else {
            // 16..231 form a 6x6x6 cube: i = idx - 16 is split into base-6 digits for red, green
            // and blue, and each digit is looked up in steps. Example: 196 gives i = 180, r = 5, g
            // = 0, b = 0, so the result is 255 << 16 = 0xFF0000.
            int i = idx - 16;
            int r = (i / 36);
            int g = (i / 6) % 6;
            int b = i % 6;
            int[] steps = new int[]{0, 95, 135, 175, 215, 255};
            return (steps[r] << 16) | (steps[g] << 8) | steps[b];
        }
    }
}
