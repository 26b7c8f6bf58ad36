// Stand-in for Minecraft's ChunkNibbleArray (class_2804): 4096 light levels of 0 to 15, two per byte (2048 bytes),
// the even index in the low nibble; index is y * 256 + z * 16 + x.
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

    public int method_12139(int x, int y, int z) {
        if (bytes == null) {
            return 0;
        }
        int i = y << 8 | z << 4 | x;
        return bytes[i >> 1] >> ((i & 1) << 2) & 15;
    }

    public byte[] method_12137() {
        if (bytes == null) {
            bytes = new byte[2048];
        }
        return bytes;
    }

    public class_2804 method_12144() {
        return bytes == null ? new class_2804() : new class_2804(bytes.clone());
    }
}
