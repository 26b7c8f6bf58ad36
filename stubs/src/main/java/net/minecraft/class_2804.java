// Stand-in for Minecraft's ChunkNibbleArray (class_2804): 4096 light levels, two per byte.
package net.minecraft;

public final class class_2804 {
    private byte[] bytes;

    public class_2804() {
    }

    public class_2804(byte[] bytes) {
        if (bytes.length != 2048) {
            throw new IllegalArgumentException("ChunkNibbleArrays should be 2048 bytes not: " + bytes.length);
        }
        this.bytes = bytes;
    }

    public byte[] method_12137() {
        if (bytes == null) bytes = new byte[2048];
        return bytes;
    }

    public class_2804 method_12144() { return bytes == null ? new class_2804() : new class_2804(bytes.clone()); }
}
