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
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.util.thread.EffectiveSide;
import net.minecraftforge.server.ServerLifecycleHooks;
import org.spongepowered.asm.launch.MixinLoader;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ParticleType;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.event.TickEvent;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Host {
    /** A host verb: what a player does in the game besides typing commands. `args` is the rest of the line. */
    @FunctionalInterface
    public interface Verb {
        void run(Host host, String args) throws Exception;
    }

    /** The HUD overlays the mods registered (the client starts once per process, like the mods). */
    private static List<NamedGuiOverlay> overlays;
    private final Map<String, Verb> verbs = new LinkedHashMap<>();
    private MinecraftServer server;
    private ServerLevel level;
    private ServerPlayer player;
    private boolean running;
    /** Outside the mixin loader (a test, exec:java), this Host is a façade over the real one inside it. */
    private Object inner;

    public Host() {
        verbs.put("quit", (host, args) -> host.stop());
        Verbs.addTo(this);
        ExtraVerbs.addTo(this);
        PlayerVerbs.addTo(this);
    }

    /** Adds (or replaces) a verb. */
    public Host verb(String name, Verb verb) {
        verbs.put(name, verb);
        return this;
    }

    /** Loads the mods (once per process), starts the server, the overworld and the player, and registers the commands. */
    public Host start() {
        if (!MixinLoader.inside(Host.class)) {
            inner = MixinLoader.call(MixinLoader.fresh().create(Host.class.getName()), "start");
            return this;
        }
        Web.install();
        ModLoader.loadMods();
        startClient();
        server = new MinecraftServer();
        ServerLifecycleHooks.setCurrentServer(server);
        AddReloadListenerEvent reload = new AddReloadListenerEvent();
        MinecraftForge.EVENT_BUS.post(reload);
        ClasspathResourceManager data = new ClasspathResourceManager(PackType.SERVER_DATA);
        server.m_129894_().reload(data);
        for (PreparableReloadListener listener : reload.getListeners()) listener.reload(data);
        loadDamageTypes(data);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.m_129892_().m_82094_(), Commands.CommandSelection.INTEGRATED, new CommandBuildContext() {
        }));
        level = new ServerLevel(server, Level.f_46428_);
        server.addLevel(Level.f_46428_, level);
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(level));
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));
        player = new ServerPlayer(server, level, new GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:Dev".getBytes(StandardCharsets.UTF_8)), "Dev"));
        level.m_8834_(player);
        server.m_6846_().add(player);
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel clientLevel = new ClientLevel(level);
        mc.setLevel(clientLevel);
        LocalPlayer local = new LocalPlayer(mc, clientLevel, player);
        mc.setPlayer(local);
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(local));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        server.runQueuedTasks();
        running = true;
        return this;
    }

    /** The data-driven damage types of the data packs (data/<ns>/damage_type/<id>.json), registered once per process. */
    private static void loadDamageTypes(ClasspathResourceManager data) {
        net.minecraftforge.registries.ForgeRegistry<net.minecraft.world.damagesource.DamageType> types =
                net.minecraftforge.registries.ForgeRegistry.of(net.minecraft.core.registries.Registries.f_268580_.m_135782_());
        data.m_214159_("damage_type", id -> id.m_135815_().endsWith(".json")).forEach((file, resource) -> {
            String path = file.m_135815_();
            net.minecraft.resources.ResourceLocation id = new net.minecraft.resources.ResourceLocation(file.m_135827_(), path.substring("damage_type/".length(), path.length() - 5));
            if (types.getValue(id) != null) return;
            try (java.io.Reader reader = resource.m_215508_()) {
                types.register(id, net.minecraft.world.damagesource.DamageType.fromJson(com.google.gson.JsonParser.parseReader(reader).getAsJsonObject()));
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        });
    }

    /** The client's start: its resources, shaders, models, entity renderers, particle providers and HUD overlays. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static synchronized void startClient() {
        if (overlays != null) return;
        Minecraft mc = Minecraft.m_91087_();
        ClasspathResourceManager assets = new ClasspathResourceManager(PackType.CLIENT_RESOURCES);
        mc.setResourceManager(assets);
        ModLoader.postToAll(new RegisterShadersEvent(assets));
        ModLoader.postToAll(new ModelEvent.RegisterAdditional());
        ModLoader.postToAll(new EntityRenderersEvent.RegisterRenderers());
        RegisterParticleProvidersEvent particles = ModLoader.postToAll(new RegisterParticleProvidersEvent());
        particles.getProviders().forEach((type, registration) -> mc.f_91061_.m_107381_((ParticleType) type, (ParticleEngine.SpriteParticleRegistration) registration));
        overlays = List.copyOf(ModLoader.postToAll(new RegisterGuiOverlaysEvent()).getOverlays());
    }

    /**
     * Runs n game ticks. Each: the server tick (its events around each level's tick — scheduled ticks, block entities,
     * other entities — and the player tick), the server's queued tasks, then the client tick.
     */
    public void tick(int n) {
        if (inner != null) {
            MixinLoader.call(inner, "tick", n);
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        for (int i = 0; i < n && running; i++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, server));
            server.countTick();
            for (ServerLevel l : server.m_129785_()) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, l));
                l.tick(() -> true);
                MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, l));
            }
            for (ServerPlayer p : List.copyOf(server.m_6846_().m_11314_())) {
                if (p.m_213877_()) continue;
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p));
                p.m_8119_();
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
            }
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
            server.runQueuedTasks();
            // The client tick runs on the server's thread here, while the game runs it on its own
            // thread. EffectiveSide is switched so side checks still see the client.
            EffectiveSide.runOn(LogicalSide.CLIENT, () -> {
                MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
                mc.tick();
                MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            });
        }
    }

    /** Renders one client frame: the level, each HUD overlay between its RenderGuiOverlayEvents, then the open screen. */
    public void frame() {
        if (inner != null) {
            MixinLoader.call(inner, "frame");
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        ForgeGui gui = new ForgeGui(mc);
        float partialTick = mc.m_91296_();
        EffectiveSide.runOn(LogicalSide.CLIENT, () -> {
            mc.f_91060_.renderLevel(mc, partialTick);
            mc.frame(graphics -> {
                for (NamedGuiOverlay overlay : overlays) {
                    if (MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(graphics, partialTick, overlay))) continue;
                    overlay.overlay().render(gui, graphics, partialTick, mc.m_91268_().m_85445_(), mc.m_91268_().m_85446_());
                    MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(graphics, partialTick, overlay));
                }
            });
        });
    }

    /** Runs one input line (a verb or a command; a leading '/' is optional) as the player and returns what was printed meanwhile (it is printed as well). */
    public String run(String line) {
        if (inner != null) return (String) MixinLoader.call(inner, "run", line);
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
        ModLoader.reloadChangedConfigs();
        String command = line.startsWith("/") ? line.substring(1) : line;
        int space = command.indexOf(' ');
        Verb verb = verbs.get(space < 0 ? command : command.substring(0, space));
        if (verb != null) {
            try {
                verb.run(this, space < 0 ? "" : command.substring(space + 1).strip());
            } catch (Verbs.UserError e) {
                System.out.println(e.getMessage());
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
        if (inner != null) MixinLoader.call(inner, "stop");
        if (!running) return;
        running = false;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null) MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(mc.f_91074_));
        mc.m_91152_(null);
        mc.setPlayer(null);
        mc.setLevel(null);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        server.m_6846_().remove(player);
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(server));
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(level));
        ServerLifecycleHooks.setCurrentServer(null);
    }

    public boolean isRunning() {
        if (inner != null) return (Boolean) MixinLoader.call(inner, "isRunning");
        return running;
    }

    public MinecraftServer server() {
        return server;
    }

    /** The level the acting player is in (the overworld until a player changes dimension): where the verbs act. */
    public ServerLevel level() {
        return (ServerLevel) player.m_9236_();
    }

    public ServerPlayer player() {
        return player;
    }

    /** Runs one line with another player acting in the player's place (the `as` verb). */
    void runAs(ServerPlayer other, String line) {
        ServerPlayer self = player;
        player = other;
        try {
            runLine(line);
        } finally {
            player = self;
        }
    }

    /** The player respawned (the `respawn` verb): the new player takes the old one's place here and on the client. */
    void respawned(ServerPlayer p) {
        player = p;
        clientFollows(p);
    }

    /** As in the game, the client's player moved to p's level (or was replaced by p): a new client level over that level if it changed, and a new local player in it. */
    void clientFollows(ServerPlayer p) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_.source() != p.m_9236_()) mc.setLevel(new ClientLevel(p.m_9236_()));
        mc.setPlayer(new LocalPlayer(mc, mc.f_91073_, p));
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
