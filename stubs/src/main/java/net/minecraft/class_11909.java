// Stand-in for Minecraft's MouseButtonEvent (class_11909, newer than the name table): a mouse
// click at x (comp_4798), y (comp_4799) with the button pressed (0 left, 1 right).
package net.minecraft;

public record class_11909(double comp_4798, double comp_4799, int button) {
}
