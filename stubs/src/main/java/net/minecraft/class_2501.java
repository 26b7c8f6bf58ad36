// Stand-in for Minecraft's NbtLongArray (class_2501): a long array tag.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public final class class_2501 implements class_2520 {
    private final long[] value;

    public class_2501(long[] value) { this.value = value; }
    public long[] method_10615() { return value; }
    public byte method_10711() { return field_33262; }

    public void method_10713(DataOutput out) throws IOException {
        out.writeInt(value.length);
        for (long l : value) out.writeLong(l);
    }

    public boolean equals(Object o) { return o instanceof class_2501 a && Arrays.equals(a.value, value); }
    public int hashCode() { return Arrays.hashCode(value); }

    /**
     * Gives only the length, unlike Minecraft, which prints the longs as SNBT.
     */
    public String toString() {
        return "[L;" + value.length + " longs]";
    }
}
