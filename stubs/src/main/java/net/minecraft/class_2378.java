// Stand-in for Minecraft's Registry (class_2378): values by id and raw id, with holders.
package net.minecraft;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import javax.annotation.Nullable;

public class class_2378<T> implements class_2359<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final List<class_6880.class_6883<T>> entries = new ArrayList<>();
    private final Map<class_2960, class_6880.class_6883<T>> byId = new HashMap<>();
    private final Map<T, class_6880.class_6883<T>> byValue = new IdentityHashMap<>();

    public class_2378(class_5321<? extends class_2378<T>> key) { this.key = key; }

    /**
     * A repeated id replaces the byId entry but leaves the old holder in entries; Minecraft throws
     * on a duplicate key.
     */
    public static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T value) {
        class_6880.class_6883<V> entry = new class_6880.class_6883<>(key, value);
        registry.entries.add(entry);
        registry.byId.put(key.method_29177(), entry);
        registry.byValue.put(value, entry);
        return value;
    }

    public class_5321<? extends class_2378<T>> method_46765() { return key; }

    @Nullable
    public T method_63535(@Nullable class_2960 id) {
        class_6880.class_6883<T> entry = byId.get(id);
        return entry == null ? null : entry.comp_349();
    }

    @Nullable
    public class_2960 method_10221(T value) {
        class_6880.class_6883<T> entry = byValue.get(value);
        return entry == null ? null : entry.method_40237().method_29177();
    }

    public Optional<class_6880.class_6883<T>> method_46746(class_5321<T> key) {
        return Optional.ofNullable(byId.get(key.method_29177()));
    }

    public class_2359<class_6880<T>> method_40295() {
        return new class_2359<>() {
            public int method_10206(class_6880<T> holder) {
                return holder.method_40230().map(k -> byId.get(k.method_29177())).map(entries::indexOf).orElse(field_34829);
            }

            public class_6880<T> method_10200(int id) {
                return id >= 0 && id < entries.size() ? entries.get(id) : null;
            }

            public Iterator<class_6880<T>> iterator() { return new ArrayList<class_6880<T>>(entries).iterator(); }
        };
    }

    public int method_10206(T value) {
        class_6880.class_6883<T> entry = byValue.get(value);
        return entry == null ? field_34829 : entries.indexOf(entry);
    }

    public T method_10200(int id) { return id >= 0 && id < entries.size() ? entries.get(id).comp_349() : null; }
    public Iterator<T> iterator() { return entries.stream().map(class_6880.class_6883::comp_349).iterator(); }
    public String toString() { return "Registry[" + key.method_29177() + "]"; }
}
