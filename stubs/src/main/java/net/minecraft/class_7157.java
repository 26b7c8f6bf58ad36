// Stand-in for Minecraft's CommandRegistryAccess (class_7157): the registries handed to command registration.
// The mod's commands look nothing up in it.
package net.minecraft;

public interface class_7157 {
}
