// Stand-in for Minecraft's CharacterEvent (class_11905, newer than the name table): a typed character.
// Component names follow KeyEvent's comp_4795 numbering (inferred).
package net.minecraft;

public record class_11905(int comp_4793, int comp_4794) {
}
