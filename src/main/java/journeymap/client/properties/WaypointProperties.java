/*
 * Waypoint settings kept in waypoint.properties, as four booleans where only displayOnLocatorBar
 * defaults to true.
 */
package journeymap.client.properties;

import java.util.List;

public class WaypointProperties extends PropertiesBase {
    public final Property<Boolean> shaderBeacon = Property.ofBoolean("shaderBeacon", false);
    public final Property<Boolean> managerDimensionFocus = Property.ofBoolean("managerDimensionFocus", false);
    public final Property<Boolean> displayOnLocatorBar = Property.ofBoolean("displayOnLocatorBar", true);
    public final Property<Boolean> disableStrikeThrough = Property.ofBoolean("disableStrikeThrough", false);

    @Override
    protected String getName() {
        return "waypoint";
    }

    @Override
    protected List<Property<?>> getProperties() {
        // Only properties in this list are loaded and saved, so a new field must also be added
        // here.
        return List.of(shaderBeacon, managerDimensionFocus, displayOnLocatorBar, disableStrikeThrough);
    }
}
