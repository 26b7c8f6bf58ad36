// Stand-in for Minecraft's BiomeKeys (class_1972): the biomes the stand-in worlds use.
package net.minecraft;

public final class class_1972 {
    public static final class_5321<class_1959> field_9451 = method_8775("plains");
    public static final class_5321<class_1959> field_9423 = method_8775("ocean");
    public static final class_5321<class_1959> field_9424 = method_8775("desert");

    private static class_5321<class_1959> method_8775(String name) {
        return class_5321.method_29179(class_7924.field_41236, class_2960.method_60656(name));
    }
}
