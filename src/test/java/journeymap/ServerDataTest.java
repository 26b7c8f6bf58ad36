/*
 * Checks that waypoint data saved on the server survives a restart of the server on the same world
 * folder. The test writes a global group holding one waypoint, a private waypoint and a pending
 * share for the example player. It then stops the host's server, starts a new one and reads
 * everything back through the same static accessors. Next it deletes the pending-share entry from
 * the player file on disk and checks that the file still loads and that new pending entries are
 * saved again.
 */
package journeymap;

import journeymap.common.nbt.GlobalWaypointData;
import journeymap.common.nbt.model.PendingWaypointDTO;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointImpl;
import journeymap.example.ExampleHost;

import net.minecraft.class_2507;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

import static journeymap.common.nbt.PlayerWaypointData.getPlayerWaypointData;
import static org.junit.jupiter.api.Assertions.*;

class ServerDataTest extends HostTest {
    static final String ME = ExampleHost.PLAYER_ID.toString();

    /**
     * Starts a new server on the world folder the host uses, so anything read after this call
     * comes from what the stopped server left on disk.
     */
    static MinecraftServer start() {
        var server = new MinecraftServer(gameDir.resolve("saves/world"), false);
        server.start();
        return server;
    }

    /**
     * Stores a private pending share from a sender with id "b0b" and name Bob under the given key;
     * the changed record is written back with saveRecord.
     */
    static void addPending(String key, String name) {
        var data = getPlayerWaypointData();
        var record = data.getRecord(ME);
        record.putPendingWaypoint(key, new PendingWaypointDTO(new WaypointImpl(name, 1, 64, 2, "minecraft:overworld"),
                "b0b", "Bob", PendingWaypointDTO.Visibility.PRIVATE));
        data.saveRecord(record);
    }

    @Test
    void savedDataSurvivesRestart() throws Exception {
        var global = GlobalWaypointData.getGlobalWaypointData();
        var group = new WaypointGroupImpl("Bases");
        var spawn = new WaypointImpl("Spawn", 10, 70, -5, "minecraft:overworld");
        spawn.setGroupId(group.getGuid());
        group.getWaypointIds().add(spawn.getGuid());
        global.putGroup(group);
        global.putWaypoint(spawn);
        addPending("p1", "Gift");
        var record = getPlayerWaypointData().getRecord(ME);
        record.putWaypoint(new WaypointImpl("Home", 3, 65, 4, "minecraft:the_nether"));
        getPlayerWaypointData().saveRecord(record);
        host.server.stop();
        var server = start();

        global = GlobalWaypointData.getGlobalWaypointData();
        // The group's id set must come back holding exactly the spawn id, and the waypoint's group
        // id is checked below, so the link survives in both directions.
        assertEquals(java.util.Set.of(spawn.getGuid()), global.getGroups().get(group.getGuid()).getWaypointIds());
        var w = global.getWaypoints().get(spawn.getGuid());
        // Name, group id and block position are joined into one string so that a single assertion
        // covers all three.
        assertEquals("Spawn " + group.getGuid() + spawn.getBlockPos(), w.getName() + " " + w.getGroupId() + w.getBlockPos());
        record = getPlayerWaypointData().getRecord(ME);
        // The record holds only one private waypoint, Home, so the first value is enough.
        assertEquals("minecraft:the_nether", record.getWaypoints().values().iterator().next().getPrimaryDimension());
        var gift = record.getPendingWaypoints().get("p1");
        assertEquals("Gift from Bob", gift.waypoint().getName() + " from " + gift.fromPlayerName());

        // A save from before pending shares.
        server.stop();
        var file = gameDir.resolve("saves/world/data/journeymap/player_waypoints.dat");
        var root = class_2507.method_30613(file);
        // The assertion also requires the pending_by_player key to be present in the saved data
        // before it is removed.
        assertTrue(root.method_68568("data").method_10541().remove("pending_by_player"));
        class_2507.method_30614(root, file);
        server = start();
        record = getPlayerWaypointData().getRecord(ME);
        // The waypoint saved before the edit still loads, and the missing key yields an empty
        // pending map rather than an error.
        assertEquals(1, record.getWaypoints().size());
        assertTrue(record.getPendingWaypoints().isEmpty());
        addPending("p2", "Late");
        server.stop();
        start();
        // The third server is not kept in a variable; the check reads only through
        // getPlayerWaypointData.
        assertTrue(getPlayerWaypointData().getRecord(ME).getPendingWaypoints().containsKey("p2"));
    }
}
