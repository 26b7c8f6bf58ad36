// Stand-in for Minecraft's DataFixTypes (class_4284): only tags saved files; nothing is upgraded.
package net.minecraft;

public enum class_4284 {
    field_19216
}
