// Stand-in for Controlify's ControlifyApi: the input mode and the active controller.
package dev.isxander.controlify.api;

import dev.isxander.controlify.controller.ControllerEntity;

import java.util.Optional;

public interface ControlifyApi {
    InputMode currentInputMode();

    Optional<ControllerEntity> getCurrentController();

    enum InputMode {
        KEYBOARD_MOUSE,
        CONTROLLER;

        public boolean isController() {
            return this != KEYBOARD_MOUSE;
        }
    }
}
