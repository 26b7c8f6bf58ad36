// Stand-in for Controlify's ControllerEntity: one controller's input values (set by the host), now and last tick.
package dev.isxander.controlify.controller;

import dev.isxander.controlify.api.bind.InputBindingBuilder;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;

public class ControllerEntity {
    private final Map<class_2960, Float> now = new HashMap<>();
    private final Map<class_2960, Float> prev = new HashMap<>();

    /** Host: value (0..1) of a gamepad input or, for a binding with no input of its own, of the binding's id. */
    public void setInput(class_2960 id, float value) {
        now.put(id, value);
    }

    public void advance() {
        prev.clear();
        prev.putAll(now);
    }

    public float bindingValue(InputBindingBuilder binding, boolean previous) {
        Map<class_2960, Float> values = previous ? prev : now;
        float direct = values.getOrDefault(binding.id, 0f);
        float input = binding.defaultInput == null ? 0f : values.getOrDefault(binding.defaultInput.id(), 0f);
        return Math.max(direct, input);
    }
}
