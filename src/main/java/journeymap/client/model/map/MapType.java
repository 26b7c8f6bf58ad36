package journeymap.client.model.map;

/**
 * What a map shows: the surface, or the blocks of one 16-block vertical slice underground.
 */
public class MapType {
    public enum Name {
        day,
        underground
    }

    public final Name name;
    /**
     * The slice index (block Y >> 4) of an underground map; null for the surface.
     */
    public final Integer vSlice;

    public MapType(Name name, Integer vSlice) {
        this.name = name;
        this.vSlice = vSlice;
    }

    public static MapType day() {
        return new MapType(Name.day, null);
    }

    public static MapType underground(int vSlice) {
        return new MapType(Name.underground, vSlice);
    }

    public boolean isUnderground() {
        return name == Name.underground;
    }

    @Override
    public String toString() {
        return vSlice == null ? name.name() : name + "/" + vSlice;
    }
}
