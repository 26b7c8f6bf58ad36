// Stand-in for Minecraft's SimplePositioningWidget (class_7843): places a widget in a rectangle.
package net.minecraft;

public class class_7843 {
    public static void method_48634(class_8021 widget, class_8030 rect) {
        method_46443(widget, rect.method_49620(), rect.method_49618(), rect.width(), rect.height(), 0.5F, 0.5F);
    }

    public static void method_46443(class_8021 widget, int x, int y, int width, int height, float relativeX, float relativeY) {
        // Rounds where Minecraft truncates: spare 5 at 0.5 gives 3.
        widget.method_48229(x + Math.round((width - widget.method_25368()) * relativeX), y + Math.round((height - widget.method_25364()) * relativeY));
    }
}
