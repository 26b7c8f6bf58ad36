/*
 * Holds one waypoint group's mutable state: colour and icon options, text fields, flags, the guids
 * of its waypoints and a string map of display settings. The full constructor copies the
 * waypoint-id set and the settings map into fresh mutable collections, and the shorter
 * constructors fill in defaults through it. Both collections are handed out live, so
 * WaypointGroupStore and WaypointScopeSnapshot edit a group's membership directly.
 */
package journeymap.common.waypoint;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import journeymap.api.v2.common.waypoint.WaypointGroup;

import net.minecraft.class_2960;

/**
 * The stored form of a waypoint group: its display options, the guids of its waypoints and its
 * own display settings (see {@link Settings}).
 */
public class WaypointGroupImpl implements WaypointGroup {
    public static final class_2960 DEFAULT_ICON = class_2960.method_60655("journeymap", "ui/img/waypoint-icon.png");

    private final String guid;
    private String name;
    private Integer color;
    private boolean colorOverride;
    private boolean iconOverride;
    private class_2960 icon;
    private String tag;
    private String description;
    private boolean enabled;
    /**
     * Fixed at construction, with no setter; the store builds its ALL, DEATH and TEMP groups
     * locked.
     */
    private final boolean locked;
    private boolean showOnLocatorBar;
    /**
     * Insertion-ordered; the callers that file waypoints must keep it in step with each waypoint's
     * group id.
     */
    private final Set<String> waypointIds;
    private final Settings settings;

    public WaypointGroupImpl(String guid, String name, Integer color, boolean colorOverride, boolean iconOverride,
                             class_2960 icon, String tag, String description, boolean enabled, boolean locked,
                             boolean showOnLocatorBar, Set<String> waypointIds, Map<String, String> settings) {
        this.guid = guid;
        this.name = name;
        this.color = color;
        this.colorOverride = colorOverride;
        this.iconOverride = iconOverride;
        this.icon = icon;
        this.tag = tag;
        this.description = description;
        this.enabled = enabled;
        this.locked = locked;
        this.showOnLocatorBar = showOnLocatorBar;
        // Copies the set, so a caller's set, even an immutable Set.of, is neither shared nor a bar
        // to later adds and removes.
        this.waypointIds = new LinkedHashSet<>(waypointIds);
        // Same for settings: setDisplaySetting puts into this HashMap copy, which works even when
        // the group was built from Map.of.
        this.settings = new Settings(new HashMap<>(settings));
    }

    /**
     * A new empty, enabled, unlocked group with a fresh guid.
     */
    public WaypointGroupImpl(String name) {
        // Delegates with locked false, so only the package constructor can make a locked group.
        this(UUID.randomUUID().toString(), name, false);
    }

    WaypointGroupImpl(String guid, String name, boolean locked) {
        // Defaults are no colour, both overrides off, the default icon, an empty tag, no
        // description, enabled, off the locator bar, no waypoints and no settings.
        this(guid, name, null, false, false, DEFAULT_ICON, "", null, true, locked, false, Set.of(), Map.of());
    }

    @Override
    public String getGuid() {
        return guid;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public Set<String> getWaypointIds() {
        // Returns the live set, not a copy; WaypointGroupStore.assign and
        // WaypointScopeSnapshot.putWaypoint add to it directly.
        return waypointIds;
    }

    public int count() {
        return waypointIds.size();
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public Integer getColor() {
        return color;
    }

    @Override
    public void setColor(int color) {
        // Stores a boxed int, so once set, getColor no longer returns null; nothing here clears it
        // back to null.
        this.color = color;
    }

    @Override
    public boolean colorOverride() {
        return colorOverride;
    }

    @Override
    public void setColorOverride(boolean colorOverride) {
        this.colorOverride = colorOverride;
    }

    @Override
    public boolean iconOverride() {
        return iconOverride;
    }

    @Override
    public void setIconOverride(boolean iconOverride) {
        this.iconOverride = iconOverride;
    }

    @Override
    public class_2960 getIconIdentifier() {
        return icon;
    }

    @Override
    public void setIconResourceLoctaion(class_2960 icon) {
        this.icon = icon;
    }

    /**
     * The group colour tints the icon only while colour override is on; -1 leaves it untinted.
     */
    @Override
    public int getIconColor() {
        // Example: override on with color 0xFF0000 gives 0xFF0000; override off, or color still
        // null, gives -1.
        return colorOverride && color != null ? color : -1;
    }

    @Override
    public boolean isLocked() {
        return locked;
    }

    @Override
    public boolean isShowOnLocatorBar() {
        return showOnLocatorBar;
    }

    @Override
    public void setShowOnLocatorBar(boolean showOnLocatorBar) {
        this.showOnLocatorBar = showOnLocatorBar;
    }

    public Settings getSettings() {
        // Returns the group's own Settings, so changes made through it land in the map saved with
        // the group.
        return settings;
    }

    /**
     * String display settings of a group, such as its waypoint sort ("wp_sort", "wp_sort_type")
     * and dimension filter ("dimDisplay"); saved with the group.
     */
    public record Settings(Map<String, String> values) {
        public String getDisplaySetting(String key, String fallback) {
            // Example: with no "wp_sort" key stored, getDisplaySetting("wp_sort", "x") returns
            // "x"; a stored value wins.
            return values.getOrDefault(key, fallback);
        }

        public void setDisplaySetting(String key, String value) {
            values.put(key, value);
        }
    }
}
