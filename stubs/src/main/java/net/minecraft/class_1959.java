// Stand-in for Minecraft's Biome (class_1959): grass and water colours for map tinting.
package net.minecraft;

public final class class_1959 {
    private final int grassColor;
    private final int waterColor;

    public class_1959(int grassColor, int waterColor) {
        this.grassColor = grassColor;
        this.waterColor = waterColor;
    }

    public int method_8711(double x, double z) { return grassColor; }
    public int method_8687() { return waterColor; }
}
