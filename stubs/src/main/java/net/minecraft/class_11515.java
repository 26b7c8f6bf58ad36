// Stand-in for Minecraft's ChunkSectionLayer (class_11515, newer than the name table): the block
// render layers of a chunk section. Its constants' intermediary names are not known here.
package net.minecraft;

public enum class_11515 {
    SOLID, CUTOUT_MIPPED, CUTOUT, TRANSLUCENT, TRIPWIRE
}
