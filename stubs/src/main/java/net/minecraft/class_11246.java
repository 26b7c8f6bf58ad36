// Stand-in for Minecraft's GuiRenderState (class_11246, newer than the name table): one line per draw.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;


public class class_11246 {
    public final List<String> draws = new ArrayList<>();
    /** Host: the state made last, so that draws into one a caller made for itself (a world pass) can be read. */
    public static class_11246 last;

    public class_11246() { last = this; }
    public void add(String draw) { draws.add(draw); }

    @Override
    public String toString() { return String.join("\n", draws); }
}
