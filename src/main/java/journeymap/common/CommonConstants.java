package journeymap.common;

import net.minecraft.class_1657;

public class CommonConstants {
    /**
     * Names the one player who is treated as op on a dedicated server, for debugging.
     */
    public static final String DEBUG_PLAYER_PROPERTY = "journeymap.debugOp";

    public static boolean debugOverride(class_1657 player) {
        String name = System.getProperty(DEBUG_PLAYER_PROPERTY);
        return name != null && name.equals(player.method_72498().name());
    }
}
