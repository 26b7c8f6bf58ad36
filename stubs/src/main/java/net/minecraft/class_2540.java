// Stand-in for Minecraft's PacketByteBuf (class_2540): VarInts, strings, numbers, bytes and NBT.
package net.minecraft;


import java.io.IOException;
import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import javax.annotation.Nullable;

public class class_2540 {
    private static final int MAX_STRING_LENGTH = 32767;
    public final ByteBuf field_11695;

    public class_2540(ByteBuf parent) { this.field_11695 = parent; }

    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            field_11695.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        field_11695.writeByte(value);
        return this;
    }

    public int method_10816() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = field_11695.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
        throw new IllegalArgumentException("VarInt too big");
    }

    /**
     * Checks only the character count; the real buffer also rejects a UTF-8 form over three bytes
     * per allowed character and throws EncoderException, not IllegalArgumentException.
     */
    public class_2540 method_10814(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        if (value.length() > MAX_STRING_LENGTH) {
            throw new IllegalArgumentException("String too big (was " + value.length() + " characters, max " + MAX_STRING_LENGTH + ")");
        }
        method_10804(bytes.length);
        field_11695.writeBytes(bytes);
        return this;
    }

    /**
     * Skips the real buffer's check that the decoded string is within the character limit.
     */
    public String method_19772() {
        int length = method_10816();
        if (length < 0 || length > MAX_STRING_LENGTH * 3 || length > field_11695.readableBytes()) {
            throw new IllegalArgumentException("Bad string length " + length);
        }
        byte[] bytes = new byte[length];
        field_11695.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public class_2540 method_52964(boolean value) {
        field_11695.writeBoolean(value);
        return this;
    }

    public boolean readBoolean() { return field_11695.readBoolean(); }

    public class_2540 method_53002(int value) {
        field_11695.writeInt(value);
        return this;
    }

    public int readInt() { return field_11695.readInt(); }

    public class_2540 writeLong(long value) {
        field_11695.writeLong(value);
        return this;
    }

    public long readLong() { return field_11695.readLong(); }

    public class_2540 method_52983(byte[] bytes) {
        field_11695.writeBytes(bytes);
        return this;
    }

    public class_2540 method_52979(byte[] into) {
        field_11695.readBytes(into);
        return this;
    }

    public int readableBytes() { return field_11695.readableBytes(); }

    public class_2540 method_10794(@Nullable class_2520 tag) {
        try {
            class_2507.method_52893(tag == null ? class_2491.field_21033 : tag, new ByteBufOutputStream(field_11695));
        } catch (IOException e) {
            throw new IllegalStateException("Failed to write NBT", e);
        }
        return this;
    }

    /**
     * Reads with no size cap, where the real buffer limits an incoming tag's size.
     */
    @Nullable
    public class_2487 method_10798() {
        try {
            class_2520 tag = class_2507.method_52892(new ByteBufInputStream(field_11695));
            if (tag == class_2491.field_21033) return null;
            if (tag instanceof class_2487 compound) return compound;
            throw new IllegalStateException("Expected a compound tag, got " + tag);
        } catch (IOException e) {
            throw new IllegalStateException("Failed to read NBT", e);
        }
    }
}
