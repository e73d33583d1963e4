/*
 * Maps lower-cased names and aliases to commands and runs one input line at a time: it splits the
 * line into tokens, looks up the first and passes the rest as arguments. Unknown names and
 * RuntimeExceptions are reported to the context as printed lines.
 */
package com.bridatro.biohazardchanges.common.terminal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Commands by name and alias; names are matched without regard to case.
 */
public final class TerminalCommandRegistry {
    /**
     * Insertion order is kept; a later command that registers the same name or alias replaces the
     * earlier entry for that key only.
     */
    private final Map<String, TerminalCommand> byName = new LinkedHashMap<>();

    public void register(TerminalCommand command) {
        byName.put(command.name().toLowerCase(Locale.ROOT), command);
        for (String alias : command.aliases()) {
            byName.put(alias.toLowerCase(Locale.ROOT), command);
        }
    }

    /**
     * Each command once, however many aliases it has.
     */
    public Collection<TerminalCommand> uniqueCommands() {
        // The set collapses the alias entries by equals and keeps the order of first appearance.
        return new LinkedHashSet<>(byName.values());
    }

    public void executeLine(TerminalCommandContext ctx, String line) {
        List<String> tokens = split(line);
        // A blank line, or one of whitespace only, yields no tokens and does nothing.
        if (tokens.isEmpty()) return;

        String name = tokens.get(0);
        TerminalCommand command = byName.get(name.toLowerCase(Locale.ROOT));
        if (command == null) {
            ctx.println("&cUnknown command: " + name + "&7 (type &ahelp&7)&r");
            return;
        }
        // Only RuntimeExceptions become printed lines; an Error still propagates.
        try {
            command.execute(ctx, tokens.subList(1, tokens.size()));
        } catch (RuntimeException e) {
            ctx.println("&c" + command.name() + ": " + e.getMessage() + "&r");
        }
    }

    /**
     * Splits on spaces; double or single quotes keep spaces together and are dropped.
     */
    static List<String> split(String line) {
        List<String> tokens = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        char quote = 0;
        boolean inToken = false;
        for (char c : line.toCharArray()) {
            if (quote != 0) {
                if (c == quote) quote = 0;
                else current.append(c);
            } else if (c == '"' || c == '\'') {
                // An opening quote starts a token even if nothing follows, so '' alone gives one
                // empty token; quotes inside a word join it, so x'y z'w gives the single token xy
                // zw.
                quote = c;
                inToken = true;
            } else if (Character.isWhitespace(c)) {
                if (inToken) tokens.add(current.toString());
                current.setLength(0);
                inToken = false;
            } else {
                current.append(c);
                inToken = true;
            }
        }
        // An unclosed quote keeps the rest of the line in the last token, so say "a b gives the
        // tokens say and a b.
        if (inToken) tokens.add(current.toString());
        return tokens;
    }
}
