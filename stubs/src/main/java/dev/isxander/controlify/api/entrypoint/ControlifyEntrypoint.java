// Stand-in for Controlify's ControlifyEntrypoint: what a mod listing a "controlify" entrypoint is called with as the
// controller mod starts.
package dev.isxander.controlify.api.entrypoint;

import dev.isxander.controlify.api.ControlifyApi;

public interface ControlifyEntrypoint {
    void onControlifyPreInit(PreInitContext ctx);

    void onControlifyInit(InitContext ctx);

    void onControllersDiscovered(ControlifyApi controlify);
}
