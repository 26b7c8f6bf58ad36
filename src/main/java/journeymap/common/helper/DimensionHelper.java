package journeymap.common.helper;

import net.minecraft.class_1937;
import net.minecraft.class_5321;

public class DimensionHelper {
    /**
     * The dimension's id, such as {@code minecraft:overworld}.
     */
    public static String getDimKeyName(class_5321<class_1937> dimension) {
        return dimension.method_29177().toString();
    }
}
