// Stand-in for Minecraft's RenderLayer (class_1921): a named way of drawing a texture.
package net.minecraft;

public class class_1921 {
    private final String name;
    private final class_2960 texture;

    public class_1921(String name, class_2960 texture) {
        this.name = name;
        this.texture = texture;
    }

    /**
     * Each call builds a new layer, and there is no equals, so the same texture gives unequal
     * layers; Minecraft memoizes these per texture.
     */
    public static class_1921 method_23578(class_2960 texture) {
        return new class_1921("entity_cutout_no_cull", texture);
    }

    public static class_1921 method_29379(class_2960 texture) {
        return new class_1921("item_entity_translucent_cull", texture);
    }

    public static class_1921 method_23287(class_2960 texture) { return new class_1921("outline", texture); }
    public class_2960 texture() { return texture; }

    @Override
    public String toString() { return name + "(" + texture + ")"; }
}
