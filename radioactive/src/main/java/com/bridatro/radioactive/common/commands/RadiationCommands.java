/*
 * Builds a server command tree for reading and changing a per-player radiation value, and routes
 * each branch to a static handler. The set, add, get and tick handlers loop over a collection of
 * players and return its size as the command result. Radiation is read and written either directly
 * through the RadiationProvider.RADIATION capability or through RadiationHelper. Each handler
 * reports back through a supplier passed to m_288197_ on the command source. Branches without a
 * targets argument act on the single player taken from the source via m_81375_.
 */
package com.bridatro.radioactive.common.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.bridatro.radioactive.common.radiation.RadiationHelper;
import com.bridatro.radioactive.common.radiation.capabilities.IRadiationCapability;
import com.bridatro.radioactive.common.radiation.capabilities.RadiationProvider;

import java.util.Collection;
import java.util.Collections;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class RadiationCommands {
    /**
     * Every literal and argument name is the string that Component.m_237115_ gives for a
     * translation key at registration time. Each lookup in a handler lambda must use the same key
     * so that it resolves to the same name the node was registered under. Otherwise the argument
     * lookup in that lambda will not find the value.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The whole tree sits behind one requires predicate, which passes 2 to m_6761_ on the
        // source. Under player, set limits its amount to at least 0 with doubleArg(0), while add
        // uses an unbounded doubleArg, so add accepts negative amounts.
        dispatcher.register(
            Commands.m_82127_(Component.m_237115_("command.radioactive.radiation").getString())
                .requires(source -> source.m_6761_(2))
                .then(
                    Commands.m_82127_(Component.m_237115_("command.radioactive.player").getString())
                        .then(
                            Commands.m_82127_(Component.m_237115_("command.radioactive.set").getString())
                                .then(
                                    Commands.m_82129_(Component.m_237115_("command.radioactive.amount").getString(), DoubleArgumentType.doubleArg(0))
                                        .executes(ctx -> setRadiation(
                                            ctx.getSource(),
                                            Collections.singleton(ctx.getSource().m_81375_()),
                                            DoubleArgumentType.getDouble(ctx, Component.m_237115_("command.radioactive.amount").getString())
                                        ))
                                        .then(
                                            Commands.m_82129_(Component.m_237115_("command.radioactive.targets").getString(), EntityArgument.m_91470_())
                                                .executes(ctx -> setRadiation(
                                                    ctx.getSource(),
                                                    EntityArgument.m_91477_(ctx, Component.m_237115_("command.radioactive.targets").getString()),
                                                    DoubleArgumentType.getDouble(ctx, Component.m_237115_("command.radioactive.amount").getString())
                                                ))
                                        )
                                )
                        )
                        .then(
                            Commands.m_82127_(Component.m_237115_("command.radioactive.add").getString())
                                .then(
                                    Commands.m_82129_(Component.m_237115_("command.radioactive.amount").getString(), DoubleArgumentType.doubleArg())
                                        .executes(ctx -> addRadiation(
                                            ctx.getSource(),
                                            Collections.singleton(ctx.getSource().m_81375_()),
                                            DoubleArgumentType.getDouble(ctx, Component.m_237115_("command.radioactive.amount").getString())
                                        ))
                                        .then(
                                            Commands.m_82129_(Component.m_237115_("command.radioactive.targets").getString(), EntityArgument.m_91470_())
                                                .executes(ctx -> addRadiation(
                                                    ctx.getSource(),
                                                    EntityArgument.m_91477_(ctx, Component.m_237115_("command.radioactive.targets").getString()),
                                                    DoubleArgumentType.getDouble(ctx, Component.m_237115_("command.radioactive.amount").getString())
                                                ))
                                        )
                                )
                        )
                        .then(
                            Commands.m_82127_(Component.m_237115_("command.radioactive.get").getString())
                                .executes(ctx -> getRadiation(
                                    ctx.getSource(),
                                    Collections.singleton(ctx.getSource().m_81375_())
                                ))
                                .then(
                                    Commands.m_82129_(Component.m_237115_("command.radioactive.targets").getString(), EntityArgument.m_91470_())
                                        .executes(ctx -> getRadiation(
                                            ctx.getSource(),
                                            EntityArgument.m_91477_(ctx, Component.m_237115_("command.radioactive.targets").getString())
                                        ))
                                )
                        )
                )
                .then(
                    Commands.m_82127_(Component.m_237115_("command.radioactive.clear").getString())
                        .executes(ctx -> {
                            // Clear has no targets argument, so it only ever acts on the source's
                            // own player.
                            var player = ctx.getSource().m_81375_();
                            clearRadiation(player);
                            ctx.getSource().m_288197_(() -> 
                                Component.m_237110_("command.radioactive.clear.success", player.m_7755_().getString()),
                                true);
                            // Returns a fixed 1 because exactly one player is handled.
                            return 1;
                        })
                )
                .then(
                    Commands.m_82127_(Component.m_237115_("command.radioactive.tick").getString())
                        .executes(ctx -> {
                            var player = ctx.getSource().m_81375_();
                            // The source player is wrapped in a singleton so the same handler
                            // serves both this form and the targets form.
                            return tickRadiation(ctx.getSource(), Collections.singleton(player));
                        })
                        .then(
                            Commands.m_82129_(Component.m_237115_("command.radioactive.targets").getString(), EntityArgument.m_91470_())
                                .executes(ctx -> tickRadiation(
                                    ctx.getSource(),
                                    EntityArgument.m_91477_(ctx, Component.m_237115_("command.radioactive.targets").getString())
                                ))
                        )
                )
        );
    }
    
    /**
     * The double amount is narrowed to float before storing, so values needing more precision are
     * rounded. The feedback still formats the original double to two decimals.
     */
    private static int setRadiation(CommandSourceStack source, Collection<ServerPlayer> targets, double amount) {
        for (Player player : targets) {
            // A player without the capability is silently skipped for the write. The success
            // message below is still sent and still counted in the return value.
            player.getCapability(RadiationProvider.RADIATION).ifPresent(radiation -> {
                radiation.setRadiation((float) amount);
            });
            source.m_288197_(() -> 
                Component.m_237110_("command.radioactive.set.success", 
                    player.m_7755_().getString(),
                    String.format("%.2f", amount)),
                true);
        }
        return targets.size();
    }
    
    /**
     * Adds to the stored value without any clamp, so a negative amount can take the result below
     * zero. For example, current 1.5 with amount -0.5 stores 1.0, and the feedback shows "-0.50"
     * and "1.00".
     */
    private static int addRadiation(CommandSourceStack source, Collection<ServerPlayer> targets, double amount) {
        for (Player player : targets) {
            // Falls back to 0.0 when the capability is absent. The write and the message below
            // then do not happen, but the player is still counted in the return value.
            float currentRadiation = player.getCapability(RadiationProvider.RADIATION)
                .map(IRadiationCapability::getRadiation)
                .orElse(0.0f);
            float newRadiation = currentRadiation + (float) amount;
            
            // The capability is looked up a second time for the write. Unlike setRadiation, the
            // feedback here is sent only when the capability exists.
            player.getCapability(RadiationProvider.RADIATION).ifPresent(radiation -> {
                radiation.setRadiation(newRadiation);
                source.m_288197_(() -> 
                    Component.m_237110_("command.radioactive.add.success", 
                        String.format("%.2f", amount),
                        player.m_7755_().getString(),
                        String.format("%.2f", newRadiation)),
                    true);
            });
        }
        return targets.size();
    }
    
    /**
     * Only reports state and changes nothing. The text is whatever
     * RadiationHelper.getRadiationDecayInfo returns for each player.
     */
    private static int getRadiation(CommandSourceStack source, Collection<ServerPlayer> targets) {
        for (Player player : targets) {
            // The info is computed before the supplier is built, so the lambda captures a fixed
            // string.
            String decayInfo = RadiationHelper.getRadiationDecayInfo(player);
            source.m_288197_(() -> 
                Component.m_237110_("command.radioactive.get.success", 
                    player.m_7755_().getString(),
                    decayInfo),
                true);
        }
        return targets.size();
    }
    
    /**
     * Both the stored amount and the rate are zeroed through RadiationHelper, and not through the
     * capability directly as set and add do.
     */
    private static void clearRadiation(Player player) {
        RadiationHelper.setRadiation(player, 0.0f);
        RadiationHelper.setRadiationRate(player, 0.0f);
        
        // Remove all active effects
        player.m_21219_();
    }
    
    /**
     * Lets an operator step the radiation logic once on demand and see the result.
     */
    private static int tickRadiation(CommandSourceStack source, Collection<ServerPlayer> targets) {
        for (Player player : targets) {
            // Ticking comes before reading the decay info, so the reported text reflects the state
            // after this step.
            RadiationHelper.tickRadiationCapability(player);
            String decayInfo = RadiationHelper.getRadiationDecayInfo(player);
            source.m_288197_(() -> 
                Component.m_237110_("command.radioactive.tick.success", 
                    player.m_7755_().getString(),
                    decayInfo),
                true);
        }
        // Like the other multi-target handlers, returns the number of players selected, which is
        // at least one for the source-player form.
        return targets.size();
    }
}
