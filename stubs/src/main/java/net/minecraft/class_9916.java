// Stand-in for Minecraft's frame graph pass (class_9916): writes handles, runs a renderer.
package net.minecraft;

public class class_9916 {
    final String name;
    Runnable renderer;

    class_9916(String name) { this.name = name; }
    public <T> class_9925<T> method_61933(class_9925<T> handle) { return handle.next(); }
    public void method_61929(Runnable renderer) { this.renderer = renderer; }
}
