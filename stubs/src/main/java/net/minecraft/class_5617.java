// Stand-in for Minecraft's EntityRendererFactory (class_5617): makes an entity renderer.
package net.minecraft;

public interface class_5617<T> {
    // Stand-in for EntityRendererFactory.Context (class_5617.class_5618).
    class class_5618 {
        public class_5618(class_327 textRenderer) { }
    }
}
