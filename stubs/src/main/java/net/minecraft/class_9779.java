// Stand-in for Minecraft's RenderTickCounter (class_9779): handed to the drawing calls, which read nothing from it.
package net.minecraft;

public interface class_9779 {
    class_9779 field_51956 = new class_9779() {
    };
}
