package journeymap.common.util;

/**
 * Marker for the loader-specific name lookups; each platform service hands one out.
 */
public interface ObfuscationHelper {
}
