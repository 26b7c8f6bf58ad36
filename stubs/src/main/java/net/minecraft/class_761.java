// Stand-in for Minecraft's WorldRenderer (class_761): runs a frame graph (main, clouds).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;


public class class_761 {
    private final class_310 field_4088;
    private final class_9960 field_53081 = new class_9960();
    public final List<String> lastPasses = new ArrayList<>();

    public class_761(class_310 client) { this.field_4088 = client; }
    public class_9960 framebufferSet() { return field_53081; }

    public void method_22710(class_9779 tickCounter) {
        class_9909 graph = new class_9909();
        field_53081.field_53091 = new class_9925<>("main", 0);
        class_9916 main = graph.method_61911("main");
        field_53081.field_53091 = main.method_61933(field_53081.field_53091);
        main.method_61929(this::method_62214);
        if (cloudRenderMode(graph) != class_4063.OFF) {
            class_9916 clouds = graph.method_61911("clouds");
            field_53081.field_53091 = clouds.method_61933(field_53081.field_53091);
        }
        graph.method_61909();
        lastPasses.clear();
        lastPasses.addAll(graph.executed);
    }

    /** A host injection point (the graph is a local there); overrides call super. */
    protected class_4063 cloudRenderMode(class_9909 graph) { return field_4088.field_1690.method_1632(); }

    /** The main pass: the stand-in draws no terrain; the mixin's RETURN point. */
    protected void method_62214() {
    }
}
