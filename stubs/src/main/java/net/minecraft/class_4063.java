// Stand-in for Minecraft's CloudRenderMode (class_4063); constant names are not known here.
package net.minecraft;

public enum class_4063 {
    OFF, FAST, FANCY
}
