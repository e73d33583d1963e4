/*
 * Keeps a bounded scrolling list of terminal lines, dropping the oldest when full, and counts
 * every change in a version number so readers can tell when to copy a fresh snapshot.
 */
package com.bridatro.biohazardchanges.common.terminal;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import net.minecraft.network.chat.Component;

public final class TerminalBuffer {
    private final int maxLines;
    private final Deque<Component> lines = new ArrayDeque<>();
    private int version = 0;

    public TerminalBuffer(int maxLines) {
        // Capacity is clamped to at least 10, so new TerminalBuffer(5) still keeps 10 lines.
        this.maxLines = Math.max(10, maxLines);
    }

    public int getVersion() {
        return version;
    }

    public int size() {
        return lines.size();
    }

    public java.util.List<Component> snapshot() {
        return new java.util.ArrayList<>(lines);
    }

    public void clear() {
        lines.clear();
        version++;
    }

    public void println(Component line) {
        lines.addLast(line == null ? Component.m_237113_("") : line);
        while (lines.size() > maxLines) lines.removeFirst();
        version++;
    }

    public void println(String raw) {
        if (raw == null) {
            println(Component.m_237113_(""));
            return;
        }

        String unescaped = TerminalText.unescape(raw);

        // Split on every line break, one buffer line each
        String[] parts = unescaped.split("\\R", -1);
        for (String p : parts) {
            println(TerminalText.parseUnescaped(p));
        }
    }
}
