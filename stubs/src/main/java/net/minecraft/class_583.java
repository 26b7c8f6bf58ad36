// Stand-in for Minecraft's EntityModel (class_583): picks the render layer for a texture.
package net.minecraft;

import java.util.function.Function;

public class class_583<S> {
    protected final Function<class_2960, class_1921> field_21343;

    public class_583() { this(class_1921::method_23578); }
    public class_583(Function<class_2960, class_1921> layerFactory) { this.field_21343 = layerFactory; }
    public class_1921 method_23500(class_2960 texture) { return field_21343.apply(texture); }
}
