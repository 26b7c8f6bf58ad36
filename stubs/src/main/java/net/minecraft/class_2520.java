// Stand-in for Minecraft's NbtElement (class_2520): a tag with a type id, written as binary NBT.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;


public interface class_2520 {
    byte field_33250 = 0, field_33251 = 1, field_33252 = 2, field_33253 = 3, field_33254 = 4, field_33255 = 5,
        field_33256 = 6, field_33257 = 7, field_33258 = 8, field_33259 = 9, field_33260 = 10, field_33262 = 12;

    byte method_10711();

    /** Payload only (no type byte, no name). */
    void method_10713(DataOutput out) throws IOException;
}
