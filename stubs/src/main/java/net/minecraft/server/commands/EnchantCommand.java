// Stand-in for Minecraft's EnchantCommand: `enchant <targets> <enchantment> [level]` on the item each target holds.
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.Dynamic2CommandExceptionType;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.ForgeRegistries;

public class EnchantCommand {
    private static final DynamicCommandExceptionType ERROR_UNKNOWN = new DynamicCommandExceptionType(id -> Component.m_237110_("enchantment.unknown", id));
    private static final DynamicCommandExceptionType ERROR_NO_ITEM = new DynamicCommandExceptionType(name -> Component.m_237110_("commands.enchant.failed.itemless", name));
    private static final DynamicCommandExceptionType ERROR_INCOMPATIBLE = new DynamicCommandExceptionType(name -> Component.m_237110_("commands.enchant.failed.incompatible", name));
    private static final Dynamic2CommandExceptionType ERROR_LEVEL_TOO_HIGH = new Dynamic2CommandExceptionType((level, max) -> Component.m_237110_("commands.enchant.failed.level", level, max));

    public static void m_245794_(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("enchant").requires(s -> s.m_6761_(2))
                .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                        .then(Commands.m_82129_("enchantment", ResourceLocationArgument.m_106984_())
                                .executes(c -> enchant(c, 1))
                                .then(Commands.m_82129_("level", IntegerArgumentType.integer(0))
                                        .executes(c -> enchant(c, IntegerArgumentType.getInteger(c, "level")))))));
    }

    private static int enchant(CommandContext<CommandSourceStack> c, int level) throws CommandSyntaxException {
        Enchantment enchantment = ForgeRegistries.ENCHANTMENTS.getValue(ResourceLocationArgument.m_107011_(c, "enchantment"));
        if (enchantment == null) throw ERROR_UNKNOWN.create(ResourceLocationArgument.m_107011_(c, "enchantment"));
        if (level > enchantment.m_6586_()) throw ERROR_LEVEL_TOO_HIGH.create(level, enchantment.m_6586_());
        int done = 0;
        for (ServerPlayer p : EntityArgument.m_91477_(c, "targets")) {
            ItemStack stack = p.m_21205_();
            // Throws at the first empty hand even among many targets; the game throws only for a
            // single target and skips the rest.
            if (stack.m_41619_()) throw ERROR_NO_ITEM.create(p.m_7755_().getString());
            // Only canEnchant is checked; the game also rejects a clash with enchantments already
            // on the item.
            if (!enchantment.m_6081_(stack)) throw ERROR_INCOMPATIBLE.create(stack.m_41720_().m_7626_(stack).getString());
            stack.m_41663_(enchantment, level);
            done++;
            // One message per player; the game sends one in all.
            c.getSource().m_288197_(() -> Component.m_237110_("commands.enchant.success.single", enchantment.m_44700_(level), p.m_5446_()), true);
        }
        return done;
    }
}
