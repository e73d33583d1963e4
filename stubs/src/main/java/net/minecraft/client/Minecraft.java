// Stand-in for Minecraft's client: holds the client-side player, level, screen and the client systems; renders nothing.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.platform.Window;
import java.util.function.Consumer;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.SkinManager;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;

public class Minecraft implements java.util.concurrent.Executor {
    private static Minecraft instance;

    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    /** Readable form of f_91073_ (RadioactiveFogHandler reads it), kept equal by setLevel. */
    public ClientLevel level;
    public Screen f_91080_;
    public MultiPlayerGameMode f_91072_ = new MultiPlayerGameMode(this);
    public final Font f_91062_ = new Font();
    public final Options f_91066_ = new Options();
    public final GameRenderer f_91063_ = new GameRenderer(this);
    public final GameRenderer gameRenderer = f_91063_;
    public final LevelRenderer f_91060_ = new LevelRenderer();
    public final ParticleEngine f_91061_ = new ParticleEngine();
    public final KeyboardHandler f_91068_ = new KeyboardHandler();
    private final Window window = new Window();
    private final RenderTarget mainRenderTarget = new TextureTarget(window.m_85441_(), window.m_85442_(), true, false);
    private final SoundManager soundManager = new SoundManager();
    private final TextureManager textureManager = new TextureManager();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final SkinManager skinManager = new SkinManager();
    private final ModelManager modelManager = new ModelManager();
    private ResourceManager resourceManager;
    private float partialTick;
    private boolean paused;
    private int mouseX = -1, mouseY = -1;
    private final java.util.List<KeyMapping> releaseNextTick = new java.util.ArrayList<>();

