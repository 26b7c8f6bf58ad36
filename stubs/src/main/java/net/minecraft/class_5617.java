// Stand-in for Minecraft's EntityRendererFactory (class_5617): makes an entity renderer.
package net.minecraft;

@FunctionalInterface
public interface class_5617<T> {
    class_897<T, ?> create(class_5618 context);

    // Stand-in for EntityRendererFactory.Context (class_5617.class_5618).
    class class_5618 {
        private final class_327 field_27766;

        public class_5618(class_327 textRenderer) { this.field_27766 = textRenderer; }
        public class_327 method_32171() { return field_27766; }
    }
}
