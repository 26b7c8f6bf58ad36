/*
 * Defines the one codec that maps a WaypointGroupImpl to named fields and back; the server handler
 * uses it for group NBT. The fields guid, name, waypoint_ids and settings must be present. A
 * missing color or description reads as null. A missing color_override, icon_override, locked or
 * locator_bar reads as false, enabled as true, icon as WaypointGroupImpl.DEFAULT_ICON and tag as
 * an empty string.
 */
package journeymap.common.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Optional;

import journeymap.common.waypoint.WaypointGroupImpl;

/**
 * The waypoint_ids list is read into a LinkedHashSet, which keeps the first-seen order and drops
 * repeats, so [a, b, a] becomes {a, b}. The settings field is written from getSettings().values()
 * through MiscCodecs.mutableMapCodec with string keys and string values, and the decoded result
 * goes to the constructor as is.
 */
public final class WaypointGroupCodecs {
    /**
     * Format 1 of a waypoint group, used on disk and on the wire.
     */
    public static final Codec<WaypointGroupImpl> V1_WAYPOINT_GROUP_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.STRING.fieldOf("guid").forGetter(WaypointGroupImpl::getGuid),
            Codec.STRING.fieldOf("name").forGetter(WaypointGroupImpl::getName),
            Codec.INT.optionalFieldOf("color").forGetter(g -> Optional.ofNullable(g.getColor())),
            Codec.BOOL.optionalFieldOf("color_override", false).forGetter(WaypointGroupImpl::colorOverride),
            Codec.BOOL.optionalFieldOf("icon_override", false).forGetter(WaypointGroupImpl::iconOverride),
            MiscCodecs.RESOURCE_LOCATION.optionalFieldOf("icon", WaypointGroupImpl.DEFAULT_ICON).forGetter(WaypointGroupImpl::getIconIdentifier),
            Codec.STRING.optionalFieldOf("tag", "").forGetter(WaypointGroupImpl::getTag),
            Codec.STRING.optionalFieldOf("description").forGetter(g -> Optional.ofNullable(g.getDescription())),
            Codec.BOOL.optionalFieldOf("enabled", true).forGetter(WaypointGroupImpl::isEnabled),
            Codec.BOOL.optionalFieldOf("locked", false).forGetter(WaypointGroupImpl::isLocked),
            Codec.BOOL.optionalFieldOf("locator_bar", false).forGetter(WaypointGroupImpl::isShowOnLocatorBar),
            Codec.STRING.listOf().fieldOf("waypoint_ids").forGetter(g -> new ArrayList<>(g.getWaypointIds())),
            MiscCodecs.mutableMapCodec(Codec.STRING, Codec.STRING).fieldOf("settings").forGetter(g -> g.getSettings().values())
    ).apply(instance, (guid, name, color, colorOverride, iconOverride, icon, tag, description, enabled, locked, locatorBar, ids, settings) ->
            new WaypointGroupImpl(guid, name, color.orElse(null), colorOverride, iconOverride, icon, tag, description.orElse(null),
                    enabled, locked, locatorBar, new LinkedHashSet<>(ids), settings)));
}
