package journeymap.client.render.draw;

import net.minecraft.class_2960;
import net.minecraft.class_332;

/**
 * Drawing helpers over the GUI draw context: colors come as RGB with a separate alpha.
 */
public class DrawUtil {

    public static void drawRectangle(class_332 graphics, double x, double y, double width, double height, int color, float alpha) {
        graphics.method_25294((int) x, (int) y, (int) (x + width), (int) (y + height), argb(color, alpha));
    }

    /**
     * Draws a GUI sprite (textures/gui/sprites/...) tinted by color.
     */
    public static void drawSprite(class_332 graphics, class_2960 sprite, int color, float alpha, int x, int y, int width, int height) {
        graphics.method_52706(sprite, x, y, width, height, argb(color, alpha));
    }

    /**
     * Draws a whole texture stretched over the box, tinted by color; padding shrinks the box on every side and
     * centered makes x, y the middle of the box instead of its corner.
     */
    public static void drawOnMapImage(class_332 graphics, class_2960 texture, int color, float alpha, double x, double y, int width, int height, int padding, boolean centered) {
        int w = width - 2 * padding;
        int h = height - 2 * padding;
        int left = (int) Math.round(centered ? x - w / 2.0 : x + padding);
        int top = (int) Math.round(centered ? y - h / 2.0 : y + padding);
        graphics.method_25290(texture, left, top, 0, 0, w, h, w, h, argb(color, alpha));
    }

    public static int argb(int rgb, float alpha) {
        return (Math.round(Math.max(0f, Math.min(1f, alpha)) * 255) << 24) | (rgb & 0xFFFFFF);
    }
}
