// Stand-in for Minecraft's AbstractNbtNumber (class_2514): every numeric tag, with its type id.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;


/**
 * A single class stands for every numeric tag, with the type byte choosing wire format and text
 * suffix, where the real library has a separate subclass per numeric type.
 */
public final class class_2514 implements class_2520 {
    private final byte type;
    private final Number value;

    private class_2514(byte type, Number value) {
        this.type = type;
        this.value = value;
    }

    public static class_2514 of(Number n) {
        byte t = n instanceof Byte ? field_33251 : n instanceof Short ? field_33252 : n instanceof Integer ? field_33253
            : n instanceof Long ? field_33254 : n instanceof Float ? field_33255 : field_33256;
        return new class_2514(t, t == field_33256 ? (Number) n.doubleValue() : n);
    }

    public Number method_10702() { return value; }
    public byte method_10698() { return value.byteValue(); }
    public int method_10701() { return value.intValue(); }
    public long method_10699() { return value.longValue(); }
    public byte method_10711() { return type; }

    public void method_10713(DataOutput out) throws IOException {
        switch (type) {
            case field_33251 -> out.writeByte(value.byteValue());
            case field_33252 -> out.writeShort(value.shortValue());
            case field_33253 -> out.writeInt(value.intValue());
            case field_33254 -> out.writeLong(value.longValue());
            case field_33255 -> out.writeFloat(value.floatValue());
            default -> out.writeDouble(value.doubleValue());
        }
    }

    public boolean equals(Object o) { return o instanceof class_2514 n && n.type == type && n.value.equals(value); }
    public int hashCode() { return value.hashCode() * 31 + type; }

    public String toString() {
        return value + switch (type) {
            case field_33251 -> "b";
            case field_33252 -> "s";
            case field_33254 -> "L";
            case field_33255 -> "f";
            case field_33256 -> "d";
            default -> "";
        };
    }
}
