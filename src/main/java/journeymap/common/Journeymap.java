/*
 * Holds process-wide common state. The constructor stores itself as the static instance, and
 * callers reach the logger, the current server and the one ServerWaypointHandler through that
 * instance.
 */
package journeymap.common;

import journeymap.common.network.handler.ServerWaypointHandler;

import net.minecraft.server.MinecraftServer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Common singleton: the running server and the server-side waypoint handler.
 */
public class Journeymap {
    public static final String MOD_ID = "journeymap";
    private static final Logger LOGGER = LogManager.getLogger(MOD_ID);
    /**
     * Each construction overwrites it; before the first one, getInstance returns null.
     */
    private static Journeymap instance;

    private final ServerWaypointHandler serverWaypointHandler = new ServerWaypointHandler();
    /**
     * Null whenever no server is running, so callers have to check it before use.
     */
    private MinecraftServer server;

    public Journeymap() {
        instance = this;
    }

    public static Journeymap getInstance() {
        return instance;
    }

    public static Logger getLogger() {
        return LOGGER;
    }

    /**
     * Set when a server starts and cleared when it stops.
     */
    public void setServer(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() {
        return this.server;
    }

    public ServerWaypointHandler getServerWaypointHandler() {
        return this.serverWaypointHandler;
    }
}
