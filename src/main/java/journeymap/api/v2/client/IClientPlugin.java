package journeymap.api.v2.client;

import journeymap.api.v2.common.IJourneyMapPlugin;

/**
 * Marks a "journeymap" entrypoint as a client-side plugin.
 */
public interface IClientPlugin extends IJourneyMapPlugin {
}
