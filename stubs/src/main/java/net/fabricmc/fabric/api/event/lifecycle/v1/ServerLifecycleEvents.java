// Stand-in for Fabric API's ServerLifecycleEvents: fired by the server stand-in as it starts and stops.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import java.util.Arrays;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.server.MinecraftServer;

/**
 * Holds only the four start and stop events. Fabric's data-pack reload events are not part of this
 * stub.
 */
public final class ServerLifecycleEvents {
    public static final Event<ServerStarting> SERVER_STARTING = EventFactory.createArrayBacked(ServerStarting.class,
        listeners -> server -> Arrays.asList(listeners).forEach(l -> l.onServerStarting(server)));
    public static final Event<ServerStarted> SERVER_STARTED = EventFactory.createArrayBacked(ServerStarted.class,
        listeners -> server -> Arrays.asList(listeners).forEach(l -> l.onServerStarted(server)));
    public static final Event<ServerStopping> SERVER_STOPPING = EventFactory.createArrayBacked(ServerStopping.class,
        listeners -> server -> Arrays.asList(listeners).forEach(l -> l.onServerStopping(server)));
    public static final Event<ServerStopped> SERVER_STOPPED = EventFactory.createArrayBacked(ServerStopped.class,
        listeners -> server -> Arrays.asList(listeners).forEach(l -> l.onServerStopped(server)));

    public interface ServerStarting {
        void onServerStarting(MinecraftServer server);
    }

    public interface ServerStarted {
        void onServerStarted(MinecraftServer server);
    }

    public interface ServerStopping {
        void onServerStopping(MinecraftServer server);
    }

    public interface ServerStopped {
        void onServerStopped(MinecraftServer server);
    }
}
