// Stand-in for Minecraft's StatusEffect (class_1291): an effect type, known by its id.
package net.minecraft;

public class class_1291 {
    private final class_2960 id;
    private final boolean beneficial;

    public class_1291(class_2960 id) { this(id, true); }

    public class_1291(class_2960 id, boolean beneficial) {
        this.id = id;
        this.beneficial = beneficial;
    }

    public boolean method_5573() { return beneficial; }
    public String toString() { return id.toString(); }
}
