// Stand-in for Controlify's InitContext: what entrypoints get at init, the binding registry included.
package dev.isxander.controlify.api.entrypoint;

import dev.isxander.controlify.api.bind.ControlifyBindApi;

public interface InitContext {
    ControlifyBindApi bindings();
}
