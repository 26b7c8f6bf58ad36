package journeymap.client;

import net.minecraft.class_2561;

public class Constants {
    /**
     * The translated text of a key, with its arguments filled in.
     */
    public static String getString(String key, Object... args) {
        return class_2561.method_43469(key, args).getString();
    }
}
