// Stand-in for Minecraft's ServerConfigEntry (class_3330): a server list entry, by its key.
package net.minecraft;

public class class_3330<T> {
    private final T key;

    public class_3330(T key) { this.key = key; }
    public T method_14626() { return key; }
}
