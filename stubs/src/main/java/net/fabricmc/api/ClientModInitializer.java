// Stand-in for Fabric's ClientModInitializer: the "client" entrypoint, run on the client at start.
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
