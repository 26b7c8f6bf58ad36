// Stand-in for Minecraft's GuiRenderState (class_11246, newer than the name table): where a frame's
// GUI drawing goes. Here it keeps one line per draw call, in order, so a run can show them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_11246 {
    public final List<String> draws = new ArrayList<>();

    public void add(String draw) {
        draws.add(draw);
    }

    @Override
    public String toString() {
        return String.join("\n", draws);
    }
}
