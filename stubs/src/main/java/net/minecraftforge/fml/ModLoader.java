// Stand-in for FML's ModLoader: finds the @Mod classes on the class path, constructs them, registers their
// @EventBusSubscriber classes, loads their configs, posts RegisterEvent per registry and the setup events.
package net.minecraftforge.fml;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.ClassInfo;
import io.github.classgraph.ScanResult;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

import java.lang.reflect.InvocationTargetException;
import java.util.*;
import java.util.function.Supplier;

public class ModLoader {
    /** The classes whose static fields hold the vanilla objects; loaded first, as the game's bootstrap does. */
    private static final List<String> VANILLA = List.of("net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items",
            "net.minecraft.world.effect.MobEffects", "net.minecraft.sounds.SoundEvents", "net.minecraft.world.entity.EntityType",
            "net.minecraft.world.entity.ai.attributes.Attributes", "net.minecraft.world.item.enchantment.Enchantments",
            "net.minecraft.core.particles.ParticleTypes", "net.minecraft.world.level.block.entity.BlockEntityType",
            "net.minecraft.world.inventory.MenuType", "net.minecraft.world.item.crafting.RecipeType",
            "net.minecraft.world.item.crafting.RecipeSerializer");

    private static boolean loaded;
    /** Each mod config file as it was last read, for the watcher. */
    private static final Map<ModConfig, String> configsRead = new HashMap<>();

    /** Loads every mod on the class path once (later calls do nothing). */
    public static synchronized void loadMods() {
        if (loaded) return;
        loaded = true;
        for (String name : VANILLA) {
            try {
                Class.forName(name, true, ModLoader.class.getClassLoader());
            } catch (ClassNotFoundException ignored) {
            }
        }
        List<ModContainer> mods = new ArrayList<>();
        Map<ModContainer, List<Class<?>>> subscribers = new HashMap<>();
        try (ScanResult scan = new ClassGraph().enableAnnotationInfo().scan()) {
            for (ClassInfo info : scan.getClassesWithAnnotation(Mod.class)) {
                Class<?> cls = load(info);
                mods.add(new ModContainer(cls.getAnnotation(Mod.class).value(), cls));
            }
            mods.sort(Comparator.comparing(ModContainer::getModId));
            orderByDependencies(mods, scan);
            for (ClassInfo info : scan.getClassesWithAnnotation(Mod.EventBusSubscriber.class)) {
                Class<?> cls = load(info);
                String modid = cls.getAnnotation(Mod.EventBusSubscriber.class).modid();
                // Without a modid, this host takes as owner the first mod whose main class's
                // package encloses the subscriber, where FML takes the mod from the same file; a
                // subscriber that matches no mod is not registered.
                ModContainer owner = mods.stream().filter(m -> m.getModId().equals(modid)).findFirst()
                        .orElseGet(() -> mods.stream().filter(m -> cls.getName().startsWith(m.getModClass().getPackageName() + "."))
                                .findFirst().orElse(null));
                if (owner != null) subscribers.computeIfAbsent(owner, k -> new ArrayList<>()).add(cls);
            }
        }
        for (ModContainer mod : mods) {
            ModList.get().add(mod);
            inContext(mod, () -> {
                try {
                    mod.setMod(mod.getModClass().getDeclaredConstructor().newInstance());
                } catch (InvocationTargetException e) {
                    // A failing constructor throws here and stops loading at once, unlike FML,
                    // which collects the failure as a mod loading error.
                    throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException("Failed to construct mod " + mod.getModId(), e.getCause());
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Failed to construct mod " + mod.getModId(), e);
                }
                for (Class<?> cls : subscribers.getOrDefault(mod, List.of())) {
                    Mod.EventBusSubscriber sub = cls.getAnnotation(Mod.EventBusSubscriber.class);
                    if (Arrays.asList(sub.value()).contains(FMLEnvironment.dist)) sub.bus().bus().get().register(cls);
                }
            });
        }
        for (ModContainer mod : mods) {
            for (ModConfig config : mod.getConfigs()) {
                // Every config type is read here from the config folder, SERVER ones included,
                // where Forge reads SERVER configs from each world's serverconfig folder when that
                // world loads.
                config.getSpec().load(FMLPaths.CONFIGDIR.get().resolve(config.getFileName()));
                post(mod, new ModConfigEvent.Loading(config));
                configsRead.put(config, read(config));
            }
        }
        List<ForgeRegistry<?>> registries = new ArrayList<>(ForgeRegistry.all());
        List<String> first = List.of("block", "fluid", "item");
        registries.sort(Comparator.comparingInt(r -> {
            int i = first.indexOf(r.getRegistryName().m_135815_());
            return i < 0 ? first.size() : i;
        }));
        for (ForgeRegistry<?> registry : registries)
            for (ModContainer mod : mods) post(mod, new RegisterEvent(registry));
        setup(mods, FMLCommonSetupEvent::new);
        setup(mods, FMLClientSetupEvent::new);
    }

