// Stand-in for Minecraft's Direction (class_2350): only the type is used here (a block face passed to model
// lookups, where null means "not face-culled").
package net.minecraft;

public enum class_2350 {
}
