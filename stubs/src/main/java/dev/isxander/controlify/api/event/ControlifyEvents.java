// Stand-in for Controlify's ControlifyEvents: the event fired each tick for the active controller.
package dev.isxander.controlify.api.event;

import dev.isxander.controlify.controller.ControllerEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class ControlifyEvents {
    public static final Event<ActiveControllerTicked> ACTIVE_CONTROLLER_TICKED = new Event<>();

    public record ActiveControllerTicked(ControllerEntity controller) {
    }

    public static final class Event<E> {
        private final List<Consumer<E>> listeners = new ArrayList<>();

        public void register(Consumer<E> listener) {
            listeners.add(listener);
        }

        public void invoke(E event) {
            listeners.forEach(l -> l.accept(event));
        }
    }
}
