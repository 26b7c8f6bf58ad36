package journeymap.api.v2.server;

import journeymap.api.v2.common.IJourneyMapPlugin;

/**
 * Marks a "journeymap" entrypoint as a server-side plugin.
 */
public interface IServerPlugin extends IJourneyMapPlugin {
}
