// Stand-in for Minecraft's KeyEvent (class_11908, newer than the name table): key, scancode, modifiers.
// The last two component names are numbered after comp_4795 (inferred).
package net.minecraft;

public record class_11908(int comp_4795, int comp_4796, int comp_4797) {
}
