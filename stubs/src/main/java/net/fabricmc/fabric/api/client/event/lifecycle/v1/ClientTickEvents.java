// Stand-in for Fabric API's ClientTickEvents: fired by the client stand-in at the start and end of each tick.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import java.util.Arrays;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_310;

public final class ClientTickEvents {
    public static final Event<StartTick> START_CLIENT_TICK = EventFactory.createArrayBacked(StartTick.class,
        listeners -> client -> Arrays.asList(listeners).forEach(l -> l.onStartTick(client)));
    public static final Event<EndTick> END_CLIENT_TICK = EventFactory.createArrayBacked(EndTick.class,
        listeners -> client -> Arrays.asList(listeners).forEach(l -> l.onEndTick(client)));

    public interface StartTick {
        void onStartTick(class_310 client);
    }

    public interface EndTick {
        void onEndTick(class_310 client);
    }
}
