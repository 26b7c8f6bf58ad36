// Stand-in for Minecraft's ChunkType (class_2808): whether a saved chunk is still generating or finished.
package net.minecraft;

public enum class_2808 {
    field_12808,
    field_12807
}
