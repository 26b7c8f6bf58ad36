// Stand-in for Minecraft's Positioner (class_7847): alignment in a cell (0 left/top, 1 right/bottom).
package net.minecraft;

public class class_7847 {
    float relativeX;
    float relativeY;

    public static class_7847 method_46481() { return new class_7847(); }

    public class_7847 method_46478() {
        class_7847 c = new class_7847();
        c.relativeX = relativeX;
        c.relativeY = relativeY;
        return c;
    }

    public class_7847 method_46461() { relativeX = 0.0F; return this; }
    public class_7847 method_46467() { relativeX = 0.5F; return this; }
    public class_7847 method_46474() { relativeY = 0.5F; return this; }

    void place(class_8021 w, int cellX, int cellY, int cellW, int cellH) {
        // Rounds where Minecraft truncates: spare 5 at 0.5 gives 3, not 2.
        w.method_46421(cellX + Math.round((cellW - w.method_25368()) * relativeX));
        w.method_46419(cellY + Math.round((cellH - w.method_25364()) * relativeY));
    }
}
