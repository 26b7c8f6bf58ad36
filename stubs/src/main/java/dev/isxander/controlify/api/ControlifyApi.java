// Stand-in for Controlify's ControlifyApi: the controller mod's state other mods may ask about (the input mode, the
// active controller).
package dev.isxander.controlify.api;

import dev.isxander.controlify.controller.ControllerEntity;

import java.util.Optional;

public interface ControlifyApi {
    InputMode currentInputMode();

    Optional<ControllerEntity> getCurrentController();

    enum InputMode {
        KEYBOARD_MOUSE,
        CONTROLLER,
        MIXED;

        public boolean isController() {
            return this != KEYBOARD_MOUSE;
        }
    }
}
