package journeymap.client.task.main;

import journeymap.client.JourneymapClient;

import net.minecraft.class_310;

/**
 * Work run on the client thread by the client tick.
 */
public interface IMainThreadTask {
    /**
     * @return the next task to queue, or null
     */
    IMainThreadTask perform(class_310 mcInstance, JourneymapClient jm);

    String getName();
}
