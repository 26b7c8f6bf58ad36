// Stand-in for Minecraft's PersistentStateManager (class_26): saved data in <dataDir>/<id>.dat.
package net.minecraft;

import java.io.IOException;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;


public class class_26 {
    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * A fixed version written into every save; the real manager writes the running game's data
     * version.
     */
    private static final int DATA_VERSION = 4556;
    private final Path dataDir;
    private final Map<class_10741<?>, class_18> loaded = new HashMap<>();

    public class_26(Path dataDir) { this.dataDir = dataDir; }
    private Path file(class_10741<?> type) { return dataDir.resolve(type.id() + ".dat"); }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_20786(class_10741<T> type) {
        class_18 state = loaded.get(type);
        if (state == null && (state = read(type)) != null) loaded.put(type, state);
        return (T) state;
    }

    public <T extends class_18> T method_17924(class_10741<T> type) {
        T state = method_20786(type);
        if (state == null) {
            state = type.constructor().get();
            loaded.put(type, state);
        }
        return state;
    }

    /**
     * Parses the stored data as is and ignores its DataVersion, where the real manager first
     * upgrades older saves through the data fixer.
     */
    @Nullable
    private <T extends class_18> T read(class_10741<T> type) {
        Path file = file(type);
        if (!Files.exists(file)) return null;
        try {
            return type.codec().parse(class_2509.field_11560, class_2507.method_30613(file).method_68568("data"))
                .resultOrPartial(e -> LOGGER.error("Failed to parse saved data {}: {}", type.id(), e)).orElse(null);
        } catch (IOException e) {
            LOGGER.error("Failed to read saved data {}", file, e);
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public void method_125() {
        loaded.forEach((type, state) -> {
            if (!state.method_79()) return;
            class_10741<class_18> t = (class_10741<class_18>) type;
            t.codec().encodeStart(class_2509.field_11560, state)
                .resultOrPartial(e -> LOGGER.error("Failed to encode saved data {}: {}", type.id(), e))
                .ifPresent(data -> {
                    class_2487 root = new class_2487();
                    root.method_10566("data", data);
                    root.method_10569("DataVersion", DATA_VERSION);
                    try {
                        Files.createDirectories(file(type).getParent());
                        class_2507.method_30614(root, file(type));
                        state.method_78(false);
                    } catch (IOException e) {
                        LOGGER.error("Failed to save saved data {}", type.id(), e);
                    }
                });
        });
    }
}
