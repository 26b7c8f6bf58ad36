// Stand-in for Minecraft's ReadableContainer (class_7522): read access to a paletted container.
package net.minecraft;

public interface class_7522<T> {
    T method_12321(int x, int y, int z);

    class_2841<T> method_39957();
}
