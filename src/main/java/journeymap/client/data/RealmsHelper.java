package journeymap.client.data;

import java.util.stream.StreamSupport;

import journeymap.common.Journeymap;
import journeymap.common.log.LogFormatter;

import net.minecraft.class_310;
import net.minecraft.class_4325;
import net.minecraft.class_4877;
import net.minecraft.class_4905;
import net.minecraft.class_634;

/**
 * Detects whether the player is currently connected to a Minecraft Realms server and, if
 * so, exposes the server name and id.
 *
 * <p>If the Realms screen internals cannot be read, this helper degrades safely to
 * "not on Realms" (returns null), so the rest of the system keeps working.
 */
public final class RealmsHelper
{

    private RealmsHelper()
    {
    }

    /**
     * @return {@code true} if the player is currently connected to a Realms server.
     */
    public static boolean isOnRealmsServer()
    {
        return getConnectedRealmsServer() != null;
    }

    /**
     * @return the sanitized Realms server name (suitable as a folder segment), or
     * {@code null} if the player is not on a Realms server.
     */
    public static String getCurrentRealmsServerName()
    {
        class_4877 server = getConnectedRealmsServer();
        if (server == null)
        {
            return null;
        }
        if (server.field_22601 != null)
        {
            // Every run of non-word characters becomes a single "~" so the name can be used as a
            // folder segment; for example "My Realm!" becomes "My~Realm~".
            return server.field_22601.replaceAll("\\W+", "~").trim();
        }
        // A server with no name falls back to the id-based name, so a Realms server always yields
        // a non-null name.
        return getRealmsServerXaeroId();
    }

    /**
     * @return the Realms server id, or {@code -1} if the player is not on a Realms server.
     */
    public static long getCurrentRealmsServerId()
    {
        class_4877 server = getConnectedRealmsServer();
        if (server == null)
        {
            return -1L;
        }
        return server.field_22599;
    }

    /**
     * Build a Xaero's-Minimap-style world id for the currently connected Realms server.
     *
     * @return the Xaero-style world id, or {@code null} if not on a Realms server.
     */
    public static String getRealmsServerXaeroId()
    {
        class_4877 server = getConnectedRealmsServer();
        if (server == null)
        {
            return null;
        }

        // Combines two server fields as "Realms_<field_22605>.<field_22599>".
        return "Realms_" + server.field_22605 + "." + server.field_22599;
    }

    private static class_4877 getConnectedRealmsServer()
    {
        try
        {
            class_310 mc = class_310.method_1551();
            // An integrated (single-player) server is never a Realms server.
            if (mc.method_1496())
            {
                return null;
            }

            class_634 netHandler = mc.method_1562();
            if (netHandler == null)
            {
                return null;
            }

            // Realms is detected through the screen the connection was opened from; any other
            // origin counts as not on Realms.
            if (!(netHandler.field_45593 instanceof class_4905))
            {
                return null;
            }

            class_4905 realmsScreen = (class_4905) netHandler.field_45593;
            if (!(realmsScreen instanceof class_4325))
            {
                return null;
            }

            class_4325 mainScreen = (class_4325) realmsScreen;
            class_4877 selectedServer = mainScreen.method_38503();
            if (selectedServer == null)
            {
                return null;
            }

            // The selected entry is matched by id against the screen's server list, so a selection
            // missing from that list yields null.
            return StreamSupport.stream(mainScreen.field_39681.spliterator(), false)
                    .filter(s -> s.field_22599 == selectedServer.field_22599)
                    .findFirst()
                    .orElse(null);
        }
        catch (Throwable t)
        {
            Journeymap.getLogger().warn("Unable to get Realms server info: " + LogFormatter.toPartialString(t));
            return null;
        }
    }
}