    public static Minecraft m_91087_() {
        // Made on first call; Minecraft's getInstance returns the one made at startup.
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public static Minecraft getInstance() { return m_91087_(); }

    /** The host points the client at its player and level here (null clears them). */
    public void setLevel(ClientLevel level) { this.f_91073_ = this.level = level; }

    public void setPlayer(LocalPlayer player) { this.f_91074_ = player; }

    public void m_91152_(Screen newScreen) {
        Screen old = this.f_91080_;
        if (old != null && old != newScreen) old.m_7861_();
        this.f_91080_ = newScreen;
        // A null screen stays null here; Minecraft opens the title or death screen instead when
        // there is no level or the player is dead.
        if (newScreen != null) newScreen.m_6575_(this, window.m_85445_(), window.m_85446_());
    }

    public Window m_91268_() { return window; }

    public RenderTarget m_91385_() { return mainRenderTarget; }

    public SoundManager m_91106_() { return soundManager; }

    public TextureManager m_91097_() { return textureManager; }

    public RenderBuffers m_91269_() { return renderBuffers; }

    public EntityModelSet m_167973_() { return entityModels; }

    public BlockEntityRenderDispatcher m_167982_() { return blockEntityRenderDispatcher; }

    public ItemRenderer m_91291_() { return itemRenderer; }

    public SkinManager m_91109_() { return skinManager; }

    public ModelManager m_91304_() { return modelManager; }

    public ResourceManager m_91098_() { return resourceManager; }

    public void setResourceManager(ResourceManager resourceManager) { this.resourceManager = resourceManager; }

    public Entity m_91288_() { return f_91074_; }
    public Entity getCameraEntity() { return m_91288_(); }

    public float m_91296_() { return partialTick; }

    public boolean m_91104_() { return paused; }

    @Override
    public void execute(Runnable task) { task.run(); }

    /**
     * Runs at once here; Minecraft always queues it for a later poll.
     */
    public void m_6937_(Runnable task) { task.run(); }

    /** One client tick: player sync, screen, block entities (their client side), sounds and particles (the host posts the client tick events around it). */
    public void tick() {
        if (f_91074_ != null) f_91074_.syncFromServer();
        // Set from the screen alone; Minecraft also needs a single-player world that is not open
        // to LAN.
        paused = f_91080_ != null && f_91080_.m_7043_();
        if (f_91080_ != null) f_91080_.m_86600_();
        if (f_91073_ != null && !paused) f_91073_.tickBlockEntities();
        // Of Minecraft's key handling only the inventory key is done here.
        if (f_91080_ == null && f_91074_ != null) while (f_91066_.f_92092_.m_90859_()) m_91152_(new net.minecraft.client.gui.screens.inventory.InventoryScreen(f_91074_));
        soundManager.m_120389_(paused);
        if (f_91073_ != null) f_91061_.m_107388_();
        releaseNextTick.forEach(k -> k.m_7249_(false));
        releaseNextTick.clear();
    }

    /** Host verb type: each character goes to the open screen as typed. */
    public void typeText(String text) {
        if (f_91080_ == null) return;
        for (char c : text.toCharArray()) f_91080_.m_5534_(c, 0);
    }

    /**
     * Host verb key: name is a key ("e", "escape", "enter", "backspace", "up"), a mapping name
     * ("key.inventory") or modifiers joined by '+' ("shift+e"). With a screen open the screen gets the
     * key; otherwise the key mappings bound to it are clicked and held until the next tick.
     */
    public boolean pressKey(String name) {
        String[] parts = name.split("\\+");
        int modifiers = 0;
        java.util.List<Integer> held = new java.util.ArrayList<>();
        for (int i = 0; i < parts.length - 1; i++) {
            String m = parts[i].toLowerCase(java.util.Locale.ROOT);
            int code = m.startsWith("shift") ? 340 : m.startsWith("ctrl") || m.startsWith("control") ? 341 : m.startsWith("alt") ? 342 : -1;
            modifiers |= code == 340 ? 1 : code == 341 ? 2 : code == 342 ? 4 : 0;
            if (code >= 0) held.add(code);
        }
        String last = parts[parts.length - 1];
        int keyCode = -1;
        for (KeyMapping k : KeyMapping.all()) if (k.m_90860_().equals(last)) keyCode = k.getKey().m_84873_();
        if (keyCode < 0) keyCode = com.mojang.blaze3d.platform.InputConstants.keyCode(last);
        if (keyCode < 0) return false;
        held.forEach(c -> com.mojang.blaze3d.platform.InputConstants.setKeyDown(c, true));
        com.mojang.blaze3d.platform.InputConstants.setKeyDown(keyCode, true);
        try {
            if (f_91080_ != null) {
                Screen s = f_91080_;
                s.m_7933_(keyCode, 0, modifiers);
                s.m_7920_(keyCode, 0, modifiers);
            } else {
                com.mojang.blaze3d.platform.InputConstants.Key key = com.mojang.blaze3d.platform.InputConstants.Type.KEYSYM.m_84895_(keyCode);
                KeyMapping.m_90835_(key);
                for (KeyMapping k : KeyMapping.all()) {
                    if (k.getKey() == key) {
                        k.m_7249_(true);
                        releaseNextTick.add(k);
                    }
                }
            }
        } finally {
            held.forEach(c -> com.mojang.blaze3d.platform.InputConstants.setKeyDown(c, false));
            com.mojang.blaze3d.platform.InputConstants.setKeyDown(keyCode, false);
        }
        return true;
    }

    /** Host verb click: a left click at GUI coordinates on the open screen; the mouse stays there. */
    public boolean click(double x, double y) {
        mouseX = (int) x;
        mouseY = (int) y;
        if (f_91080_ == null) return false;
        boolean handled = f_91080_.m_6375_(x, y, 0);
        if (f_91080_ != null) f_91080_.m_6348_(x, y, 0);
        return handled;
    }

    /** Renders one frame: hud draws the overlays, then the open screen is drawn over them. */
    public void frame(Consumer<GuiGraphics> hud) {
        GuiGraphics graphics = new GuiGraphics(this, renderBuffers.m_110104_());
        if (hud != null && f_91074_ != null && !f_91066_.f_92062_) hud.accept(graphics);
        if (f_91080_ != null) f_91080_.m_88315_(graphics, mouseX, mouseY, partialTick);
        graphics.m_280262_();
    }
}
