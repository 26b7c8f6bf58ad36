// Stand-in for Minecraft's NbtEnd (class_2491): the empty tag (compound end, "no value").
package net.minecraft;

import java.io.DataOutput;

public final class class_2491 implements class_2520 {
    public static final class_2491 field_21033 = new class_2491();

    private class_2491() {
    }

    public byte method_10711() { return field_33250; }

    public void method_10713(DataOutput out) {
    }

    public String toString() { return "END"; }
}
