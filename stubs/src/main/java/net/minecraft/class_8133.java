// Stand-in for Minecraft's LayoutWidget (class_8133): places other widgets.
package net.minecraft;

import java.util.function.Consumer;

public interface class_8133 extends class_8021 {
    void method_48227(Consumer<class_8021> consumer);

    void method_48222();

    @Override
    default void method_48206(Consumer<class_339> consumer) { method_48227(e -> e.method_48206(consumer)); }
}
