// Stand-in for Minecraft's Direction (class_2350): only the type (a model face; null = not culled).
package net.minecraft;

public enum class_2350 {
    field_11043,
    field_11035
}
