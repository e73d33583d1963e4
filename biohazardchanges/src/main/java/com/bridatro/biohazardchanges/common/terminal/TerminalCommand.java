/*
 * Contract for a terminal command: a name, a description, aliases that default to an empty list,
 * and execute, which receives the context and the argument list.
 */
package com.bridatro.biohazardchanges.common.terminal;

import java.util.List;

public interface TerminalCommand {
    String name();
    String description();

    default java.util.List<String> aliases() { return java.util.List.of(); }

    void execute(TerminalCommandContext ctx, java.util.List<String> args);
}
