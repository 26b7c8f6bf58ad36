// Stand-in for Minecraft's DataFixTypes (class_4284): which data fixer a saved file goes through; files are only
// tagged with it here, there is nothing to upgrade.
package net.minecraft;

public enum class_4284 {
    field_19216
}
