// Stand-in for Minecraft's NbtIo (class_2507): binary NBT files (gzipped) and network tags.
package net.minecraft;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class class_2507 {
    private static final int MAX_DEPTH = 512;

    public static void method_10628(class_2487 compound, DataOutput out) throws IOException {
        out.writeByte(class_2520.field_33260);
        out.writeUTF("");
        compound.method_10713(out);
    }

    public static class_2487 method_10627(DataInput in) throws IOException {
        if (in.readByte() != class_2520.field_33260) throw new IOException("Root tag must be a named compound tag");
        in.readUTF();
        return (class_2487) readPayload(class_2520.field_33260, in, 0);
    }

    public static void method_30614(class_2487 compound, Path path) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(Files.newOutputStream(path))))) {
            method_10628(compound, out);
        }
    }

    public static class_2487 method_30613(Path path) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(Files.newInputStream(path))))) {
            return method_10627(in);
        }
    }

    public static void method_52893(class_2520 element, DataOutput out) throws IOException {
        out.writeByte(element.method_10711());
        element.method_10713(out);
    }

    /**
     * Takes no size tracker, unlike Minecraft's network read, which counts bytes against a limit.
     */
    public static class_2520 method_52892(DataInput in) throws IOException { return readPayload(in.readByte(), in, 0); }

    private static class_2520 readPayload(byte type, DataInput in, int depth) throws IOException {
        if (depth > MAX_DEPTH) {
            throw new IOException("Tried to read NBT tag with too high complexity, depth > " + MAX_DEPTH);
        }
        return switch (type) {
            case class_2520.field_33250 -> class_2491.field_21033;
            case class_2520.field_33251 -> class_2514.of(in.readByte());
            case class_2520.field_33252 -> class_2514.of(in.readShort());
            case class_2520.field_33253 -> class_2514.of(in.readInt());
            case class_2520.field_33254 -> class_2514.of(in.readLong());
            case class_2520.field_33255 -> class_2514.of(in.readFloat());
            case class_2520.field_33256 -> class_2514.of(in.readDouble());
            case class_2520.field_33257 -> {
                byte[] bytes = new byte[checkedLength(in.readInt())];
                in.readFully(bytes);
                yield new class_2479(bytes);
            }
            case class_2520.field_33258 -> class_2519.method_23256(in.readUTF());
            case class_2520.field_33259 -> {
                byte elementType = in.readByte();
                class_2499 list = new class_2499();
                // An END element type with a positive length is read as that many empty tags,
                // where Minecraft throws for a list missing its type.
                for (int i = checkedLength(in.readInt()); i > 0; i--) list.add(readPayload(elementType, in, depth + 1));
                yield list;
            }
            case class_2520.field_33260 -> {
                class_2487 compound = new class_2487();
                for (byte t = in.readByte(); t != class_2520.field_33250; t = in.readByte()) {
                    compound.method_10566(in.readUTF(), readPayload(t, in, depth + 1));
                }
                yield compound;
            }
            case class_2520.field_33262 -> {
                long[] longs = new long[checkedLength(in.readInt())];
                for (int i = 0; i < longs.length; i++) longs[i] = in.readLong();
                yield new class_2501(longs);
            }
            default -> throw new IOException("Unknown NBT tag type " + type);
        };
    }

    /**
     * Lengths above 1 << 24 (16,777,216) are rejected by count; Minecraft sets no such cap and
     * limits reads by bytes through its size tracker.
     */
    private static int checkedLength(int length) throws IOException {
        if (length < 0 || length > 1 << 24) throw new IOException("Bad NBT length " + length);
        return length;
    }
}
