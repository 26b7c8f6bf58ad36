// Stand-in for Fabric API's KeyBindingHelper: keeps the mod's key bindings for the client's options and key handling.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    private static final List<class_304> REGISTERED = new ArrayList<>();

    private KeyBindingHelper() {
    }

    public static class_304 registerKeyBinding(class_304 keyBinding) {
        REGISTERED.add(keyBinding);
        return keyBinding;
    }

    /** Host: every key binding registered so far, in order. */
    public static List<class_304> getRegistered() {
        return List.copyOf(REGISTERED);
    }
}
