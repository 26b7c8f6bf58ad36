// Stand-in for Controlify's InputBindingSupplier: a registered binding, answering its state on a given controller.
package dev.isxander.controlify.api.bind;

import dev.isxander.controlify.controller.ControllerEntity;

public interface InputBindingSupplier {
    InputBinding on(ControllerEntity controller);
}
