// Stand-in for Minecraft's ChunkSectionLayer (class_11515, newer than the name table); constant names unknown.
package net.minecraft;

public enum class_11515 {
    SOLID, CUTOUT_MIPPED, CUTOUT, TRANSLUCENT, TRIPWIRE
}
