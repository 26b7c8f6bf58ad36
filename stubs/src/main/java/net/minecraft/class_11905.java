// Stand-in for Minecraft's CharacterEvent (class_11905, newer than the name table): one typed
// character. Component names follow the numbering next to KeyEvent's comp_4795 (inferred).
package net.minecraft;

public record class_11905(int comp_4793, int comp_4794) {
}
