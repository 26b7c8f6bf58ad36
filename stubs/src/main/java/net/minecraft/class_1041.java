// Stand-in for Minecraft's Window (class_1041): size and GUI scale.
package net.minecraft;

public class class_1041 {
    private int field_5182 = 1920;
    private int field_5197 = 1080;
    private double scaleFactor = 3.0;

    public int method_4486() { return (int) Math.ceil(field_5182 / scaleFactor); }
    public int method_4502() { return (int) Math.ceil(field_5197 / scaleFactor); }

    public void setSize(int width, int height, double scale) {
        this.field_5182 = width;
        this.field_5197 = height;
        this.scaleFactor = scale;
    }
}
