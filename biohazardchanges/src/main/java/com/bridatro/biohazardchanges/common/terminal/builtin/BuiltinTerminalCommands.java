/*
 * Provides eleven built-in terminal commands and registers them together through registerAll. Each
 * one is a private nested class implementing TerminalCommand, with a name, a description, optional
 * aliases and an execute method. execute works through the TerminalCommandContext, mostly by
 * printing lines written with & codes and backslash escapes. The session is the only state these
 * commands share: cd and pwd read or write its working-directory string, and clear empties its
 * buffer. help holds the same registry it is registered in, so it can list whatever is registered
 * when it runs.
 */
package com.bridatro.biohazardchanges.common.terminal.builtin;

import com.bridatro.biohazardchanges.common.locate.LocatorTargetRegistry;
import com.bridatro.biohazardchanges.common.terminal.TerminalCommand;
import com.bridatro.biohazardchanges.common.terminal.TerminalCommandContext;
import com.bridatro.biohazardchanges.common.terminal.TerminalCommandRegistry;
import com.bridatro.biohazardchanges.common.terminal.TerminalControl;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayDeque;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class BuiltinTerminalCommands {
    private BuiltinTerminalCommands() {
    }

    /**
     * Help reads the registry only inside execute, so commands registered after it still appear in
     * its listing.
     */
    public static void registerAll(TerminalCommandRegistry registry) {
        registry.register(new Help(registry));
        registry.register(new Clear());
        registry.register(new Echo());
        registry.register(new Pwd());
        registry.register(new Cd());
        registry.register(new Ls());
        registry.register(new Pos());
        registry.register(new Time());
        registry.register(new Colors());
        registry.register(new Exit());
        registry.register(new Locator());
    }

    private static final class Help implements TerminalCommand {
        private final TerminalCommandRegistry registry;

        private Help(TerminalCommandRegistry registry) {
            this.registry = registry;
        }

        @Override
        public String name() {
            return "help";
        }

        @Override
        public String description() {
            return "List available commands";
        }

        @Override
        public List<String> aliases() {
            return List.of("?", "h");
        }

        @Override
        public void execute(TerminalCommandContext ctx, List<String> args) {
            ctx.println("&eAvailable commands:&r");
            // Sorting by name keeps the listing independent of registration order. Each line is
            // indented, with the name in &a and the description in &7.
            registry.uniqueCommands().stream()
                    .sorted(Comparator.comparing(TerminalCommand::name))
                    .forEach(cmd -> ctx.println("  &a" + cmd.name() + "&7 - " + cmd.description() + "&r"));
            // println unescapes the line, so the backslash is escaped once more: the user sees
            // "\e" as written, not an ESC colour code.
            ctx.println("&8Tip:&7 Use quotes for args with spaces. Try: &acolors&7 or &aecho \\\\e[32mgreen\\\\e[0m&r");
        }
    }

    private static final class Clear implements TerminalCommand {
        @Override
        public String name() {
            return "clear";
        }

        @Override
        public String description() {
            return "Clear the terminal output";
        }

        @Override
        public List<String> aliases() {
            return List.of("cls");
        }

        @Override
        public void execute(TerminalCommandContext ctx, List<String> args) {
            // Empties the session buffer directly and prints nothing, so the output ends up blank
            // rather than showing a confirmation line.
            ctx.session().buffer().clear();
        }
    }

    private static final class Echo implements TerminalCommand {
        @Override
        public String name() {
            return "echo";
        }

        @Override
        public String description() {
            return "Print text (supports & codes and ANSI via \\\\e[...m)";
        }

        @Override
        public void execute(TerminalCommandContext ctx, List<String> args) {
            // With no arguments an empty line is printed.
            if (args.isEmpty()) {
                ctx.println("");
                return;
            }
            // The arguments are re-joined with single spaces, so any & codes or escapes in them
            // reach println as part of one line.
            ctx.println(String.join(" ", args));
        }
    }

    private static final class Pwd implements TerminalCommand {
        @Override
        public String name() {
            return "pwd";
        }

        @Override
        public String description() {
            return "Print working directory";
        }

        @Override
        public void execute(TerminalCommandContext ctx, List<String> args) {
            // Prints the stored path string as it is.
            ctx.println(ctx.session().cwd());
        }
    }

    private static final class Cd implements TerminalCommand {
        @Override
        public String name() {
            return "cd";
        }

        @Override
        public String description() {
            return "Change working directory (cosmetic)";
        }

        @Override
        public void execute(TerminalCommandContext ctx, List<String> args) {
            String current = ctx.session().cwd();
            // With no argument cd goes to ~. Only the first argument is used, and the rest are
            // ignored.
            String next = args.isEmpty() ? "~" : args.get(0);
            // Only the session's path string changes; nothing checks that the directory exists.
            ctx.session().setCwd(normalizePath(current, next));
        }

        /**
         * Resolves path against cwd and returns the new path string, and blank input keeps cwd.
         * Example: cwd "~" with "foo/../bar" combines to "~/foo/../bar". Its body "foo/../bar"
         * resolves to [bar], so the result is "~/bar".
         */
        private static String normalizePath(String cwd, String path) {
            if (path == null || path.isBlank()) return cwd;
            path = path.trim();
            if (path.equals("~")) return "~";
            // Paths starting with ~/ return at once with their outer slashes trimmed, and any . or
            // .. in them is not resolved.
            if (path.startsWith("~/")) return "~/" + trimSlashes(path.substring(2));

            boolean absolute = path.startsWith("/");
            String base = absolute ? "/" : cwd;
            // An absolute path is used as given. A relative one is appended to cwd with exactly
            // one slash between them, and a cwd of ~ becomes ~/.
            String combined = absolute ? path : (base.equals("~") ? ("~/" + path) : (base.endsWith("/") ? base + path : base + "/" + path));

            // split and resolve . and ..
            String prefix = combined.startsWith("~/") ? "~/" : (combined.startsWith("~") ? "~" : (combined.startsWith("/") ? "/" : ""));
            // The prefix is stripped so that only the segments are resolved, and it is put back
            // afterwards. ~/ is tested before ~ because every ~/ string also starts with ~.
            String body = combined;
            if (prefix.equals("~/")) body = combined.substring(2);
            else if (prefix.equals("~")) body = combined.substring(1);
            else if (prefix.equals("/")) body = combined.substring(1);

            var parts = new ArrayDeque<String>();
            for (String p : body.split("/")) {
                if (p.isEmpty() || p.equals(".")) continue;
                // A .. with nothing left to pop is dropped, so /.. stays at / instead of leaving
                // the root. For cwd /a/b, .. gives /a.
                if (p.equals("..")) { if (!parts.isEmpty()) parts.removeLast(); continue; }
                parts.addLast(p);
            }
            // A bare ~ or / with no segments left is returned unchanged.
            if (prefix.equals("~") && parts.isEmpty()) return "~";
            if (prefix.equals("/") && parts.isEmpty()) return "/";
            String joined = String.join("/", parts);
            if (prefix.equals("~/")) return "~/" + joined;
            // A ~ prefix without a slash is still written back as ~/ before its segments.
            if (prefix.equals("~")) return "~/" + joined;
            if (prefix.equals("/")) return "/" + joined;
            // Only a path without a prefix reaches this line, and if it resolves to nothing, cwd
            // is kept.
            return joined.isEmpty() ? cwd : joined;
        }

        /**
         * Strips all leading and trailing slashes, and null becomes the empty string.
         */
        private static String trimSlashes(String s) {
            if (s == null) return "";
            while (s.startsWith("/")) s = s.substring(1);
            while (s.endsWith("/")) s = s.substring(0, s.length() - 1);
            return s;
        }
    }

    private static final class Ls implements TerminalCommand {
        @Override
        public String name() {
            return "ls";
        }

        @Override
        public String description() {
            return "List directory (stub)";
        }

        @Override
        public void execute(TerminalCommandContext ctx, List<String> args) {
            // Stub: cosmetic output.
            String cwd = ctx.session().cwd();
            // Ignores its arguments and prints a fixed list under the current path name.
            ctx.println("&7Listing &f" + cwd + "&7 (virtual):&r");
            ctx.println("  &aplayer&7  &aworld&7  &asystem&r");
        }
    }

    private static final class Pos implements TerminalCommand {
        @Override
        public String name() {
            return "pos";
        }

        @Override
        public String description() {
            return "Print player position";
        }

        @Override
        public List<String> aliases() {
            return List.of("whereami");
        }

        @Override
        public void execute(TerminalCommandContext ctx, List<String> args) {
            Player p = ctx.player();
            // Without a player in the context, prints an error line instead of dereferencing null.
            if (p == null) {
                ctx.println("&cNo player context.&r");
                return;
            }
            BlockPos bp = p.m_20183_();
            // Prints the three integer coordinates of the BlockPos, separated by spaces.
            ctx.println("&ePos:&r " + bp.m_123341_() + " " + bp.m_123342_() + " " + bp.m_123343_());
        }
    }

    private static final class Time implements TerminalCommand {
        @Override
        public String name() {
            return "time";
        }

        @Override
        public String description() {
            return "Show world time + local clock time";
        }

        @Override
        public void execute(TerminalCommandContext ctx, List<String> args) {
            Player p = ctx.player();
            // Uses the same null-player guard as pos.
            if (p == null) {
                ctx.println("&cNo player context.&r");
                return;
            }

            Level level = p.m_9236_();
            long game = level.m_46467_();
            // The remainder keeps the value in 0..23999 for non-negative input, so 30000 prints as
            // 6000.
            long day = level.m_46468_() % 24000L;
            // Local time comes from the system clock in the default zone and is formatted with its
            // offset.
            String now = ZonedDateTime.now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);

            ctx.println("&eWorld:&r gameTime=" + game + " dayTime=" + day + "t");
            ctx.println("&eLocal:&r " + now);
        }
    }

    private static final class Colors implements TerminalCommand {
        @Override
        public String name() {
            return "colors";
        }

        @Override
        public String description() {
            return "Show supported formatting/color samples";
        }

        @Override
        public void execute(TerminalCommandContext ctx, List<String> args) {
            ctx.println("&eMinecraft-style (& codes):&r");
            ctx.println("  &0black &1dark_blue &2dark_green &3dark_aqua &4dark_red &5dark_purple &6gold &7gray&r");
            ctx.println("  &8dark_gray &9blue &agreen &baqua &cred &dlight_purple &eyellow &fwhite&r");
            ctx.println("  &lbold&r  &nunderline&r  &oitalic&r  &mstrike&r  &kobf&r");

            // Under unescape, the four backslashes in this literal arrive as two and come out as
            // one, so the heading shows \e as plain text.
            ctx.println("&eANSI SGR (via \\\\e[...m):&r");
            // These lines carry a single \e, which unescape turns into ESC, so each sample is
            // styled. Each one ends with code 0, so the next sample starts from the base style.
            ctx.println("  \\e[31mred\\e[0m  \\e[32mgreen\\e[0m  \\e[33myellow\\e[0m  \\e[34mblue\\e[0m");
            ctx.println("  \\e[1mbold\\e[0m  \\e[4munderline\\e[0m  \\e[3mitalic\\e[0m  \\e[9mstrike\\e[0m");
        }
    }

    private static final class Exit implements TerminalCommand {
        @Override
        public String name() {
            return "exit";
        }

        @Override
        public String description() {
            return "Close the terminal";
        }

        @Override
        public List<String> aliases() {
            return List.of("quit");
        }

        @Override
        public void execute(TerminalCommandContext ctx, List<String> args) {
            // The control may be null, and then exit does nothing and the terminal stays open.
            TerminalControl control = ctx.control();
            if (control != null) {
                control.close();
            }
        }
    }

    private static final class Locator implements TerminalCommand {
        @Override
        public String name() {
            return "locator";
        }

        @Override
        public String description() {
            return "Show locator targets (client-known list)";
        }

        @Override
        public void execute(TerminalCommandContext ctx, List<String> args) {
            // Reads the registry on every run, so the count and the list reflect its contents at
            // that moment.
            var targets = LocatorTargetRegistry.getAllTargets();

            ctx.println("&eLocator targets:&r " + targets.size());
            for (var t : targets) {
                // Prints one line per target, showing only its id.
                ctx.println("  &a- &7" + t.getId() + "&r");
            }
            ctx.println("&8Note:&7 Per-player enablement is enforced server-side; this list is whatever the client knows.&r");
        }
    }
}