    /** Puts each mod after those its META-INF/mods.toml orders it AFTER (and before those it orders BEFORE), as FML sorts them. */
    @SuppressWarnings("unchecked")
    private static void orderByDependencies(List<ModContainer> mods, ScanResult scan) {
        Map<String, Set<String>> after = new HashMap<>();
        for (io.github.classgraph.Resource r : scan.getResourcesWithPath("META-INF/mods.toml")) {
            com.electronwill.nightconfig.core.Config deps;
            try {
                deps = new com.electronwill.nightconfig.toml.TomlParser().parse(r.getContentAsString()).get("dependencies");
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            if (deps == null) continue;
            for (com.electronwill.nightconfig.core.Config.Entry e : deps.entrySet()) {
                for (com.electronwill.nightconfig.core.Config d : (List<com.electronwill.nightconfig.core.Config>) e.getValue()) {
                    String ordering = d.getOrElse("ordering", "NONE"), other = d.get("modId");
                    if (ordering.equals("AFTER")) after.computeIfAbsent(e.getKey(), k -> new HashSet<>()).add(other);
                    else if (ordering.equals("BEFORE")) after.computeIfAbsent(other, k -> new HashSet<>()).add(e.getKey());
                }
            }
        }
        List<ModContainer> left = new ArrayList<>(mods);
        mods.clear();
        while (!left.isEmpty()) {
            ModContainer next = left.stream().filter(m -> after.getOrDefault(m.getModId(), Set.of()).stream()
                    .noneMatch(d -> left.stream().anyMatch(o -> o.getModId().equals(d)))).findFirst()
                    .orElseThrow(() -> new IllegalStateException("Mod load order has a cycle among " + left.stream().map(ModContainer::getModId).toList()));
            left.remove(next);
            mods.add(next);
        }
    }

    /** Forge's config watcher: a config file changed on disk since it was read is read again, and its mod told (Reloading). */
    public static void reloadChangedConfigs() {
        for (ModContainer mod : ModList.get().getContainers()) {
            for (ModConfig config : mod.getConfigs()) {
                String seen = configsRead.get(config);
                // A change is caught only when this is called, by comparing the file's text with
                // the text last read, unlike Forge, which watches the config files.
                if (seen == null || seen.equals(read(config))) continue;
                config.getSpec().load(FMLPaths.CONFIGDIR.get().resolve(config.getFileName()));
                configsRead.put(config, read(config));
                post(mod, new ModConfigEvent.Reloading(config));
            }
        }
    }

    private static String read(ModConfig config) {
        try {
            return java.nio.file.Files.readString(FMLPaths.CONFIGDIR.get().resolve(config.getFileName()));
        } catch (java.io.IOException e) {
            return "";
        }
    }

    /** Loads the class in this loader (the one that applies the mixins), not in one ClassGraph finds. */
    private static Class<?> load(ClassInfo info) {
        try {
            return Class.forName(info.getName(), false, ModLoader.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setup(List<ModContainer> mods, Supplier<ParallelDispatchEvent> factory) {
        List<ParallelDispatchEvent> events = new ArrayList<>();
        // Each mod's event is dispatched in turn on this thread, where FML dispatches setup events
        // in parallel; the work each mod enqueued then runs in list order.
        for (ModContainer mod : mods) events.add(post(mod, factory.get()));
        for (int i = 0; i < mods.size(); i++) {
            ParallelDispatchEvent e = events.get(i);
            inContext(mods.get(i), e::runEnqueuedWork);
        }
    }

    /** Posts the event on the mod's own bus, with the mod as the active one. */
    public static <E extends Event> E post(ModContainer mod, E event) {
        inContext(mod, () -> mod.getEventBus().post(event));
        return event;
    }

    /** Posts the event on every mod's bus (e.g. events of the client that go to the mod bus). */
    public static <E extends Event> E postToAll(E event) {
        for (ModContainer mod : ModList.get().getContainers()) post(mod, event);
        return event;
    }

    private static void inContext(ModContainer mod, Runnable r) {
        ModLoadingContext ctx = ModLoadingContext.get();
        ModContainer previous = ctx.getActiveContainerOrNull();
        ctx.setActiveContainer(mod);
        try {
            r.run();
        } finally {
            ctx.setActiveContainer(previous);
        }
    }
}
