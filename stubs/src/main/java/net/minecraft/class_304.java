// Stand-in for Minecraft's KeyBinding (class_304): a key mapping counting presses, all kept by name.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;


public class class_304 {
    private static final Map<String, class_304> field_1657 = new LinkedHashMap<>();
    private final String field_1660;
    private final int field_1655;
    private int field_1661;

    /**
     * The category argument is ignored here; the game's key mapping stores it.
     */
    public class_304(String translationKey, int code, String category) {
        this.field_1660 = translationKey;
        this.field_1655 = code;
        field_1657.put(translationKey, this);
    }

    public static class_304 find(String name) {
        class_304 k = field_1657.get(name);
        if (k != null) return k;
        return field_1657.values().stream().filter(b -> class_2561.method_43471(b.field_1660).getString().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public static void method_1420(int code) {
        field_1657.values().stream().filter(k -> k.field_1655 == code).forEach(k -> k.field_1661++);
    }

    public boolean method_1417(class_11908 event) { return event.comp_4795() == field_1655; }

    public boolean method_1436() {
        if (field_1661 == 0) return false;
        field_1661--;
        return true;
    }

    public int boundKey() { return field_1655; }

    @Override
    public String toString() { return field_1660 + "=" + field_1655; }
}
