// Stand-in for Minecraft's ScreenRect (class_8030): a rectangle on the screen.
package net.minecraft;

/**
 * Unlike Minecraft's record, equals here compares identity only.
 */
public final class class_8030 {
    public static final class_8030 field_41835 = new class_8030(0, 0, 0, 0);
    private final int x, y, width, height;

    public class_8030(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int method_49620() { return x; }
    public int method_49618() { return y; }
    public int width() { return width; }
    public int height() { return height; }

    @Override
    public String toString() { return "ScreenRect[" + x + "," + y + " " + width + "x" + height + "]"; }
}
