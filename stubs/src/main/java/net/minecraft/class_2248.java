// Stand-in for Minecraft's Block (class_2248): map colour, motion blocking, a state per property mix.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;


public class class_2248 {
    public static final class_2361<class_2680> field_10651 = new class_2361<>();

    static {
        // Reading the registry runs Blocks' static init, so state ids exist before anyone reads field_10651.
        Object bootstrap = class_7923.field_41175;
    }

    private final class_3620 mapColor;
    final boolean blocksMotion;
    private final List<class_2680> states = new ArrayList<>();

    /** properties: "name=value1,value2,..." each. */
    public class_2248(class_3620 mapColor, boolean blocksMotion, String... properties) {
        this.mapColor = mapColor;
        this.blocksMotion = blocksMotion;
        List<Map<String, String>> combos = new ArrayList<>();
        combos.add(new TreeMap<>());
        for (String property : properties) {
            String[] nameValues = property.split("=");
            List<Map<String, String>> next = new ArrayList<>();
            for (String value : nameValues[1].split(",")) {
                for (Map<String, String> combo : combos) {
                    Map<String, String> m = new TreeMap<>(combo);
                    m.put(nameValues[0], value);
                    next.add(m);
                }
            }
            combos = next;
        }
        combos.forEach(c -> states.add(new class_2680(this, c)));
    }

    void registerStates() { states.forEach(field_10651::method_10205); }
    /**
     * The default is the first state built, with the first listed value of each property;
     * Minecraft blocks may set another default state in their constructors.
     */
    public class_2680 method_9564() { return states.get(0); }
    public class_3620 method_26403() { return mapColor; }

    /** Unknown properties or values keep the default's. */
    class_2680 withProperties(Map<String, String> properties) {
        Map<String, String> wanted = new TreeMap<>(method_9564().properties);
        properties.forEach((k, v) -> {
            Map<String, String> candidate = new TreeMap<>(wanted);
            candidate.put(k, v);
            if (states.stream().anyMatch(s -> s.properties.equals(candidate))) wanted.put(k, v);
        });
        return states.stream().filter(s -> s.properties.equals(wanted)).findFirst().orElseThrow();
    }

    public String toString() {
        return "Block{" + class_7923.field_41175.method_10221(this) + "}";
    }
}
