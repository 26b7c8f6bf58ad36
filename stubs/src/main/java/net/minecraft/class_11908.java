// Stand-in for Minecraft's KeyEvent (class_11908, newer than the name table): a key press with its
// GLFW key code (comp_4795), scancode and modifier bits (the last two numbered after comp_4795,
// inferred).
package net.minecraft;

public record class_11908(int comp_4795, int comp_4796, int comp_4797) {
}
