// Stand-in for Minecraft's EffectCommands: `effect give <targets> <effect> [seconds] [amplifier]`, the one vanilla
// command the host registers (for effects no item or data of the mods gives).
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.Collection;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.registries.ForgeRegistries;

public class EffectCommands {
    private static final SimpleCommandExceptionType ERROR_GIVE_FAILED = new SimpleCommandExceptionType(Component.m_237115_("commands.effect.give.failed"));
    private static final DynamicCommandExceptionType ERROR_UNKNOWN = new DynamicCommandExceptionType(id -> Component.m_237110_("effect.effectNotFound", id));

    public static void m_136609_(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Only give, with players as targets; the game's effect command also has clear, infinite
        // and hideParticles, and takes any entity.
        dispatcher.register(Commands.m_82127_("effect").requires(s -> s.m_6761_(2))
                .then(Commands.m_82127_("give").then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                        .then(Commands.m_82129_("effect", ResourceLocationArgument.m_106984_())
                                .executes(c -> give(c, 30, 0))
                                .then(Commands.m_82129_("seconds", IntegerArgumentType.integer(1, 1000000))
                                        .executes(c -> give(c, IntegerArgumentType.getInteger(c, "seconds"), 0))
                                        .then(Commands.m_82129_("amplifier", IntegerArgumentType.integer(0, 255))
                                                .executes(c -> give(c, IntegerArgumentType.getInteger(c, "seconds"), IntegerArgumentType.getInteger(c, "amplifier")))))))));
    }

    private static int give(CommandContext<CommandSourceStack> c, int seconds, int amplifier) throws CommandSyntaxException {
        MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(ResourceLocationArgument.m_107011_(c, "effect"));
        if (effect == null) throw ERROR_UNKNOWN.create(ResourceLocationArgument.m_107011_(c, "effect"));
        Collection<ServerPlayer> targets = EntityArgument.m_91477_(c, "targets");
        int done = 0;
        // Seconds always become ticks ×20, and 30 s when left out; for instant effects the game
        // uses the seconds as is, or one tick.
        for (ServerPlayer p : targets) if (p.m_147207_(new MobEffectInstance(effect, seconds * 20, amplifier), c.getSource().m_81373_())) done++;
        if (done == 0) throw ERROR_GIVE_FAILED.create();
        ServerPlayer first = targets.iterator().next();
        c.getSource().m_288197_(() -> targets.size() == 1
                ? Component.m_237110_("commands.effect.give.success.single", Component.m_237115_(effect.m_19481_()), first.m_5446_())
                : Component.m_237110_("commands.effect.give.success.multiple", Component.m_237115_(effect.m_19481_()), targets.size()), true);
        return done;
    }
}
