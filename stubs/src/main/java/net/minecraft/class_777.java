// Stand-in for Minecraft's BakedQuad (class_777): a textured model face.
package net.minecraft;

public class class_777 {
    private final int[] field_4175;
    private final int field_4174;
    private final class_2350 field_4173;
    private final class_1058 field_4176;
    private final boolean field_22441;

    public class_777(int[] vertexData, int colorIndex, class_2350 face, class_1058 sprite, boolean shade) {
        this.field_4175 = vertexData;
        this.field_4174 = colorIndex;
        this.field_4173 = face;
        this.field_4176 = sprite;
        this.field_22441 = shade;
    }

    public class_2350 method_3358() { return field_4173; }

    @Override
    public String toString() { return "Quad[" + field_4173 + ", tint " + field_4174 + ", " + field_4176 + "]"; }
}
