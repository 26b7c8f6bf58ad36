package journeymap.api.v2.common;

/**
 * Base type of the objects other mods register under the "journeymap" entrypoint; the platform
 * hooks sort them into client and server plugins by the marker they also implement.
 */
public interface IJourneyMapPlugin {
}
