// Stand-in for Controlify's RadialIcons: radial menu icons, here an item's picture named after the item's id.
package dev.isxander.controlify.bindings;

import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class RadialIcons {
    public static class_2960 getItem(class_1792 item) {
        class_2960 itemId = class_7923.field_41178.method_10221(item);
        return class_2960.method_60655(itemId.method_12836(), "item/" + itemId.method_12832());
    }
}
