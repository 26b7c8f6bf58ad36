// Stand-in for Controlify's binding registry: a binding described on a builder, answered by a supplier.
package dev.isxander.controlify.api.bind;

public interface ControlifyBindApi {
    InputBindingSupplier registerBinding(RegistryCallback callback);

    @FunctionalInterface
    interface RegistryCallback {
        InputBindingBuilder buildBinding(InputBindingBuilder builder);
    }
}
