// Stand-in for Minecraft's Language (class_2477): the translation table, read from every
// assets/<namespace>/lang/en_us.json found on the classpath (directories and jars).
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public class class_2477 {
    private static class_2477 field_11486;
    private final Map<String, String> table = new HashMap<>();

    public static synchronized class_2477 method_10517() {
        if (field_11486 == null) {
            field_11486 = new class_2477();
            field_11486.loadAll();
        }
        return field_11486;
    }

    public String method_4679(String key) {
        return table.getOrDefault(key, key);
    }

    private void loadAll() {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            if (cl == null) cl = class_2477.class.getClassLoader();
            Enumeration<URL> roots = cl.getResources("assets");
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if ("file".equals(url.getProtocol())) {
                    Path dir = Paths.get(url.toURI());
                    try (Stream<Path> spaces = Files.list(dir)) {
                        for (Path ns : (Iterable<Path>) spaces::iterator) {
                            Path lang = ns.resolve("lang/en_us.json");
                            if (Files.isRegularFile(lang)) {
                                try (InputStream in = Files.newInputStream(lang)) { read(in); }
                            }
                        }
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        JarEntry entry = e.nextElement();
                        if (entry.getName().matches("assets/[^/]+/lang/en_us\\.json")) {
                            try (InputStream in = jar.getInputStream(entry)) { read(in); }
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read translations", e);
        }
    }

    private void read(InputStream in) {
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject obj = JsonParser.parseReader(r).getAsJsonObject();
            obj.entrySet().forEach(en -> table.put(en.getKey(), en.getValue().getAsString()));
        } catch (Exception e) {
            throw new IllegalStateException("Bad translation file", e);
        }
    }
}
