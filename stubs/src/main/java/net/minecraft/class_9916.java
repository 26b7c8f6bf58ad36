// Stand-in for Minecraft's render pass of a frame graph (class_9916): a named step that writes
// resource handles (getting their next versions) and runs its renderer when the graph runs.
package net.minecraft;

public class class_9916 {
    final String name;
    Runnable renderer;

    class_9916(String name) {
        this.name = name;
    }

    /** Reads and writes the resource: returns the version later readers must use. */
    public <T> class_9925<T> method_61933(class_9925<T> handle) {
        return handle.next();
    }

    public void method_61929(Runnable renderer) {
        this.renderer = renderer;
    }

    public String name() {
        return name;
    }
}
