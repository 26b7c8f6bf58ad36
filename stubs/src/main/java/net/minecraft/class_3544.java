// Stand-in for Minecraft's StringHelper (class_3544).
package net.minecraft;

public final class class_3544 {
    public static boolean method_15438(String text) { return text == null || text.isEmpty(); }
}
