// Stand-in for Controlify's InputBinding: one binding's value on one controller (its default input or the binding id).
package dev.isxander.controlify.api.bind;

import dev.isxander.controlify.controller.ControllerEntity;

public class InputBinding {
    private final ControllerEntity controller;
    private final InputBindingBuilder definition;

    public InputBinding(ControllerEntity controller, InputBindingBuilder definition) {
        this.controller = controller;
        this.definition = definition;
    }

    public float analogueNow() {
        return controller.bindingValue(definition, false);
    }

    public boolean justPressed() {
        return analogueNow() > 0.5f && !(controller.bindingValue(definition, true) > 0.5f);
    }
}
