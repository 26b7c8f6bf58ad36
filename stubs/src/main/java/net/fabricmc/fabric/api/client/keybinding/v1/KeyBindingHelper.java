// Stand-in for Fabric API's KeyBindingHelper: adds the mod's key bindings to the client's (class_304 lists every
// binding as it is made, so registering hands it back).
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    public static class_304 registerKeyBinding(class_304 keyBinding) {
        return keyBinding;
    }
}
