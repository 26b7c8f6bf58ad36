/*
 * Tests server-side waypoint scopes, reached both from the client's Waypoint Manager and from raw
 * packets sent as a second player, Bob. The first test accepts a shared waypoint into the example
 * player's private scope. It then creates a group, drags the waypoint into it and deletes the
 * group, once keeping and once removing its waypoints. After each step it checks both the server
 * record and the client's scope snapshot cache. The second test saves and deletes through the
 * client backend and checks that Bob cannot read the player's private scope. It also checks that
 * global changes are refused until Bob becomes an operator.
 */
package journeymap;

import com.mojang.authlib.GameProfile;

import commonnetwork.api.Network;

import java.util.List;
import java.util.UUID;

import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.client.waypoint.WaypointHandler;
import journeymap.client.waypoint.WaypointScopeSnapshotCache;
import journeymap.common.codecs.WaypointGroupCodecs;
import journeymap.common.nbt.GlobalWaypointData;
import journeymap.common.network.packets.WaypointCrudRequestPacket;
import journeymap.common.network.packets.WaypointCrudResponsePacket;
import journeymap.common.network.packets.WaypointScopeRequestPacket;
import journeymap.common.network.packets.WaypointScopeResponsePacket;
import journeymap.common.network.packets.crud.WaypointCrudAction;
import journeymap.common.network.packets.crud.WaypointCrudResult;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointImpl;
import journeymap.common.waypoint.WaypointScope;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.class_11909;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_3222;
import net.minecraft.class_339;
import net.minecraft.class_437;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static journeymap.example.ExampleHost.PLAYER_ID;
import static org.junit.jupiter.api.Assertions.*;

class ServerScopeTest extends HostTest {
    static final WaypointScope OWN = WaypointScope.privateScope(PLAYER_ID);
    static class_3222 bob;

    @BeforeAll
    static void bobJoins() {
        // Bob's UUID comes from the bytes of his name, so the same name always gives the same id.
        bob = host.server.addPlayer(new GameProfile(UUID.nameUUIDFromBytes("Bob".getBytes()), "Bob"), 8, 8);
    }

    /**
     * Delivers the packet to the server as if Bob had sent it, then returns what the server sent
     * back to him; callers take element 0 as the reply.
     */
    static List<Object> fromBob(Object packet) {
        Network.deliverToServer(packet, bob);
        return Network.takeSentTo(bob);
    }

    /**
     * Returns the id of the first group key in the player's record, which is only the new group
     * while no other group exists.
     */
    static String newGroup() {
        host.line("click New Group");
        host.line("type Base");
        host.line("click Save");
        return record(PLAYER_ID).getGroups().keySet().iterator().next();
    }

    static class_339 box(String row) {
        // Takes the widget just before the row's first labelled widget in screen order; the tests
        // use it as that row's tick box.
        return host.client.screenWidgets().get(host.client.screenWidgets().indexOf(widgets(row).get(0)) - 1);
    }

    // Dragging the row by its left edge, just beside its tick box, onto the group row.
    static void moveMineToBase() {
        class_339 box = box("Mine");
        class_437 screen = host.client.field_1755;
        // The drag starts 3 pixels left of the tick box and 2 below its top, then moves and ends 2
        // pixels inside the top-left corner of the Base row.
        screen.method_25402(new class_11909(box.method_46426() - 3, box.method_46427() + 2, 0), false);
        class_339 base = widgets("Base").get(0);
        class_11909 to = new class_11909(base.method_46426() + 2, base.method_46427() + 2, 0);
        screen.method_25403(to, 0, 0);
        screen.method_25406(to);
        host.line("");
    }

    @Test
    void managerChangesTheServerScope() {
        share(bob, "Mine");
        host.line("/jmc pending");
        host.line("click Select All");
        host.line("click Accept");
        // After the accept, the shared waypoint is the only one in the record.
        String mine = record(PLAYER_ID).getWaypoints().keySet().iterator().next();
        assertTrue(WaypointScopeSnapshotCache.get(OWN).waypoints().containsKey(mine));
        host.line("key Waypoint Manager");
        host.line("click Local");
        host.line("click Server");
        // Switching from Local to Server shows the server scope, which for this player is his
        // private scope OWN.
        assertEquals(OWN, WaypointStore.getInstance().getActiveScope());
        assertTrue(host.labels().containsAll(List.of("Server", "Mine")));
        String base = newGroup();
        assertTrue(host.labels().contains("Base"));
        moveMineToBase();
        // The move must reach both the server record and the client's cached snapshot of the
        // scope.
        assertEquals(base, record(PLAYER_ID).getWaypoints().get(mine).getGroupId());
        assertEquals(base, WaypointScopeSnapshotCache.get(OWN).waypoints().get(mine).getGroupId());
        host.line("click Delete Group");
        host.line("click Delete");
        assertTrue(record(PLAYER_ID).getGroups().isEmpty());
        // Deleting the group without ticking Delete waypoints keeps the waypoint and moves it to
        // the default group id.
        assertEquals(WaypointGroupStore.DEFAULT_ID, record(PLAYER_ID).getWaypoints().get(mine).getGroupId());
        base = newGroup();
        moveMineToBase();
        host.line("click Delete Group");
        host.line("click Delete waypoints");
        host.line("click Delete");
        // With Delete waypoints ticked, the group's waypoints go too, so both maps are empty and
        // the row disappears.
        assertTrue(record(PLAYER_ID).getGroups().isEmpty() && record(PLAYER_ID).getWaypoints().isEmpty());
        assertFalse(host.labels().contains("Mine"));
        host.line("click Server");
        host.line("click Local");
        host.line("click Close");
    }

