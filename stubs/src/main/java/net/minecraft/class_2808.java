// Stand-in for Minecraft's ChunkType (class_2808): still generating or finished.
package net.minecraft;

public enum class_2808 {
    field_12808,
    field_12807
}
