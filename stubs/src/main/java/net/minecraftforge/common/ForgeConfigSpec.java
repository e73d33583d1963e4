// Stand-in for Forge's ForgeConfigSpec: a builder of typed values; the host loads a spec from its TOML
// file (writing defaults for missing or invalid values) and the values read from it.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;
    private CommentedFileConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
        for (ConfigValue<?> v : values) v.spec = this;
    }

    /**
     * Host side: reads the file (creating it if missing), puts defaults where values are missing or invalid, and saves it
     * before returning (sync: a save left to a writer thread could land after a later edit of the file and undo it).
     */
    public void load(Path file) {
        try {
            Files.createDirectories(file.getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        CommentedFileConfig cfg = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().preserveInsertionOrder().build();
        if (Files.exists(file)) cfg.load();
        sectionComments.forEach(cfg::setComment);
        for (ConfigValue<?> v : values) {
            if (!v.validator.test(cfg.get(v.path))) cfg.set(v.path, v.serialize(v.defaultValue));
            if (v.comment != null) cfg.setComment(v.path, v.comment);
        }
        cfg.save();
        config = cfg;
    }

    public void save() {
        if (config != null) config.save();
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private final List<String> comment = new ArrayList<>();

        public Builder comment(String... lines) {
            comment.addAll(Arrays.asList(lines));
            return this;
        }

        /**
         * The key is dropped in this stub, whereas Forge's builder keeps it as the translation key
         * of the next entry it defines.
         */
        public Builder translation(String key) {
            return this;
        }

        public Builder push(String path) {
            currentPath.addAll(Arrays.asList(path.split("\\.")));
            if (!comment.isEmpty()) sectionComments.put(List.copyOf(currentPath), takeComment(null));
            return this;
        }

        public Builder pop() {
            return pop(1);
        }

        public Builder pop(int count) {
            if (count > currentPath.size()) throw new IllegalArgumentException("Attempted to pop " + count + " elements when only " + currentPath.size() + " exist");
            for (int i = 0; i < count; i++) currentPath.remove(currentPath.size() - 1);
            return this;
        }

        private String takeComment(String extra) {
            List<String> lines = new ArrayList<>(comment);
            if (extra != null) lines.add(extra);
            comment.clear();
            return lines.isEmpty() ? null : String.join("\n", lines);
        }

        private <V extends ConfigValue<?>> V add(V value, String path, String extra) {
            ConfigValue<?> v = value;
            v.path = new ArrayList<>(currentPath);
            v.path.addAll(Arrays.asList(path.split("\\.")));
            v.comment = takeComment(extra);
            values.add(v);
            return value;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            Class<?> cls = defaultValue.getClass();
            return define(path, defaultValue, o -> o != null && cls.isAssignableFrom(o.getClass()));
        }

        public <T> ConfigValue<T> define(String path, T defaultValue, Predicate<Object> validator) {
            return add(new ConfigValue<>(defaultValue, validator), path, null);
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(defaultValue), path, null);
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(defaultValue, min, max), path, "Range: " + min + " ~ " + max);
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(defaultValue, min, max), path, "Range: " + min + " ~ " + max);
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue) {
            return defineEnum(path, defaultValue, Arrays.asList(defaultValue.getDeclaringClass().getEnumConstants()));
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue, Collection<V> acceptableValues) {
            StringJoiner allowed = new StringJoiner(", ", "Allowed Values: ", "");
            acceptableValues.forEach(v -> allowed.add(v.name()));
            return add(new EnumValue<>(defaultValue, acceptableValues), path, allowed.toString());
        }

        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(defaultValue, o -> o instanceof List<?> l && l.stream().allMatch(elementValidator)), path, null);
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(values), new LinkedHashMap<>(sectionComments));
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private ForgeConfigSpec spec;
        private List<String> path;
        private String comment;
        private final T defaultValue;
        private final Predicate<Object> validator;

        ConfigValue(T defaultValue, Predicate<Object> validator) {
            this.defaultValue = defaultValue;
            this.validator = validator;
        }

        public List<String> getPath() {
            return path;
        }

        public T getDefault() {
            return defaultValue;
        }

        @SuppressWarnings("unchecked")
        public T get() {
            if (spec == null || spec.config == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return (T) convert(spec.config.get(path));
        }

        public void set(T value) {
            if (spec == null || spec.config == null) throw new IllegalStateException("Cannot set config value before config is loaded.");
            spec.config.set(path, serialize(value));
        }

        Object convert(Object raw) {
            return raw;
        }

        Object serialize(Object value) {
            return value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean defaultValue) {
            super(defaultValue, o -> o instanceof Boolean);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(int defaultValue, int min, int max) {
            super(defaultValue, o -> (o instanceof Integer || o instanceof Long) && ((Number) o).longValue() >= min && ((Number) o).longValue() <= max);
        }

        @Override
        Object convert(Object raw) {
            return ((Number) raw).intValue();
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(double defaultValue, double min, double max) {
            super(defaultValue, o -> o instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max);
        }

        @Override
        Object convert(Object raw) {
            return ((Number) raw).doubleValue();
        }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        private final Class<T> type;

        EnumValue(T defaultValue, Collection<T> acceptable) {
            super(defaultValue, o -> o != null && acceptable.stream().anyMatch(v -> v.name().equals(o instanceof Enum<?> e ? e.name() : o.toString())));
            this.type = defaultValue.getDeclaringClass();
        }

        @Override
        Object convert(Object raw) {
            return raw instanceof Enum<?> e ? e : Enum.valueOf(type, raw.toString());
        }

        @Override
        Object serialize(Object value) {
            return ((Enum<?>) value).name();
        }
    }
}
