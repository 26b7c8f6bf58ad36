// Stand-in for Controlify's ScreenProcessor: passes each controller update for one open screen to its listeners.
package dev.isxander.controlify.screenop;

import dev.isxander.controlify.controller.ControllerEntity;
import dev.isxander.controlify.utils.HoldRepeatHelper;
import dev.isxander.controlify.virtualmouse.VirtualMouseBehaviour;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_437;

/**
 * Keeps no screen and drops the hold-repeat helper it makes, unlike Controlify's processor. An
 * update only reaches the listeners, with none of Controlify's screen navigation.
 */
public class ScreenProcessor<T extends class_437> {
    private final List<ScreenControllerEventListener> listeners = new ArrayList<>();

    public ScreenProcessor(T screen) {
        createHoldRepeatHelper();
    }

    protected HoldRepeatHelper createHoldRepeatHelper() {
        return new HoldRepeatHelper(10, 3);
    }

    public void addEventListener(ScreenControllerEventListener listener) {
        listeners.add(listener);
    }

    public VirtualMouseBehaviour virtualMouseBehaviour() {
        return VirtualMouseBehaviour.DEFAULT;
    }

    public void onControllerUpdate(ControllerEntity controller) {
        listeners.forEach(l -> l.onControllerInput(controller));
    }
}
