// Stand-in for Forge's ForgeConfigSpec over NightConfig: a missing, mistyped or out-of-range value is
// corrected to its default, and a corrected file is written back with the comments.
package net.minecraftforge.common;

import java.nio.file.Path;
import java.util.*;

import com.electronwill.nightconfig.core.ConfigSpec;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;

public class ForgeConfigSpec {
    private final ConfigSpec spec = new ConfigSpec();
    private final Map<List<String>, String> comments = new HashMap<>();
    private CommentedFileConfig config;

    public void load(Path file) {
        config = CommentedFileConfig.builder(file).sync().build();
        config.load();
        if (spec.correct(config) > 0) {
            comments.forEach(config::setComment);
            config.save();
        }
    }

    public interface ConfigValue<T> {
        T get();
    }

    public static class Builder {
        private final ForgeConfigSpec spec = new ForgeConfigSpec();
        private final List<String> path = new ArrayList<>();
        private String comment;

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public ConfigValue<Integer> defineInRange(String name, int defaultValue, int min, int max) {
            List<String> valuePath = new ArrayList<>(path);
            valuePath.add(name);
            spec.spec.defineInRange(valuePath, defaultValue, min, max);
            // The comment is not reset after a value is defined, so later values inherit it;
            // Forge's builder clears it after each define.
            spec.comments.put(valuePath, comment);
            return () -> spec.config.get(valuePath);
        }

        public ForgeConfigSpec build() {
            return spec;
        }
    }
}
