// Stand-in for Mixin's launch: the class loader the game and the mods run in; it applies the mixins of the configs
// named by each jar's `MixinConfigs` manifest attribute ("mixins" and "client": the host runs Dist.CLIENT) to their targets.
package org.spongepowered.asm.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.transformer.MixinTransformer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.jar.Manifest;

public final class MixinLoader extends ClassLoader {
    /** Loaded by the parent: the test framework, the build tool, ASM and Mixin itself (this loader included). The JDK is too. */
    private static final List<String> PARENT_FIRST = List.of("org.junit.", "org.opentest4j.", "org.apiguardian.",
            "org.apache.maven.", "org.objectweb.asm.", "org.spongepowered.asm.", "net.minecraftforge.host.Web");
    private static MixinLoader instance;

    private record Entry(ClassNode mixin, IMixinConfigPlugin plugin) {
    }

    private final Map<String, List<Entry>> byTarget = new HashMap<>();
    private final Map<String, String> accessorTargets = new HashMap<>();

    /** The loader of the game running now, over the class path of the loader that loaded this class. */
    public static synchronized MixinLoader get() {
        if (instance == null) fresh();
        return instance;
    }

    /** A new loader, as a new start of the game is a new process: nothing static is left of an earlier game. */
    public static synchronized MixinLoader fresh() {
        instance = new MixinLoader(MixinLoader.class.getClassLoader());
        return instance;
    }

    /** Whether the class was loaded inside the loader. */
    public static boolean inside(Class<?> c) {
        return c.getClassLoader() instanceof MixinLoader;
    }

    /** Constructs the named class inside the loader with its public no-argument constructor. */
    public Object create(String className) {
        return inContext(() -> Class.forName(className, true, this).getConstructor().newInstance());
    }

    /** Calls the public method of that name and argument count on an object of the loader, with the loader as context class loader. */
    public static Object call(Object target, String method, Object... args) {
        MixinLoader loader = target.getClass().getClassLoader() instanceof MixinLoader own ? own : get();
        return loader.inContext(() -> {
            for (Method m : target.getClass().getMethods())
                if (m.getName().equals(method) && m.getParameterCount() == args.length) return m.invoke(target, args);
            throw new NoSuchMethodException(target.getClass().getName() + "." + method);
        });
    }

    private interface Action {
        Object run() throws ReflectiveOperationException;
    }

    private Object inContext(Action action) {
        Thread thread = Thread.currentThread();
        ClassLoader previous = thread.getContextClassLoader();
        thread.setContextClassLoader(this);
        try {
            return action.run();
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException r) throw r;
            if (e.getCause() instanceof Error r) throw r;
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            thread.setContextClassLoader(previous);
        }
    }

    private MixinLoader(ClassLoader parent) {
        super("mixin", parent);
        try {
            Set<String> configs = new LinkedHashSet<>();
            for (URL url : Collections.list(parent.getResources("META-INF/MANIFEST.MF"))) {
                try (InputStream in = url.openStream()) {
                    String names = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                    if (names != null) for (String name : names.split(",")) if (!name.isBlank()) configs.add(name.strip());
                }
            }
            Map<String, JsonObject> jsons = new LinkedHashMap<>();
            for (String config : configs) {
                URL url = parent.getResource(config);
                if (url == null) throw new IllegalStateException("Mixin config not found: " + config);
                try (InputStream in = url.openStream()) {
                    jsons.put(config, JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
                }
            }
            for (JsonObject json : jsons.values()) {
                String pkg = json.get("package").getAsString();
                IMixinConfigPlugin plugin = null;
                if (json.has("plugin")) {
                    // Of the plugin's hooks only onLoad and, per loaded target, shouldApplyMixin
                    // are called; Mixin also calls getRefMapperConfig, acceptTargets, getMixins,
                    // preApply and postApply.
                    plugin = (IMixinConfigPlugin) Class.forName(json.get("plugin").getAsString(), true, this).getConstructor().newInstance();
                    plugin.onLoad(pkg);
                }
                // Only these arrays are read; a config's refmap and priority, which Mixin honours,
                // are ignored, so member names in mixins are matched as written.
                for (String key : List.of("mixins", "client")) {
                    if (!json.has(key)) continue;
                    for (JsonElement e : json.getAsJsonArray(key)) {
                        ClassNode mixin = read((pkg + "." + e.getAsString()).replace('.', '/'));
                        for (String target : targets(mixin)) {
                            // Entries keep config and listing order, which is the order they are
                            // applied in; Mixin instead orders a target's mixins by their @Mixin
                            // priority.
                            byTarget.computeIfAbsent(target, k -> new ArrayList<>()).add(new Entry(mixin, plugin));
                            if ((mixin.access & Opcodes.ACC_INTERFACE) != 0) accessorTargets.put(mixin.name, target);
                        }
                    }
                }
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read the mixin configs", e);
        }
    }

    private ClassNode read(String internalName) throws IOException {
        URL url = getParent().getResource(internalName + ".class");
        if (url == null) throw new IOException("Mixin class not found: " + internalName);
        try (InputStream in = url.openStream()) {
            ClassNode node = new ClassNode();
            new ClassReader(in.readAllBytes()).accept(node, ClassReader.SKIP_FRAMES);
            return node;
        }
    }

    @SuppressWarnings("unchecked")
    private static List<String> targets(ClassNode mixin) {
        List<String> targets = new ArrayList<>();
        for (AnnotationNode a : mixin.visibleAnnotations == null ? List.<AnnotationNode>of() : mixin.visibleAnnotations) {
            if (!a.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;") || a.values == null) continue;
            for (int i = 0; i < a.values.size(); i += 2) {
                if (a.values.get(i).equals("value")) for (Type t : (List<Type>) a.values.get(i + 1)) targets.add(t.getInternalName());
                if (a.values.get(i).equals("targets")) for (String s : (List<String>) a.values.get(i + 1)) targets.add(s.replace('.', '/'));
            }
        }
        return targets;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                URL url = PARENT_FIRST.stream().anyMatch(name::startsWith) ? null : getParent().getResource(name.replace('.', '/') + ".class");
                if (url == null || url.getProtocol().equals("jrt")) return super.loadClass(name, resolve);
                byte[] bytes;
                try (InputStream in = url.openStream()) {
                    bytes = in.readAllBytes();
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
                String internal = name.replace('.', '/');
                List<ClassNode> mixins = new ArrayList<>();
                for (Entry e : byTarget.getOrDefault(internal, List.of()))
                    if (e.plugin() == null || e.plugin().shouldApplyMixin(name, e.mixin().name.replace('/', '.'))) mixins.add(e.mixin());
                MixinTransformer transformer = new MixinTransformer(getParent());
                if (!mixins.isEmpty()) bytes = transformer.apply(bytes, mixins);
                if (accessorTargets.containsKey(internal)) bytes = transformer.staticAccessors(bytes, accessorTargets.get(internal));
                c = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }
}
