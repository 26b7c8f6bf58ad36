// Stand-in for Minecraft's Fluid (class_3611): a fluid type with its default state.
package net.minecraft;

public class class_3611 {
    private final String id;
    private final class_3610 defaultState = new class_3610(this);

    class_3611(String id) { this.id = id; }
    public class_3610 method_15785() { return defaultState; }

    public String toString() {
        return "Fluid{" + id + "}";
    }
}
