// Stand-in for Minecraft's CommandRegistryAccess (class_7157): unused by the mod's commands.
package net.minecraft;

public interface class_7157 {
}
