// Stand-in for Minecraft's Biome (class_1959): the mod tells biomes apart by their registry entries only.
package net.minecraft;

public final class class_1959 {
}
