// Stand-in for Fabric API's FluidRenderHandler: the sprites (still, flowing, overlay) and tint a fluid is drawn with.
package net.fabricmc.fabric.api.client.render.fluid.v1;

import net.minecraft.class_1058;
import net.minecraft.class_1920;
import net.minecraft.class_2338;
import net.minecraft.class_3610;

public interface FluidRenderHandler {
    class_1058[] getFluidSprites(class_1920 view, class_2338 pos, class_3610 state);

    /** -1 (no tint) unless a handler tints its fluid. */
    default int getFluidColor(class_1920 view, class_2338 pos, class_3610 state) {
        return -1;
    }
}
