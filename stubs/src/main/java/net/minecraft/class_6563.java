// Stand-in for Minecraft's PalettedContainer strategy (class_6563): id map, edge, min width.
package net.minecraft;

public final class class_6563<T> {
    final class_2359<T> idMap;
    final int edgeBits;
    final int minBits;

    private class_6563(class_2359<T> idMap, int edgeBits, int minBits) {
        this.idMap = idMap;
        this.edgeBits = edgeBits;
        this.minBits = minBits;
    }

    public static <T> class_6563<T> method_74162(class_2359<T> idMap) { return new class_6563<>(idMap, 4, 4); }
    public static <T> class_6563<T> method_74165(class_2359<T> idMap) { return new class_6563<>(idMap, 2, 1); }
    int size() { return 1 << edgeBits * 3; }
    int index(int x, int y, int z) { return (y << edgeBits | z) << edgeBits | x; }

    /**
     * The width here comes only from palette size, while Minecraft switches to the full id list
     * above 8 bits (3 for biomes).
     */
    int bitsFor(int paletteSize) {
        return paletteSize <= 1 ? 0 : Math.max(minBits, class_3532.method_15342(paletteSize));
    }
}
