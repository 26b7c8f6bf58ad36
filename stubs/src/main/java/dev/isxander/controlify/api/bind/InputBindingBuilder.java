// Stand-in for Controlify's InputBindingBuilder: a binding's id, contexts, category, default input and radial icon.
package dev.isxander.controlify.api.bind;

import dev.isxander.controlify.bindings.BindContext;
import dev.isxander.controlify.controller.input.Input;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_2960;

public class InputBindingBuilder {
    public class_2960 id;
    public List<BindContext> contexts = List.of();
    public class_2561 category;
    public Input defaultInput;
    public class_2960 radialIcon;

    public InputBindingBuilder id(class_2960 id) {
        this.id = id;
        return this;
    }

    public InputBindingBuilder allowedContexts(BindContext... contexts) {
        this.contexts = List.of(contexts);
        return this;
    }

    public InputBindingBuilder category(class_2561 category) {
        this.category = category;
        return this;
    }

    public InputBindingBuilder defaultInput(Input input) {
        this.defaultInput = input;
        return this;
    }

    public InputBindingBuilder radialCandidate(class_2960 icon) {
        this.radialIcon = icon;
        return this;
    }
}
