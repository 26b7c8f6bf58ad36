// Stand-in for Minecraft's EntityRenderer (class_897): renders an entity.
package net.minecraft;

public abstract class class_897<T, S> {
    protected class_897(class_5617.class_5618 context) { }
}
