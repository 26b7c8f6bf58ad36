// Stand-in for the controller mod's main class (Controlify): runs the "controlify" entrypoints, holds the bindings and
// one controller whose inputs the host sets, and ticks it (the ticked event, then the open screen's processor).
package dev.isxander.controlify;

import dev.isxander.controlify.api.ControlifyApi;
import dev.isxander.controlify.api.bind.ControlifyBindApi;
import dev.isxander.controlify.api.bind.InputBinding;
import dev.isxander.controlify.api.bind.InputBindingBuilder;
import dev.isxander.controlify.api.bind.InputBindingSupplier;
import dev.isxander.controlify.api.entrypoint.ControlifyEntrypoint;
import dev.isxander.controlify.api.entrypoint.InitContext;
import dev.isxander.controlify.api.event.ControlifyEvents;
import dev.isxander.controlify.controller.ControllerEntity;
import dev.isxander.controlify.screenop.ScreenProcessorProvider;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;
import net.minecraft.class_310;

public final class Controlify implements ControlifyApi, ControlifyBindApi {
    private static final Controlify INSTANCE = new Controlify();

    private final Map<class_2960, InputBindingBuilder> bindings = new LinkedHashMap<>();
    private ControllerEntity controller;

    public static Controlify instance() {
        return INSTANCE;
    }

    /** Host: pre-init and init of every "controlify" entrypoint, then one controller is connected. */
    public void start() {
        List<ControlifyEntrypoint> entrypoints = FabricLoader.getInstance().getEntrypoints("controlify", ControlifyEntrypoint.class);
        entrypoints.forEach(e -> e.onControlifyPreInit(() -> this));
        entrypoints.forEach(e -> e.onControlifyInit(new InitContext() {}));
        controller = new ControllerEntity();
        entrypoints.forEach(e -> e.onControllersDiscovered(this));
        ClientTickEvents.END_CLIENT_TICK.register(client -> tick());
    }

    public InputBindingSupplier registerBinding(RegistryCallback callback) {
        InputBindingBuilder definition = callback.buildBinding(new InputBindingBuilder());
        bindings.put(definition.id, definition);
        return controller -> new InputBinding(controller, definition);
    }

    public Map<class_2960, InputBindingBuilder> getBindings() {
        return bindings;
    }

    public InputMode currentInputMode() {
        // In this stub the mode is controller whenever a controller exists, whereas Controlify
        // itself switches modes as keyboard, mouse or controller input arrives.
        return controller == null ? InputMode.KEYBOARD_MOUSE : InputMode.CONTROLLER;
    }

    public Optional<ControllerEntity> getCurrentController() {
        return Optional.ofNullable(controller);
    }

    public void tick() {
        if (controller == null) {
            return;
        }
        ControlifyEvents.ACTIVE_CONTROLLER_TICKED.invoke(new ControlifyEvents.ActiveControllerTicked(controller));
        class_310 client = class_310.method_1551();
        if (client != null && client.field_1755 != null) {
            ScreenProcessorProvider.provide(client.field_1755).onControllerUpdate(controller);
        }
        controller.advance();
    }
}
