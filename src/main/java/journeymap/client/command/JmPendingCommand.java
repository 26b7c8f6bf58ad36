/*
 * Provides the "pending" subcommand, which opens the pending waypoints screen. The screen is not
 * built during execute: the command queues an IMainThreadTask, and that task creates and displays
 * a new PendingWaypointsScreen when it is performed. Execute always returns 0, and the arguments
 * are ignored.
 */
package journeymap.client.command;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import journeymap.client.JourneymapClient;
import journeymap.client.task.main.IMainThreadTask;
import journeymap.client.ui.waypointmanager.notification.PendingWaypointsScreen;

import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * Opens the {@link PendingWaypointsScreen} so users can review pending waypoints shared by others.
 */
public class JmPendingCommand implements JMCommand
{
    @Override
    public String getName()
    {
        return "pending";
    }

    @Override
    public String getUsage(class_746 sender)
    {
        return "pending";
    }

    @Override
    public int execute(class_746 sender, String[] args) throws CommandSyntaxException
    {
        JourneymapClient.getInstance().queueMainThreadTask(new IMainThreadTask()
        {
            @Override
            public IMainThreadTask perform(class_310 mcInstance, JourneymapClient jm)
            {
                new PendingWaypointsScreen().display();
                return null;
            }

            @Override
            public String getName()
            {
                // This label identifies the task in the main-thread queue.
                return "Open Pending Waypoints";
            }
        });
        return 0;
    }
}
