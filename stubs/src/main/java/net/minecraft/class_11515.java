// Stand-in for Minecraft's ChunkSectionLayer (class_11515, newer than the name table); the mod only passes it on.
package net.minecraft;

public enum class_11515 {
}