    @Test
    void globalChangesNeedOpAndScopesAnswerOwnData() {
        ClientWaypointImpl home = new ClientWaypointImpl(new WaypointImpl("Home", 3, 70, 4, "minecraft:overworld"));
        // A one-element array lets the lambda count calls.
        int[] updates = {0};
        WaypointScopeSnapshotCache.setOnScopeUpdate(OWN, () -> updates[0]++);
        WaypointHandler.getInstance().getBackend().saveWaypoint(OWN, home);
        assertTrue(record(PLAYER_ID).getWaypoints().containsKey(home.getGuid()));
        // The answer and the push both update the cache; the callback runs once.
        assertEquals(1, updates[0]);
        assertTrue(WaypointScopeSnapshotCache.get(OWN).waypoints().containsKey(home.getGuid()));
        // Bob asks for the example player's private scope and gets an empty waypoint list, not the
        // player's data.
        WaypointScopeResponsePacket others = (WaypointScopeResponsePacket) fromBob(new WaypointScopeRequestPacket("PRIVATE", PLAYER_ID.toString())).get(0);
        assertTrue(others.getWaypoints().isEmpty());
        WaypointHandler.getInstance().getBackend().deleteWaypoint(OWN, home.getGuid());
        assertFalse(record(PLAYER_ID).getWaypoints().containsKey(home.getGuid()));
        assertFalse(WaypointScopeSnapshotCache.get(OWN).waypoints().containsKey(home.getGuid()));

        WaypointGroupImpl towns = new WaypointGroupImpl("Towns");
        WaypointImpl spawn = new WaypointImpl("Spawn", 0, 70, 0, "minecraft:overworld");
        spawn.setGroupId(towns.getGuid());
        // The waypoint travels as a tag inside the action, and the same action is sent again once
        // Bob is an operator.
        WaypointCrudAction saveSpawn = new WaypointCrudAction.SaveWaypoint(tag(spawn));
        WaypointCrudResponsePacket refused = (WaypointCrudResponsePacket) fromBob(new WaypointCrudRequestPacket("GLOBAL", "", saveSpawn)).get(0);
        assertEquals("Only operators can change global waypoints", ((WaypointCrudResult.Failure) refused.getResult()).errorMessage());
        // The client's own global save is refused as well; the refusal shows up as a chat line,
        // and the global data stays empty.
        WaypointHandler.getInstance().getBackend().saveWaypoint(WaypointScope.global(), new ClientWaypointImpl(spawn));
        assertTrue(host.client.chatLines().contains("Waypoint change refused: Only operators can change global waypoints"));
        assertTrue(GlobalWaypointData.getGlobalWaypointData().getWaypoints().isEmpty());

        // After this call, Bob's global saves in the lines below succeed.
        host.server.method_3760().method_14582(bob.method_72498());
        // The group is encoded with the V1 group codec into a compound tag for the SaveGroup
        // action.
        class_2487 group = (class_2487) WaypointGroupCodecs.V1_WAYPOINT_GROUP_CODEC.encodeStart(class_2509.field_11560, towns).getOrThrow();
        assertInstanceOf(WaypointCrudResult.SaveSuccess.class, ((WaypointCrudResponsePacket) fromBob(new WaypointCrudRequestPacket("GLOBAL", "", new WaypointCrudAction.SaveGroup(group))).get(0)).getResult());
        assertInstanceOf(WaypointCrudResult.SaveSuccess.class, ((WaypointCrudResponsePacket) fromBob(new WaypointCrudRequestPacket("GLOBAL", "", saveSpawn)).get(0)).getResult());
        WaypointScopeResponsePacket global = (WaypointScopeResponsePacket) fromBob(new WaypointScopeRequestPacket("GLOBAL", "")).get(0);
        assertEquals(1, global.getGroups().size());
        // Waypoints in the scope answer are tags, and the guid key holds the id.
        assertEquals(spawn.getGuid(), global.getWaypoints().get(0).method_10558("guid").orElseThrow());
        // The client store now counts Spawn as a global overlay waypoint, so the server's change
        // reached the client.
        assertTrue(WaypointStore.getInstance().isGlobalOverlayWaypoint(spawn.getGuid()));
        host.line("key Waypoint Manager");
        click(box("Spawn"));
        host.line("click Share");
        // A selection made only of global waypoints has them all skipped, and the dialog offers no
        // Share button.
        assertTrue(host.labels().contains("1 global waypoints will be skipped"));
        assertFalse(host.labels().contains("Share"));
        host.line("click Cancel");
        host.line("click Close");
    }
}
