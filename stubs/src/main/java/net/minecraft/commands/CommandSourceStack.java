// Stand-in for Minecraft's CommandSourceStack: who runs a command (an entity, usually the player, or the server)
// with its permission level; feedback and failures are printed.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import java.util.function.Supplier;

public class CommandSourceStack implements SharedSuggestionProvider {
    public static final SimpleCommandExceptionType ERROR_NOT_PLAYER = new SimpleCommandExceptionType(Component.m_237115_("permissions.requires.player"));
    private final Entity entity;
    private final MinecraftServer server;
    private final int permissionLevel;

    /** A source for the entity (null: the server itself) with the given permission level (0-4). */
    public CommandSourceStack(Entity entity, MinecraftServer server, int permissionLevel) {
        this.entity = entity;
        this.server = server;
        this.permissionLevel = permissionLevel;
    }

    public CommandSourceStack withEntity(Entity entity) {
        return new CommandSourceStack(entity, server, permissionLevel);
    }

    public CommandSourceStack withPermission(int level) {
        return new CommandSourceStack(entity, server, level);
    }

    /** hasPermission */
    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /** getEntity */
    public Entity m_81373_() {
        return entity;
    }

    /** getPlayerOrException */
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer p) return p;
        throw ERROR_NOT_PLAYER.create();
    }

    /** getServer */
    public MinecraftServer m_81377_() {
        return server;
    }

    /** getLevel */
    public ServerLevel m_81372_() {
        // Takes the entity's level; Minecraft's stack keeps a level of its own.
        return entity != null ? (ServerLevel) entity.m_9236_() : server.m_129783_();
    }

    /** getPosition */
    public Vec3 m_81371_() {
        // A source with no entity sits at the origin here; Minecraft's stack carries its own
        // position.
        return entity != null ? entity.m_20182_() : new Vec3(0, 0, 0);
    }

    /** sendSuccess: the feedback is printed */
    public void m_288197_(Supplier<Component> message, boolean allowLogging) {
        System.out.println(message.get().getString());
    }

    /** sendFailure: the error is printed */
    public void m_81352_(Component message) {
        System.out.println(message.getString());
    }
}
