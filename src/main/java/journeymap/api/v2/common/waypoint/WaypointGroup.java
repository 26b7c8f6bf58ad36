package journeymap.api.v2.common.waypoint;

import java.util.Set;

import net.minecraft.class_2960;

/**
 * A named set of waypoints with shared display options (colour, icon, locator bar).
 */
public interface WaypointGroup {
    String getGuid();

    String getName();

    void setName(String name);

    boolean isEnabled();

    void setEnabled(boolean enabled);

    Set<String> getWaypointIds();

    String getDescription();

    void setDescription(String description);

    String getTag();

    void setTag(String tag);

    /**
     * Null when the group has no colour of its own.
     */
    Integer getColor();

    void setColor(int color);

    /**
     * When set, the group's waypoints are drawn in the group's colour.
     */
    boolean colorOverride();

    void setColorOverride(boolean colorOverride);

    /**
     * When set, the group's waypoints are drawn with the group's icon.
     */
    boolean iconOverride();

    void setIconOverride(boolean iconOverride);

    class_2960 getIconIdentifier();

    void setIconResourceLoctaion(class_2960 icon);

    /**
     * The tint for the group's icon.
     */
    int getIconColor();

    /**
     * Locked groups keep their name and tag.
     */
    boolean isLocked();

    boolean isShowOnLocatorBar();

    void setShowOnLocatorBar(boolean showOnLocatorBar);
}
