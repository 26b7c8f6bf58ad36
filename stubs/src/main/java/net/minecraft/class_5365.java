// Stand-in for Minecraft's GraphicsMode (class_5365); constant names are not known here.
package net.minecraft;

public enum class_5365 {
    FAST, FANCY, FABULOUS
}
