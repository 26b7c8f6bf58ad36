// Stand-in for Minecraft's FluidBlock (class_2404): a fluid block with a level property 0 to 15.
package net.minecraft;

public class class_2404 extends class_2248 {
    public final class_3609 field_11279;

    public class_2404(class_3609 fluid, class_3620 mapColor) {
        super(mapColor, false, "level=0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15");
        this.field_11279 = fluid;
    }
}
