// Stand-in for Minecraft's Registries (class_7923): the block and item registries.
package net.minecraft;

public final class class_7923 {
    public static final class_7922<class_2248> field_41175 = new class_7922<>(class_2960.method_60656("air"),
        class_5321.method_29180(class_2960.method_60656("block")));
    public static final class_7922<class_1792> field_41178 = new class_7922<>(class_2960.method_60656("air"),
        class_5321.method_29180(class_2960.method_60656("item")));

    static {
        // Reading a field of class_2246 runs its static init, which registers every block here.
        Object bootstrap = class_2246.field_10124;
    }
}
