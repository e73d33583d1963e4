/*
 * Registers the locator admin commands under biohazard locator with Brigadier and implements each
 * one against the locator target registry and the per-player target sets in PlayerLocatorTargets.
 * The tree splits into a global target listing and player-specific list, set, clear and grant_all
 * actions, all behind the requires predicate on the locator node. Every player action first
 * resolves the player through getPlayerArg and returns 0 if that fails. The mutating actions write
 * through PlayerLocatorTargets, then call LocatorTargetRegistry.syncToPlayer, then send feedback,
 * and return 1 on success.
 */
package com.bridatro.biohazardchanges.common.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.bridatro.biohazardchanges.common.locate.LocatorTarget;
import com.bridatro.biohazardchanges.common.locate.LocatorTargetRegistry;
import com.bridatro.biohazardchanges.common.locate.PlayerLocatorTargets;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public class LocatorCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The requires check sits on the locator node, so targets and every player subcommand
        // inherit it. The set branch needs both a target and a boolean, as in locator <player> set
        // <target> true.
        dispatcher.register(Commands.m_82127_("biohazard")
                .then(Commands.m_82127_("locator")
                        .requires(s -> s.m_6761_(2))
                        .then(Commands.m_82127_("targets")
                                .executes(LocatorCommand::listTargets))
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .then(Commands.m_82127_("list")
                                        .executes(LocatorCommand::playerList))
                                .then(Commands.m_82127_("set")
                                        .then(Commands.m_82129_("target", ResourceLocationArgument.m_106984_())
                                                .suggests((ctx, builder) -> {
                                                    // Suggestions are read from the registry on each
                                                    // request, so newly registered ids are offered
                                                    // without re-registering the command. Typed values
                                                    // are not limited to these and are checked again in
                                                    // playerSetEnabled.
                                                    for (LocatorTarget t : LocatorTargetRegistry.getAllTargets())
                                                        builder.suggest(t.getId().toString());
                                                    return builder.buildFuture();
                                                })
                                                .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                                                        .executes(LocatorCommand::playerSetEnabled))))
                                .then(Commands.m_82127_("clear")
                                        .executes(LocatorCommand::playerClearAll))
                                .then(Commands.m_82127_("grant_all")
                                        .executes(LocatorCommand::playerGrantAll))
                        )
                )
        );
    }

    // --- Global target list ---

    private static int listTargets(CommandContext<CommandSourceStack> ctx) {
        // Sends a header, then one line per registered target with its id and display name; with
        // an empty registry only the header is sent.
        ctx.getSource().m_288197_(() -> Component.m_237115_("commands.biohazardchanges.locator.targets.header"), false);
        for (LocatorTarget t : LocatorTargetRegistry.getAllTargets()) {
            // t is a fresh variable on each iteration, so each supplier lambda captures its own
            // target.
            ctx.getSource().m_288197_(() -> Component.m_237110_(
                    "commands.biohazardchanges.locator.targets.entry",
                    t.getId().toString(),
                    t.getDisplayName()), false);
        }
        return 1;
    }

    // --- Player-specific ---

    private static ServerPlayer getPlayerArg(CommandContext<CommandSourceStack> ctx) {
        // Turns the argument's CommandSyntaxException into a translated error plus a null return,
        // so callers only need a null check and return 0 instead of propagating the exception.
        try {
            return EntityArgument.m_91474_(ctx, "player");
        } catch (CommandSyntaxException e) {
            ctx.getSource().m_81352_(Component.m_237115_("commands.biohazardchanges.locator.invalid_player"));
            return null;
        }
    }

    private static int playerList(CommandContext<CommandSourceStack> ctx) {
        ServerPlayer player = getPlayerArg(ctx);
        if (player == null) return 0;
        // Only the list command calls ensureInitialized before reading; the set, clear and
        // grant_all handlers write without calling it.
        PlayerLocatorTargets.ensureInitialized(player);
        var enabled = PlayerLocatorTargets.getEnabledSet(player);
        // Copies the set into a list sorted by the ids' string form, so output order does not
        // depend on set iteration; for example "a:b" comes before "a:c".
        List<ResourceLocation> list = new ArrayList<>(enabled);
        list.sort(Comparator.comparing(ResourceLocation::toString));
        // The count is the size of the whole enabled set, including ids that no longer resolve in
        // the registry.
        ctx.getSource().m_288197_(() -> Component.m_237110_(
                "commands.biohazardchanges.locator.player_list.header",
                player.m_36316_().getName(),
                list.size()), false);
        for (ResourceLocation id : list) {
            LocatorTarget t = LocatorTargetRegistry.get(id);
            // Enabled ids that are missing from the registry are still listed, with "?" in place
            // of a display name, instead of being dropped.
            Component display = t != null ? t.getDisplayName() : Component.m_237113_("?");
            ctx.getSource().m_288197_(() -> Component.m_237110_(
                    "commands.biohazardchanges.locator.player_list.entry",
                    id.toString(),
                    display), false);
        }
        return 1;
    }

    private static int playerSetEnabled(CommandContext<CommandSourceStack> ctx) {
        ServerPlayer player = getPlayerArg(ctx);
        if (player == null) return 0;
        ResourceLocation targetId = ResourceLocationArgument.m_107011_(ctx, "target");
        boolean enabled = BoolArgumentType.getBool(ctx, "enabled");
        // The id is resolved before anything is written, so an unknown id reports target_not_found
        // and returns 0 without touching the player's sets.
        LocatorTarget target = LocatorTargetRegistry.get(targetId);
        if (target == null) {
            ctx.getSource().m_81352_(Component.m_237110_("commands.biohazardchanges.locator.target_not_found", targetId.toString()));
            return 0;
        }
        PlayerLocatorTargets.setEnabled(player, targetId, enabled);
        // Sync runs after the write so that it reflects the change just made.
        LocatorTargetRegistry.syncToPlayer(player);
        ctx.getSource().m_288197_(() -> Component.m_237110_(
                "commands.biohazardchanges.locator.player_set_enabled",
                player.m_36316_().getName(),
                targetId.toString(),
                enabled), true);
        return 1;
    }

    private static int playerClearAll(CommandContext<CommandSourceStack> ctx) {
        ServerPlayer player = getPlayerArg(ctx);
        if (player == null) return 0;
        // Clearing replaces only the enabled list with an empty one; unlike grant_all, it leaves
        // the force-enabled set alone.
        PlayerLocatorTargets.setEnabledList(player, Collections.emptyList());
        LocatorTargetRegistry.syncToPlayer(player);
        ctx.getSource().m_288197_(() -> Component.m_237110_(
                "commands.biohazardchanges.locator.player_clear_all",
                player.m_36316_().getName()), true);
        return 1;
    }

    private static int playerGrantAll(CommandContext<CommandSourceStack> ctx) {
        ServerPlayer player = getPlayerArg(ctx);
        if (player == null) return 0;
        // Collects every registered id, whether or not the target is globally enabled, and passes
        // the same set as both the enabled and the force-enabled set. Targets registered later are
        // not included.
        Set<ResourceLocation> all = new HashSet<>();
        for (LocatorTarget t : LocatorTargetRegistry.getAllTargets()) all.add(t.getId());
        PlayerLocatorTargets.setEnabledSet(player, all);
        PlayerLocatorTargets.setForceEnabledSet(player, all);
        LocatorTargetRegistry.syncToPlayer(player);
        ctx.getSource().m_288197_(() -> Component.m_237110_(
                "commands.biohazardchanges.locator.player_grant_all",
                player.m_36316_().getName()), true);
        return 1;
    }
}
