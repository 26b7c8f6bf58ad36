// Stand-in for Minecraft's Handle (class_9925): one version of a frame-graph resource.
package net.minecraft;

public final class class_9925<T> {
    public static final class_9925<?> field_52742 = new class_9925<>("empty", 0);
    private final String name;
    private final int version;

    public class_9925(String name, int version) {
        this.name = name;
        this.version = version;
    }

    @SuppressWarnings("unchecked")
    public static <T> class_9925<T> method_61956() { return (class_9925<T>) field_52742; }
    public class_9925<T> next() { return new class_9925<>(name, version + 1); }

    @Override
    public String toString() { return name + "#" + version; }
}
