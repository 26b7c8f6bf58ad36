/*
 * Holds the client's shared state in one instance: the packet handler, dispatcher, state handler,
 * both property sets and a queue of main-thread tasks. The constructor publishes itself as the
 * instance, so getInstance returns null until it has run. onClientTick sets mapping when
 * mc.field_1687 is non-null and differs from the level stopMapping recorded, then drains the task
 * queue. stopMapping clears the flag and purges DataCache.
 */
package journeymap.client;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import journeymap.client.data.DataCache;
import journeymap.client.properties.MiniMapProperties;
import journeymap.client.properties.WaypointProperties;
import journeymap.client.task.main.IMainThreadTask;
import journeymap.common.Journeymap;
import journeymap.common.network.dispatch.NetworkDispatcher;
import journeymap.common.network.handler.ClientPacketHandler;

import net.minecraft.class_310;
import net.minecraft.class_638;

/**
 * Client singleton: settings, the client's packet side, main-thread tasks and the mapping state.
 */
public class JourneymapClient {
    private static JourneymapClient instance;

    /**
     * A concurrent queue, so an add from another thread does not corrupt a drain in progress.
     */
    private final Queue<IMainThreadTask> mainThreadTasks = new ConcurrentLinkedQueue<>();
    private final InternalStateHandler stateHandler = new InternalStateHandler();
    private final ClientPacketHandler packetHandler = new ClientPacketHandler();
    private final NetworkDispatcher dispatcher = new NetworkDispatcher();
    private final MiniMapProperties miniMapProperties = new MiniMapProperties().load();
    private final WaypointProperties waypointProperties = new WaypointProperties().load();
    private boolean mapping;
    // The level mapping was stopped in; mapping starts again only once another level is joined.
    private class_638 stoppedLevel;

    public JourneymapClient() {
        instance = this;
    }

    public static JourneymapClient getInstance() {
        return instance;
    }

    public void queueMainThreadTask(IMainThreadTask task) {
        this.mainThreadTasks.add(task);
    }

    /**
     * Runs on each client tick: starts mapping once a level is joined, then runs the queued tasks,
     * queueing whatever task each one returns for the next tick.
     */
    public void onClientTick(class_310 mc) {
        if (!this.mapping && mc.field_1687 != null && mc.field_1687 != this.stoppedLevel) {
            this.mapping = true;
        }
        // The size is read before the loop, so a task re-queued by perform waits for the next
        // tick. For example, with 3 queued and the first returning a follow-up, only 3 are polled
        // and the follow-up runs next tick.
        for (int i = this.mainThreadTasks.size(); i > 0; i--) {
            IMainThreadTask task = this.mainThreadTasks.poll();
            try {
                IMainThreadTask next = task.perform(mc, this);
                if (next != null) {
                    this.mainThreadTasks.add(next);
                }
            } catch (RuntimeException e) {
                Journeymap.getLogger().error("Task " + task.getName() + " failed", e);
            }
        }
    }

    public boolean isMapping() {
        return this.mapping;
    }

    public void stopMapping() {
        this.mapping = false;
        // Recording the current level keeps onClientTick from setting mapping again while that
        // same level stays joined.
        this.stoppedLevel = class_310.method_1551().field_1687;
        DataCache.INSTANCE.purge();
    }

    public InternalStateHandler getStateHandler() {
        return this.stateHandler;
    }

    public ClientPacketHandler getPacketHandler() {
        return this.packetHandler;
    }

    public NetworkDispatcher getDispatcher() {
        return this.dispatcher;
    }

    public MiniMapProperties getActiveMiniMapProperties() {
        return this.miniMapProperties;
    }

    public WaypointProperties getWaypointProperties() {
        return this.waypointProperties;
    }
}
