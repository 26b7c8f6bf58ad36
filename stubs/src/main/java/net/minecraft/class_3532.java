// Stand-in for Minecraft's MathHelper (class_3532): the integer helpers the mod uses.
package net.minecraft;

public final class class_3532 {
    public static int method_15340(int value, int min, int max) { return Math.min(Math.max(value, min), max); }

    /** Bits needed to tell value distinct numbers apart: 1 -> 0, 2 -> 1, 3 -> 2, 256 -> 8, 257 -> 9. */
    public static int method_15342(int value) { return value <= 1 ? 0 : 32 - Integer.numberOfLeadingZeros(value - 1); }
}
