// Stand-in for Controlify's InputBindingBuilder: a binding's id and default input (contexts, category and radial icon are taken, not kept).
package dev.isxander.controlify.api.bind;

import dev.isxander.controlify.bindings.BindContext;
import dev.isxander.controlify.controller.input.Input;

import net.minecraft.class_2561;
import net.minecraft.class_2960;

public class InputBindingBuilder {
    public class_2960 id;
    public Input defaultInput;

    public InputBindingBuilder id(class_2960 id) {
        this.id = id;
        return this;
    }

    public InputBindingBuilder allowedContexts(BindContext... contexts) {
        return this;
    }

    public InputBindingBuilder category(class_2561 category) {
        return this;
    }

    public InputBindingBuilder defaultInput(Input input) {
        this.defaultInput = input;
        return this;
    }

    public InputBindingBuilder radialCandidate(class_2960 icon) {
        return this;
    }
}
