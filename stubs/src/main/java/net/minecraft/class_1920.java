// Stand-in for Minecraft's BlockRenderView (class_1920): a world's blocks, as the fluid handlers take it.
package net.minecraft;

public interface class_1920 {
}
