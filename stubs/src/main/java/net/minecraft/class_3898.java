// Stand-in for Minecraft's chunk map (class_3898): chunks loaded and watched around players.
package net.minecraft;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;


public class class_3898 {
    /**
     * A fixed radius of two here means each watcher gets a 5 by 5 square of chunks, whereas
     * Minecraft's view distance is configurable.
     */
    public static final int VIEW_DISTANCE = 2;
    final class_3218 field_17214;
    private final Map<UUID, Set<class_1923>> watched = new HashMap<>();

    public class_3898(class_3218 world) { this.field_17214 = world; }

    public void method_17241(class_3222 player) {
        Set<class_1923> chunks = new HashSet<>();
        if (player.method_51469() == field_17214) {
            class_1923 center = player.method_31476();
            for (int dx = -VIEW_DISTANCE; dx <= VIEW_DISTANCE; dx++) {
                for (int dz = -VIEW_DISTANCE; dz <= VIEW_DISTANCE; dz++) {
                    class_2818 chunk = field_17214.method_8392(center.field_9181 + dx, center.field_9180 + dz);
                    chunks.add(chunk.method_12004());
                }
            }
        }
        watched.put(player.method_5667(), chunks);
    }

    public Set<class_1923> getWatchedChunks(class_3222 player) {
        return watched.getOrDefault(player.method_5667(), Set.of());
    }

    public void stopWatching(class_3222 player) { watched.remove(player.method_5667()); }
}
