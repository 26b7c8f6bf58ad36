// Stand-in for Controlify's InputBinding: one binding's value on one controller, now and on the previous tick. The
// binding reads its default input unless the host pressed the binding itself (as the radial menu does).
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

    public boolean digitalNow() {
        return analogueNow() > 0.5f;
    }

    public boolean digitalPrev() {
        return controller.bindingValue(definition, true) > 0.5f;
    }

    public boolean justPressed() {
        return digitalNow() && !digitalPrev();
    }
}
