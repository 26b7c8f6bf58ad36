// Stand-in for Minecraft's EmptyWidget (class_7852): a blank gap in a layout.
package net.minecraft;

import java.util.function.Consumer;

public class class_7852 implements class_8021 {
    private int field_41818;
    private int field_41819;
    private final int field_41820;
    private final int field_41821;

    public class_7852(int width, int height) { this(0, 0, width, height); }

    public class_7852(int x, int y, int width, int height) {
        this.field_41818 = x;
        this.field_41819 = y;
        this.field_41820 = width;
        this.field_41821 = height;
    }

    @Override public void method_46421(int x) { field_41818 = x; }
    @Override public void method_46419(int y) { field_41819 = y; }
    @Override public int method_46426() { return field_41818; }
    @Override public int method_46427() { return field_41819; }
    @Override public int method_25368() { return field_41820; }
    @Override public int method_25364() { return field_41821; }

    @Override
    public void method_48206(Consumer<class_339> consumer) {
    }
}
