// Stand-in for Minecraft's Random (class_5819): a seeded random source.
package net.minecraft;

public final class class_5819 {
    private final java.util.Random random;

    private class_5819(long seed) { this.random = new java.util.Random(seed); }
    public static class_5819 method_43047() { return new class_5819(System.nanoTime()); }
    public int method_43048(int bound) { return random.nextInt(bound); }
}
