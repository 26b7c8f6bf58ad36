/*
 * Shows messages to the player as chat lines. File notices append the file's absolute path, and
 * errors are also logged and styled with field_1061 before they are shown.
 */
package journeymap.client.log;

import java.io.File;

import journeymap.common.Journeymap;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;

/**
 * Messages for the player, shown as chat lines.
 */
public class ChatLog {
    public static void announceFile(String message, File file) {
        announce(class_2561.method_43470(message + ": " + file.getAbsolutePath()));
    }

    public static void announceError(String message) {
        Journeymap.getLogger().error(message);
        announce(class_2561.method_43470(message).method_27692(class_124.field_1061));
    }

    private static void announce(class_2561 text) {
        class_310 mc = class_310.method_1551();
        // When field_1724 is null the message is dropped; announceError has already logged it by
        // then.
        if (mc.field_1724 != null) {
            mc.field_1724.method_7353(text, false);
        }
    }
}
