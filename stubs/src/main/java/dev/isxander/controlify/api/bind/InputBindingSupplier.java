// Stand-in for Controlify's InputBindingSupplier: a registered binding, answering its state on a given controller.
package dev.isxander.controlify.api.bind;

import dev.isxander.controlify.controller.ControllerEntity;

import net.minecraft.class_2960;

public interface InputBindingSupplier {
    class_2960 bindId();

    InputBinding on(ControllerEntity controller);
}
