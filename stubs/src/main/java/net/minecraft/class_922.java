// Stand-in for Minecraft's LivingEntityRenderer (class_922): picks a living entity's render layer.
package net.minecraft;

public abstract class class_922<T, S extends class_10042, M extends class_583<? super S>> extends class_897<T, S> implements class_3883<S, M> {
    protected M field_4737;

    protected class_922(class_5617.class_5618 context, M model) {
        super(context);
        this.field_4737 = model;
    }

    public abstract class_2960 method_3885(S state);

    protected class_1921 method_24302(S state, boolean showBody, boolean translucent, boolean showOutline) {
        class_2960 texture = method_3885(state);
        if (translucent) return class_1921.method_29379(texture);
        if (showBody) return field_4737.method_23500(texture);
        return showOutline ? class_1921.method_23287(texture) : null;
    }
}
