// Stand-in for Minecraft's Window (class_1041): a 1920x1080 window at GUI scale 3.
package net.minecraft;

public class class_1041 {
    private final int field_5182 = 1920;
    private final int field_5197 = 1080;
    private final double scaleFactor = 3.0;

    public int method_4486() { return (int) Math.ceil(field_5182 / scaleFactor); }
    public int method_4502() { return (int) Math.ceil(field_5197 / scaleFactor); }
}
