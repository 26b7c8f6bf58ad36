// Stand-in for Minecraft's NbtCompound (class_2487): named tags in order, typed getters as Optional.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public final class class_2487 implements class_2520 {
    /**
     * Keeps insertion order, so written key order is the put order; Minecraft's compound uses a
     * hash map, so its written order can differ.
     */
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public Set<String> method_10541() { return entries.keySet(); }
    public boolean method_10545(String key) { return entries.containsKey(key); }
    public class_2520 method_10580(String key) { return entries.get(key); }
    public class_2520 method_10566(String key, class_2520 element) { return entries.put(key, element); }
    public void method_10582(String key, String value) { entries.put(key, class_2519.method_23256(value)); }
    public void method_10567(String key, byte value) { entries.put(key, class_2514.of(value)); }
    public void method_10556(String key, boolean value) { method_10567(key, (byte) (value ? 1 : 0)); }
    public void method_10569(String key, int value) { entries.put(key, class_2514.of(value)); }
    public void method_10564(String key, long[] value) { entries.put(key, new class_2501(value)); }
    public void method_10570(String key, byte[] value) { entries.put(key, new class_2479(value)); }

    private <T extends class_2520> Optional<T> typed(String key, Class<T> type) {
        class_2520 e = entries.get(key);
        return type.isInstance(e) ? Optional.of(type.cast(e)) : Optional.empty();
    }

    public Optional<String> method_10558(String key) {
        return typed(key, class_2519.class).map(class_2519::method_10714);
    }

    public String method_68564(String key, String fallback) { return method_10558(key).orElse(fallback); }

    public Optional<Byte> method_10571(String key) {
        return typed(key, class_2514.class).map(class_2514::method_10698);
    }

    public Optional<Boolean> method_10577(String key) { return method_10571(key).map(b -> b != 0); }

    public Optional<Integer> method_10550(String key) {
        return typed(key, class_2514.class).map(class_2514::method_10701);
    }

    public Optional<long[]> method_10565(String key) {
        return typed(key, class_2501.class).map(class_2501::method_10615);
    }

    public Optional<byte[]> method_10547(String key) {
        return typed(key, class_2479.class).map(class_2479::method_10521);
    }

    public Optional<class_2487> method_10562(String key) { return typed(key, class_2487.class); }
    public class_2487 method_68568(String key) { return method_10562(key).orElseGet(class_2487::new); }
    public Optional<class_2499> method_10554(String key) { return typed(key, class_2499.class); }
    public class_2499 method_68569(String key) { return method_10554(key).orElseGet(class_2499::new); }
    public byte method_10711() { return field_33260; }

    public void method_10713(DataOutput out) throws IOException {
        for (Map.Entry<String, class_2520> e : entries.entrySet()) {
            out.writeByte(e.getValue().method_10711());
            out.writeUTF(e.getKey());
            e.getValue().method_10713(out);
        }
        out.writeByte(field_33250);
    }

    public boolean equals(Object o) { return o instanceof class_2487 c && c.entries.equals(entries); }
    public int hashCode() { return entries.hashCode(); }

    public String toString() {
        return entries.entrySet().stream().map(e -> e.getKey() + ":" + e.getValue()).collect(Collectors.joining(",", "{", "}"));
    }
}
