/*
 * Ties one terminal buffer to a command registry and tracks a current directory string; its
 * println methods only forward to the buffer.
 */
package com.bridatro.biohazardchanges.common.terminal;

import net.minecraft.network.chat.Component;

public final class TerminalSession {
    private final TerminalBuffer buffer;
    private final TerminalCommandRegistry registry;
    private String cwd = "~";

    public TerminalSession(TerminalBuffer buffer, TerminalCommandRegistry registry) {
        this.buffer = buffer;
        this.registry = registry;
    }

    public TerminalBuffer buffer() {
        return buffer;
    }

    public TerminalCommandRegistry registry() {
        return registry;
    }

    public String cwd() {
        return cwd;
    }

    public void setCwd(String cwd) {
        // Null or blank input resets to the "~" default, so setCwd("  ") leaves cwd as "~".
        this.cwd = (cwd == null || cwd.isBlank()) ? "~" : cwd;
    }

    public void println(Component component) {
        buffer.println(component);
    }

    public void println(String raw) {
        buffer.println(raw);
    }
}
