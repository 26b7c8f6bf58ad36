// Stand-in for Minecraft's ParentElement (class_4069): routes input to its children.
package net.minecraft;

import java.util.List;


/**
 * Scrolling is not passed on to children, unlike Minecraft, where the child under the mouse gets
 * it; here it stays false.
 */
public interface class_4069 extends class_364 {
    List<? extends class_364> method_25396();

    class_364 method_25399();

    void method_25395(class_364 focused);

    boolean method_25397();

    void method_25398(boolean dragging);

    @Override
    default boolean method_25402(class_11909 event, boolean doubled) {
        for (class_364 child : List.copyOf(method_25396())) {
            if (child.method_25402(event, doubled)) {
                method_25395(child);
                if (event.button() == 0) method_25398(true);
                return true;
            }
        }
        return false;
    }

    @Override
    default boolean method_25406(class_11909 event) {
        method_25398(false);
        return method_25399() != null && method_25399().method_25406(event);
    }

    @Override
    default boolean method_25403(class_11909 event, double deltaX, double deltaY) {
        return method_25399() != null && method_25397() && method_25399().method_25403(event, deltaX, deltaY);
    }

    @Override
    default boolean method_25404(class_11908 event) {
        return method_25399() != null && method_25399().method_25404(event);
    }

    @Override
    default boolean method_25400(class_11905 event) {
        return method_25399() != null && method_25399().method_25400(event);
    }
}
