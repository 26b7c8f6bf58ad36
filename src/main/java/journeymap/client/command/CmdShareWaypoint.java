/*
 * Turns a shared-waypoint command into an offer in the pending waypoints screen. The first
 * argument names the sender and the rest is the waypoint text. The text goes to WaypointParser,
 * the result is wrapped in a ClientWaypointImpl, and the screen is opened later through an
 * executor. Nothing is shown if waypoints are disallowed, only global waypoints are allowed, or
 * parsing fails.
 */
package journeymap.client.command;

import com.google.common.base.Joiner;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Arrays;

import journeymap.api.v2.common.waypoint.Waypoint;
import journeymap.client.Constants;
import journeymap.client.InternalStateHandler;
import journeymap.client.JourneymapClient;
import journeymap.client.ui.waypointmanager.notification.PendingWaypointsScreen;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.client.waypoint.WaypointParser;

import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * Handles a received waypoint share message and offers the waypoint in the pending waypoints screen.
 */
public class CmdShareWaypoint implements JMCommand
{
    public static final String COMMAND = "/jmc wpshare ";

    /**
     * Sender token shown as the system sender instead of a player name.
     */
    public static final String SYSTEM_SENDER_TOKEN = "__system__";

    @Override
    public String getName()
    {
        return "wpshare";
    }

    @Override
    public String getUsage(class_746 sender)
    {
        return null;
    }

    @Override
    public int execute(class_746 sender, String[] args) throws CommandSyntaxException
    {
        // At least a sender token and one word of waypoint text are needed.
        if (args.length < 2)
        {
            return 0;
        }

        InternalStateHandler stateHandler = JourneymapClient.getInstance().getStateHandler();
        if (!stateHandler.isWaypointsAllowed() || stateHandler.isGlobalWaypointsOnly())
        {
            return 0;
        }

        String senderToken = args[0];
        // Rejoins the words split off after the sender with single spaces, so ["p1", "[x:1,",
        // "z:2]"] yields "[x:1, z:2]"; null entries are dropped.
        String waypointText = Joiner.on(" ").skipNulls().join(Arrays.copyOfRange(args, 1, args.length));

        Waypoint parsed = WaypointParser.parse(waypointText);
        if (parsed == null)
        {
            return 0;
        }

        ClientWaypointImpl holder = new ClientWaypointImpl(parsed);

        // The system token is swapped for a localized label so it is never shown raw.
        String displaySender = SYSTEM_SENDER_TOKEN.equals(senderToken)
                ? Constants.getString("jm.common.share.chat.system")
                : senderToken;

        // Opening is handed to the executor instead of running on the calling thread.
        class_310.method_1551().execute(() -> {
            PendingWaypointsScreen.openWithTransient(holder, displaySender);
        });

        // Returns 0 on every path, including success.
        return 0;
    }
}
