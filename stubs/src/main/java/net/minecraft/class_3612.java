// Stand-in for Minecraft's Fluids (class_3612): water and lava, still and flowing.
package net.minecraft;

public final class class_3612 {
    public static final class_3609 field_15910 = new class_3609("minecraft:water");
    public static final class_3609 field_15909 = new class_3609("minecraft:flowing_water");
    public static final class_3609 field_15908 = new class_3609("minecraft:lava");
    public static final class_3609 field_15907 = new class_3609("minecraft:flowing_lava");

    static {
        field_15910.flowing = field_15909;
        field_15908.flowing = field_15907;
    }
}
