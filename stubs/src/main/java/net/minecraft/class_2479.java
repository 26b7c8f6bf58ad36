// Stand-in for Minecraft's NbtByteArray (class_2479): a byte array tag (light layers).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public final class class_2479 implements class_2520 {
    private final byte[] value;

    public class_2479(byte[] value) { this.value = value; }
    public byte[] method_10521() { return value; }
    public byte method_10711() { return field_33257; }

    public void method_10713(DataOutput out) throws IOException {
        out.writeInt(value.length);
        out.write(value);
    }

    public boolean equals(Object o) { return o instanceof class_2479 a && Arrays.equals(a.value, value); }
    public int hashCode() { return Arrays.hashCode(value); }

    /**
     * Gives only the length, unlike Minecraft, which prints the bytes as SNBT.
     */
    public String toString() {
        return "[B;" + value.length + " bytes]";
    }
}
