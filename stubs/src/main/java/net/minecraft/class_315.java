// Stand-in for Minecraft's GameOptions (class_315): the settings the client reads; set them directly.
package net.minecraft;

public class class_315 {
    public class_5365 graphicsMode = class_5365.FANCY;
    public class_4063 cloudRenderMode = class_4063.FANCY;

    public class_4063 method_1632() { return cloudRenderMode; }
}
