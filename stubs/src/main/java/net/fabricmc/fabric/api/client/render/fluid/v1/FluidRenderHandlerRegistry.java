// Stand-in for Fabric API's FluidRenderHandlerRegistry: the render handler of each fluid, with the water and lava
// handlers registered from the start (block atlas sprites; no tint without a world position).
package net.fabricmc.fabric.api.client.render.fluid.v1;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1058;
import net.minecraft.class_2960;
import net.minecraft.class_3611;
import net.minecraft.class_3612;

public final class FluidRenderHandlerRegistry {
    private static final class_2960 BLOCK_ATLAS = class_2960.method_60655("minecraft", "textures/atlas/blocks.png");
    public static final FluidRenderHandlerRegistry INSTANCE = new FluidRenderHandlerRegistry();

    private final Map<class_3611, FluidRenderHandler> handlers = new HashMap<>();

    private FluidRenderHandlerRegistry() {
        register(class_3612.field_15910, class_3612.field_15909, simple("water_still", "water_flow", "water_overlay"));
        register(class_3612.field_15908, class_3612.field_15907, simple("lava_still", "lava_flow"));
    }

    private static FluidRenderHandler simple(String... names) {
        class_1058[] sprites = Arrays.stream(names)
            .map(name -> new class_1058(BLOCK_ATLAS, class_2960.method_60655("minecraft", "block/" + name))).toArray(class_1058[]::new);
        return (view, pos, state) -> sprites;
    }

    public FluidRenderHandler get(class_3611 fluid) {
        return handlers.get(fluid);
    }

    public void register(class_3611 still, class_3611 flow, FluidRenderHandler handler) {
        handlers.put(still, handler);
        handlers.put(flow, handler);
    }
}
