package journeymap.api.v2.common.waypoint;

import java.util.Set;

import net.minecraft.class_2338;
import net.minecraft.class_243;

/**
 * A named map marker at a block position, shown in one or more dimensions and filed in one group.
 */
public interface Waypoint {
    String getGuid();

    String getName();

    String getGroupId();

    class_2338 getBlockPos();

    /**
     * The centre of the waypoint's block.
     */
    class_243 getPosition();

    /**
     * The dimension the waypoint was made in, as a key like "minecraft:overworld".
     */
    String getPrimaryDimension();

    Set<String> getDimensions();

    boolean isEnabled();

    /**
     * RGB colour.
     */
    int getColor();
}
