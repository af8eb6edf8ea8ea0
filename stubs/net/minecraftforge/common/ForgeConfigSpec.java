// Stand-in of Forge's ForgeConfigSpec: each value's path, default, check and comment, loaded from TOML
// with night-config.
package net.minecraftforge.common;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import org.apache.commons.lang3.tuple.Pair;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values = new ArrayList<>();

    /** Values missing, of the wrong type or out of range are reset to their defaults, and the file saved. */
    public void load(Path file) throws IOException {
        Files.createDirectories(file.getParent());
        boolean save = !Files.exists(file);
        try (CommentedFileConfig config = CommentedFileConfig.builder(file).preserveInsertionOrder().build()) {
            config.load();
            for (ConfigValue<?> value : values) {
                if (!value.check.test(config.get(value.path))) {
                    config.set(value.path, value.defaultValue);
                    save = true;
                }
                value.accept(config.get(value.path));
                config.setComment(value.path, value.comment);
            }
            if (save) config.save();
        }
    }

    public static class Builder {
        private final ForgeConfigSpec spec = new ForgeConfigSpec();
        private final List<String> path = new ArrayList<>();
        private String comment;

        public Builder comment(String... lines) { comment = String.join("\n", lines); return this; }

        /**
         * A pending comment is discarded here, unlike Forge, which attaches it to the pushed
         * section.
         */
        public Builder push(String name) { path.add(name); comment = null; return this; }

        public Builder pop() { path.remove(path.size() - 1); return this; }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return define(new IntValue(), name, defaultValue, o -> o instanceof Integer i && i >= min && i <= max);
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return define(new DoubleValue(), name, defaultValue, o -> o instanceof Double d && d >= min && d <= max);
        }

        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue, Predicate<Object> elementCheck) {
            return define(new ConfigValue<>(), name, defaultValue, o -> o instanceof List<?> list && list.stream().allMatch(elementCheck));
        }

        public <T> Pair<T, ForgeConfigSpec> configure(Function<Builder, T> consumer) { return Pair.of(consumer.apply(this), spec); }

        private <T, V extends ConfigValue<T>> V define(V value, String name, T defaultValue, Predicate<Object> check) {
            value.path = new ArrayList<>(path);
            value.path.add(name);
            value.defaultValue = defaultValue;
            value.check = check;
            value.comment = comment;
            comment = null;
            spec.values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> {
        List<String> path;
        T defaultValue, value;
        Predicate<Object> check;
        String comment;

        public T get() {
            if (value == null) throw new IllegalStateException("Config not loaded yet: " + path);
            return value;
        }

        /**
         * Only the cached value changes; Forge's set also writes the value into the loaded config.
         */
        public void set(T value) { this.value = value; }

        public String path() { return String.join(".", path); }

        @SuppressWarnings("unchecked")
        void accept(Object raw) { value = (T) raw; }
    }

    public static class IntValue extends ConfigValue<Integer> {
    }

    public static class DoubleValue extends ConfigValue<Double> {
    }
}
