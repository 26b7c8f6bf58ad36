// Stand-in for Controlify's ControlifyEntrypoint: called as the controller mod starts.
package dev.isxander.controlify.api.entrypoint;

import dev.isxander.controlify.api.ControlifyApi;

public interface ControlifyEntrypoint {
    void onControlifyPreInit(PreInitContext ctx);

    void onControlifyInit(InitContext ctx);

    void onControllersDiscovered(ControlifyApi controlify);
}
