// Stand-in for Controlify's ScreenControllerEventListener: told of each controller update while its screen is open.
package dev.isxander.controlify.screenop;

import dev.isxander.controlify.controller.ControllerEntity;

public interface ScreenControllerEventListener {
    default void onControllerInput(ControllerEntity controller) {
    }
}
