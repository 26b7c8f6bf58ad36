package journeymap.common.network;

/**
 * Range checks for values read off the wire before they index an enum or size a list, so a bad
 * packet fails naming its field instead of with an index error or a huge allocation.
 */
public final class PacketBounds {
    public static int validateOrdinal(int value, int length, String field) {
        if (value < 0 || value >= length) {
            throw new IllegalArgumentException("Invalid " + field + " ordinal " + value + " (expected 0.." + (length - 1) + ")");
        }
        return value;
    }

    public static int validateSize(int value, int max, String field) {
        if (value < 0 || value > max) {
            throw new IllegalArgumentException("Invalid " + field + " size " + value + " (max " + max + ")");
        }
        return value;
    }
}
