// Stand-in for the game around the mods: loads them, starts one server with one overworld and one player
// ("Dev", client and server in one process) and runs input lines as that player: host verbs, else commands.
package net.minecraftforge.host;

import com.mojang.authlib.GameProfile;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.ClasspathResourceManager;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.server.ServerLifecycleHooks;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class Host {
    /** A host verb: what a player does in the game besides typing commands. `args` is the rest of the line. */
    @FunctionalInterface
    public interface Verb {
        void run(Host host, String args) throws Exception;
    }

    private final Map<String, Verb> verbs = new LinkedHashMap<>();
    private MinecraftServer server;
    private ServerLevel level;
    private ServerPlayer player;
    private boolean running;

    public Host() {
        verbs.put("quit", (host, args) -> host.stop());
    }

    /** Adds (or replaces) a verb. */
    public Host verb(String name, Verb verb) {
        verbs.put(name, verb);
        return this;
    }

    /** Loads the mods (once per process), starts the server, the overworld and the player, and registers the commands. */
    public Host start() {
        ModLoader.loadMods();
        server = new MinecraftServer();
        ServerLifecycleHooks.setCurrentServer(server);
        AddReloadListenerEvent reload = new AddReloadListenerEvent();
        MinecraftForge.EVENT_BUS.post(reload);
        ClasspathResourceManager data = new ClasspathResourceManager(PackType.SERVER_DATA);
        for (PreparableReloadListener listener : reload.getListeners()) listener.reload(data);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.m_129892_().m_82094_(), Commands.CommandSelection.INTEGRATED, new CommandBuildContext() {
        }));
        level = new ServerLevel(server, Level.f_46428_);
        server.addLevel(Level.f_46428_, level);
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(level));
        player = new ServerPlayer(server, level, new GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:Dev".getBytes(StandardCharsets.UTF_8)), "Dev"));
        level.m_8834_(player);
        server.m_6846_().add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        server.runQueuedTasks();
        running = true;
        return this;
    }

    /** Runs one input line (a verb or a command; a leading '/' is optional) as the player and returns what was printed meanwhile (it is printed as well). */
    public String run(String line) {
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(new TeeStream(out, captured), true, StandardCharsets.UTF_8));
        try {
            runLine(line.strip());
        } finally {
            System.out.flush();
            System.setOut(out);
        }
        return captured.toString(StandardCharsets.UTF_8);
    }

    private void runLine(String line) {
        if (line.isEmpty() || !running) return;
        String command = line.startsWith("/") ? line.substring(1) : line;
        int space = command.indexOf(' ');
        Verb verb = verbs.get(space < 0 ? command : command.substring(0, space));
        if (verb != null) {
            try {
                verb.run(this, space < 0 ? "" : command.substring(space + 1).strip());
            } catch (Exception e) {
                System.out.println(e.getMessage() != null ? e.getMessage() : e.toString());
                e.printStackTrace();
            }
        } else {
            server.m_129892_().m_230957_(source(), command);
        }
        if (server != null) server.runQueuedTasks();
    }

    /** The player as a command source (permission level 4, as the owner of a single-player game with cheats). */
    public CommandSourceStack source() {
        return new CommandSourceStack(player, server, 4);
    }

    /** Stops the server: the player leaves, the server stops, the level unloads. */
    public void stop() {
        if (!running) return;
        running = false;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        server.m_6846_().remove(player);
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(server));
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(level));
        ServerLifecycleHooks.setCurrentServer(null);
    }

    public boolean isRunning() {
        return running;
    }

    public MinecraftServer server() {
        return server;
    }

    public ServerLevel level() {
        return level;
    }

    public ServerPlayer player() {
        return player;
    }

    private static final class TeeStream extends java.io.OutputStream {
        private final PrintStream a;
        private final ByteArrayOutputStream b;

        TeeStream(PrintStream a, ByteArrayOutputStream b) {
            this.a = a;
            this.b = b;
        }

        @Override
        public void write(int c) {
            a.write(c);
            b.write(c);
        }

        @Override
        public void write(byte[] buf, int off, int len) {
            a.write(buf, off, len);
            b.write(buf, off, len);
        }

        @Override
        public void flush() {
            a.flush();
        }
    }
}
