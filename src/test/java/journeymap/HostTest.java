package journeymap;

import commonnetwork.api.Network;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import journeymap.common.codecs.WaypointCodecs;
import journeymap.common.nbt.PlayerWaypointData;
import journeymap.common.nbt.model.ServerWaypointPlayerRecord;
import journeymap.common.network.packets.WaypointShareOperationPacket;
import journeymap.common.network.packets.share.WaypointShareOperation;
import journeymap.common.waypoint.WaypointImpl;
import journeymap.example.ExampleHost;

import net.minecraft.class_11909;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_3222;
import net.minecraft.class_339;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the game with the mod as the example start does, once per test class (each class runs in
 * its own JVM), and joins a world.
 */
public abstract class HostTest {
    @TempDir
    protected static Path gameDir;
    protected static ExampleHost host;
    protected static final List<String> out = new ArrayList<>();

    @BeforeAll
    static void startHost() {
        host = new ExampleHost(gameDir, out::add).join("world");
    }

    /** The visible widgets of the open screen with this label. */
    protected static List<class_339> widgets(String label) {
        return host.client.screenWidgets().stream().filter(w -> w.field_22764 && w.method_25369().getString().equals(label)).toList();
    }

    /** Clicks a widget at its centre. */
    protected static void click(class_339 w) {
        click(w.method_46426() + w.method_25368() / 2.0, w.method_46427() + w.method_25364() / 2.0);
    }

    protected static void click(double x, double y) {
        host.client.field_1755.method_25402(new class_11909(x, y, 0), false);
        host.client.field_1755.method_25406(new class_11909(x, y, 0));
        host.line("");
    }

    protected static class_2487 tag(WaypointImpl w) {
        return (class_2487) WaypointCodecs.V1_WAYPOINT_CODEC.encodeStart(class_2509.field_11560, w).getOrThrow();
    }

    /** A player with no client shares new waypoints with the local player. */
    protected static void share(class_3222 from, String... names) {
        List<class_2487> tags = Arrays.stream(names).map(n -> tag(new WaypointImpl(n, 1, 64, 2, "minecraft:overworld"))).toList();
        Network.deliverToServer(new WaypointShareOperationPacket(new WaypointShareOperation.Submit(tags, List.of(ExampleHost.PLAYER_ID.toString()), false)), from);
        host.line("");
    }

    protected static ServerWaypointPlayerRecord record(UUID id) {
        return PlayerWaypointData.getPlayerWaypointData().getRecord(id.toString());
    }
}
