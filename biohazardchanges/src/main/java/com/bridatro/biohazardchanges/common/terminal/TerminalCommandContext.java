/*
 * Bundles what a running command may use: the player and the control, either of which may be null,
 * and the session, to which the println methods forward and which in turn writes into its buffer.
 */
package com.bridatro.biohazardchanges.common.terminal;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

public record TerminalCommandContext(@Nullable Player player, TerminalSession session, @Nullable TerminalControl control) {
    public void println(String raw) {
        session.println(raw);
    }

    public void println(Component component) {
        session.println(component);
    }

    @Nullable
    @Override
    public Player player() {
        return player;
    }

    @Nullable
    @Override
    public TerminalControl control() {
        return control;
    }
}
