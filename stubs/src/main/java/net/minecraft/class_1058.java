// Stand-in for Minecraft's Sprite (class_1058): a texture id on an atlas.
package net.minecraft;

public class class_1058 {
    private final class_2960 field_40552;
    private final class_2960 id;

    public class_1058(class_2960 atlasId, class_2960 id) {
        this.field_40552 = atlasId;
        this.id = id;
    }

    @Override
    public String toString() { return "Sprite[" + id + " on " + field_40552 + "]"; }
}
