/*
 * Registers biohazard terminal, which opens the terminal menu for the player who ran it. open
 * rejects any source whose entity is not a ServerPlayer with an error and result 0. Otherwise it
 * builds an anonymous MenuProvider that supplies the translated title and a factory creating a
 * TerminalMenu from the window id and inventory. It then hands that provider to Forge's
 * NetworkHooks.openScreen, which drives the menu-opening handshake.
 */
package com.bridatro.biohazardchanges.common.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.bridatro.biohazardchanges.common.menu.TerminalMenu;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.network.NetworkHooks;

public final class TerminalGuiCommand {
    /**
     * Only static members; the private constructor prevents instances.
     */
    private TerminalGuiCommand() {}

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.m_82127_("biohazard").then(Commands.m_82127_("terminal")
                        .executes(ctx -> open(ctx.getSource())))
        );
    }

    private static int open(CommandSourceStack source) {
        // The pattern match both filters out non-player sources and binds player for the
        // openScreen call.
        if (!(source.m_81373_() instanceof ServerPlayer player)) {
            source.m_81352_(Component.m_237113_("Only players can open the terminal."));
            return 0;
        }
        MenuProvider provider = new MenuProvider() {
            @Override public Component m_5446_() { return Component.m_237115_("gui.biohazardchanges.terminal"); }
            @Override public AbstractContainerMenu m_7208_(int id, Inventory inv, Player p) {
                return new TerminalMenu(id, inv);
            }
        };
        NetworkHooks.openScreen(player, provider);
        return 1;
    }
}
