// Stand-in for Minecraft's Commands: the server's command dispatcher, and running a command line the way the
// game does (errors shown to the source with where they happened).
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;

public class Commands {
    public enum CommandSelection { ALL, DEDICATED, INTEGRATED }

    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    /** The vanilla commands the host has (only those the mods' jobs need). */
    public Commands() {
        net.minecraft.server.commands.EffectCommands.m_136609_(dispatcher);
        net.minecraft.server.commands.EnchantCommand.m_245794_(dispatcher);
    }

    /** literal */
    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    /** argument */
    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** getDispatcher */
    public CommandDispatcher<CommandSourceStack> m_82094_() {
        return dispatcher;
    }

    public int performPrefixedCommand(CommandSourceStack source, String command) {
        return m_230957_(source, command);
    }

    /** performPrefixedCommand: runs the line (a leading '/' is dropped); returns the command's result, 0 on failure. */
    public int m_230957_(CommandSourceStack source, String command) {
        command = command.startsWith("/") ? command.substring(1) : command;
        try {
            return dispatcher.execute(dispatcher.parse(command, source));
        } catch (CommandSyntaxException e) {
            source.m_81352_(e.getRawMessage() instanceof Component c ? c : Component.m_237113_(e.getRawMessage().getString()));
            if (e.getInput() != null && e.getCursor() >= 0) {
                int cursor = Math.min(e.getInput().length(), e.getCursor());
                // Same text as Minecraft's context line, without its colours or the underline on
                // the part after the cursor.
                String context = (cursor > 10 ? "..." : "") + e.getInput().substring(Math.max(0, cursor - 10), cursor)
                        + e.getInput().substring(cursor);
                source.m_81352_(Component.m_237113_(context).m_7220_(Component.m_237115_("command.context.here")));
            }
        } catch (RuntimeException e) {
            source.m_81352_(Component.m_237115_("command.failed"));
            e.printStackTrace();
        }
        return 0;
    }
}
