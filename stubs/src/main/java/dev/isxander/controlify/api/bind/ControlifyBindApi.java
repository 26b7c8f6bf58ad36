// Stand-in for Controlify's binding registry: a mod describes a binding on a builder and gets back a supplier that
// answers the binding's state on any controller.
package dev.isxander.controlify.api.bind;

public interface ControlifyBindApi {
    InputBindingSupplier registerBinding(RegistryCallback callback);

    @FunctionalInterface
    interface RegistryCallback {
        InputBindingBuilder buildBinding(InputBindingBuilder builder);
    }
}
