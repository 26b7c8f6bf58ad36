// Stand-in for Minecraft's Element (class_364): takes mouse and key input; by default none.
package net.minecraft;

public interface class_364 {
    default void method_16014(double mouseX, double mouseY) {
    }

    default boolean method_25402(class_11909 event, boolean doubled) { return false; }
    default boolean method_25406(class_11909 event) { return false; }
    default boolean method_25403(class_11909 event, double deltaX, double deltaY) { return false; }
    default boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) { return false; }
    default boolean method_25404(class_11908 event) { return false; }
    default boolean method_25400(class_11905 event) { return false; }
    default boolean method_25405(double mouseX, double mouseY) { return false; }

    void method_25365(boolean focused);

    default class_8030 method_48202() { return class_8030.field_41835; }
}
