// Stand-in for Minecraft's Window (class_1041): a 1920x1080 window at GUI scale 3.
package net.minecraft;

public class class_1041 {
    public int method_4486() { return 1920 / 3; }
    public int method_4502() { return 1080 / 3; }
}
