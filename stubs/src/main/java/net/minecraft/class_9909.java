// Stand-in for Minecraft's FrameGraphBuilder (class_9909): runs render passes in order.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;


public class class_9909 {
    private final List<class_9916> field_52700 = new ArrayList<>();
    public final List<String> executed = new ArrayList<>();

    public class_9916 method_61911(String name) {
        class_9916 pass = new class_9916(name);
        field_52700.add(pass);
        return pass;
    }

    /**
     * Runs every pass in creation order and records its name; the game's builder orders passes by
     * the resources they read and write, and culls passes whose output nothing uses.
     */
    public void method_61909() {
        for (class_9916 pass : field_52700) {
            if (pass.renderer != null) pass.renderer.run();
            executed.add(pass.name);
        }
    }
}
