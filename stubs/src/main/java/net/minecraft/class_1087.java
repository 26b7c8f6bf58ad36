// Stand-in for Minecraft's BlockStateModel (class_1087): parts with their quads by face (no weighted variants).
// The part type's intermediary name is not known here, so it is the nested Part.
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;


public class class_1087 {
    private final List<Part> parts;

    private class_1087(List<Part> parts) { this.parts = parts; }

    public static class_1087 of(Part... parts) { return new class_1087(List.of(parts)); }

    public List<Part> method_68512(class_5819 random) { return parts; }

    public static class Part {
        private final Map<class_2350, List<class_777>> byFace = new EnumMap<>(class_2350.class);
        private final List<class_777> unculled = new ArrayList<>();

        public Part add(class_777 quad, boolean culled) {
            if (culled && quad.method_3358() != null) {
                byFace.computeIfAbsent(quad.method_3358(), f -> new ArrayList<>()).add(quad);
            } else {
                unculled.add(quad);
            }
            return this;
        }

        public List<class_777> method_68509(class_2350 direction) {
            return direction == null ? unculled : byFace.getOrDefault(direction, List.of());
        }
    }
}
