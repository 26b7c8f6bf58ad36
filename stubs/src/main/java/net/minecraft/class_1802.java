// Stand-in for Minecraft's Items (class_1802): the map item (a radial-menu icon).
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8204 = register("filled_map");

    private static class_1792 register(String id) {
        class_2960 key = class_2960.method_60656(id);
        return class_2378.method_39197(class_7923.field_41178, class_5321.method_29179(class_7923.field_41178.method_46765(), key), new class_1792(key));
    }
}
