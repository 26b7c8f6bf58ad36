// Stand-in for Fabric loader's FabricLoader: mods (classpath fabric.mod.json files), entrypoints and side.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.metadata.ModMetadata;
import net.fabricmc.loader.api.metadata.ModOrigin;

/**
 * Finds mods only through fabric.mod.json files on the classpath. Unlike Fabric's loader, it lists
 * no built-in mods such as minecraft or java, and it resolves no dependencies.
 */
public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private final Map<String, Mod> mods = new LinkedHashMap<>();
    private final Map<String, Object> entrypointInstances = new HashMap<>();
    private EnvType environmentType = EnvType.CLIENT;

    private record Mod(ModMetadata getMetadata, Path getRoot, ModOrigin getOrigin, JsonObject json) implements ModContainer {
    }

    private record Meta(String getId, String getName, Version getVersion) implements ModMetadata {
    }

    private record Ver(String text) implements Version {
        @Override
        public String toString() {
            return text;
        }
    }

    private FabricLoader() {
        try {
            Enumeration<URL> urls = FabricLoader.class.getClassLoader().getResources("fabric.mod.json");
            while (urls.hasMoreElements()) {
                readMod(urls.nextElement());
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the fabric.mod.json files", e);
        }
    }

    private void readMod(URL url) throws Exception {
        JsonObject json;
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            json = JsonParser.parseReader(reader).getAsJsonObject();
        }
        String id = json.get("id").getAsString();
        if (mods.containsKey(id)) {
            return;
        }
        boolean jar = "jar".equals(url.getProtocol());
        Path origin = jar ? Path.of(new URL(url.getPath().substring(0, url.getPath().indexOf("!/"))).toURI()) : Path.of(url.toURI()).getParent();
        Path root = jar ? jarRoot(origin) : origin;
        String name = json.has("name") ? json.get("name").getAsString() : id;
        // A missing version becomes 0.0.0 here, whereas Fabric's loader rejects a fabric.mod.json
        // that has none.
        Meta meta = new Meta(id, name, new Ver(json.has("version") ? json.get("version").getAsString() : "0.0.0"));
        mods.put(id, new Mod(meta, root, () -> List.of(origin), json));
    }

    private static Path jarRoot(Path jar) throws IOException {
        try {
            return FileSystems.newFileSystem(jar, (ClassLoader) null).getPath("/");
        } catch (FileSystemAlreadyExistsException e) {
            return FileSystems.getFileSystem(jar.toUri()).getPath("/");
        }
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Collection<ModContainer> getAllMods() {
        return List.copyOf(mods.values());
    }

    public Optional<ModContainer> getModContainer(String id) {
        return Optional.ofNullable(mods.get(id));
    }

    public boolean isModLoaded(String id) {
        return mods.containsKey(id);
    }

    public EnvType getEnvironmentType() {
        return environmentType;
    }

    /** One instance per class, made on first use; classes that are not of {@code type} are left out. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (Mod mod : mods.values()) {
            JsonObject entrypoints = mod.json().getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has(key)) {
                continue;
            }
            for (JsonElement entry : entrypoints.getAsJsonArray(key)) {
                // Any adapter field of an object entry is ignored, and the value is used as a
                // plain class name. Fabric's Class::member references therefore fail to load here.
                String className = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
                Object instance = entrypointInstances.computeIfAbsent(className, FabricLoader::create);
                if (type.isInstance(instance)) {
                    out.add(type.cast(instance));
                }
            }
        }
        return List.copyOf(out);
    }

    private static Object create(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entrypoint " + className, e);
        }
    }

    /** Host: the side the game runs as (client by default). */
    public void setEnvironmentType(EnvType environmentType) {
        this.environmentType = environmentType;
    }
}
