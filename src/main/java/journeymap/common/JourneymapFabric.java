package journeymap.common;

import journeymap.common.network.JourneymapNetwork;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;

/**
 * The common entrypoint: the common singleton, its packets, and the server it serves.
 */
public class JourneymapFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        new Journeymap();
        JourneymapNetwork.init();
        // Set before players join, since the saved data is read through the server.
        ServerLifecycleEvents.SERVER_STARTING.register(server -> Journeymap.getInstance().setServer(server));
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> Journeymap.getInstance().setServer(null));
    }
}
