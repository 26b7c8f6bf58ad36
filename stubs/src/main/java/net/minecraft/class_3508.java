// Stand-in for Minecraft's PackedIntegerArray (class_3508): fixed-width values packed in longs.
package net.minecraft;

public final class class_3508 {
    private final int elementBits;
    private final int size;
    private final int elementsPerLong;
    private final long maxValue;
    private final long[] data;

    public class_3508(int elementBits, int size) { this(elementBits, size, null); }

    public class_3508(int elementBits, int size, long[] data) {
        if (elementBits < 0 || elementBits > 32) throw new IllegalArgumentException("Bad element width " + elementBits);
        this.elementBits = elementBits;
        this.size = size;
        this.elementsPerLong = elementBits == 0 ? 0 : 64 / elementBits;
        this.maxValue = (1L << elementBits) - 1L;
        int expected = elementBits == 0 ? 0 : (size + elementsPerLong - 1) / elementsPerLong;
        if (data != null && data.length != expected) {
            throw new IllegalArgumentException("Invalid length given for storage, got: " + data.length + " but expected: " + expected);
        }
        this.data = data != null ? data : new long[expected];
    }

    public int method_15211(int index) {
        if (elementBits == 0) return 0;
        int shift = (index % elementsPerLong) * elementBits;
        return (int) (data[index / elementsPerLong] >>> shift & maxValue);
    }

    public void method_15210(int index, int value) {
        if (elementBits == 0) return;
        int cell = index / elementsPerLong;
        int shift = (index % elementsPerLong) * elementBits;
        // Neither index nor value is checked here, so a too-wide value is cut to its low bits,
        // whereas Minecraft throws for either out of range.
        data[cell] = data[cell] & ~(maxValue << shift) | ((long) value & maxValue) << shift;
    }

    public long[] method_15212() { return data; }
    public int method_34896() { return elementBits; }
}
