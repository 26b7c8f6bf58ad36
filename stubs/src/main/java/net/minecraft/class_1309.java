// Stand-in for Minecraft's LivingEntity (class_1309): the base of players.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;


public abstract class class_1309 extends class_1297 {
    private final Map<class_6880<class_1291>, class_1293> activeStatusEffects = new LinkedHashMap<>();

    protected class_1309(class_1937 world, UUID uuid) { super(world, uuid); }
    public Collection<class_1293> method_6026() { return activeStatusEffects.values(); }

    /**
     * Any existing effect of the same type is replaced outright, unlike Minecraft, which first
     * checks whether the entity can have the effect and then merges into the existing one.
     */
    public boolean method_6092(class_1293 effect) {
        return !effect.equals(activeStatusEffects.put(effect.method_5579(), effect));
    }
}
