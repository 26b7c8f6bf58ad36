// Stand-in for Controlify's PreInitContext: what entrypoints get before init, chiefly the binding registry.
package dev.isxander.controlify.api.entrypoint;

import dev.isxander.controlify.api.bind.ControlifyBindApi;

public interface PreInitContext {
    ControlifyBindApi bindings();
}
