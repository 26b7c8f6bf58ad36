/*
 * Tests how waypoints are shared between the example player and a second player, Bob. The first
 * test lists Bob's shares on the pending screen, accepts one by its own row button and declines
 * the other. The second test changes the share settings, checking each time what Bob's query for
 * share targets reports and whether his shares are stored. The third test sends waypoints through
 * the /jmc wpshare chat command, then shares two local waypoints from the manager to Bob. That
 * last step covers both the case where no player is online and the case where Bob is present.
 */
package journeymap;

import com.mojang.authlib.GameProfile;

import commonnetwork.api.Network;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import journeymap.client.ui.component.buttons.CheckBox;
import journeymap.common.network.packets.WaypointNotificationPacket;
import journeymap.common.network.packets.WaypointQueryPacket;
import journeymap.common.network.packets.WaypointShareTargetsResponsePacket;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.example.ExampleHost;

import net.minecraft.class_3222;
import net.minecraft.class_339;
import net.minecraft.class_437;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ShareTest extends HostTest {
    /**
     * Derived from the bytes of "Bob", so record(BOB) finds the same record in every test.
     */
    static final UUID BOB = UUID.nameUUIDFromBytes("Bob".getBytes());
    static class_3222 bob;

    @BeforeAll
    static void bobJoins() {
        bob = host.server.addPlayer(new GameProfile(BOB, "Bob"), 8, 8);
    }

    /**
     * Bob asks the server for his share targets; the only entry must be the example player, shown
     * as "Player", and its canShare flag is returned.
     */
    static boolean bobMayShare() {
        Network.deliverToServer(new WaypointQueryPacket(WaypointQueryPacket.QueryType.FETCH_SHARE_TARGETS), bob);
        List<WaypointShareTargetsResponsePacket.PlayerEntry> targets = ((WaypointShareTargetsResponsePacket) Network.takeSentTo(bob).get(0)).getEntries();
        assertEquals(List.of("Player"), targets.stream().map(WaypointShareTargetsResponsePacket.PlayerEntry::displayName).toList());
        return targets.get(0).canShare();
    }

    static class_339 box(int i) {
        // Returns the i-th CheckBox among the widgets matched by the empty label, in screen order.
        return widgets("").stream().filter(w -> w instanceof CheckBox).toList().get(i);
    }

    static boolean ticked(class_339 box) {
        return ((CheckBox) box).getToggled();
    }

    @Test
    void pendingSharesAreListedAcceptedAndDeclined() {
        share(bob, "Mine", "Farm");
        assertTrue(host.client.chatLines().contains("Bob shared the waypoint Farm with you (/jmc pending)"));
        host.line("/jmc pending");
        assertTrue(host.labels().containsAll(List.of("Mine", "Farm")));
        // Each pending row shows its sender, so two rows give two "Bob" labels.
        assertEquals(2, Collections.frequency(host.labels(), "Bob"));
        class_437 screen = host.client.field_1755;
        click(widgets("Accept").get(1));
        // Accepting one row by its own button keeps the same screen open and leaves one row.
        assertSame(screen, host.client.field_1755);
        assertEquals(1, Collections.frequency(host.labels(), "Bob"));
        assertEquals(1, record(ExampleHost.PLAYER_ID).getPendingWaypoints().size());
        // The accepted waypoint no longer appears among the labels.
        assertFalse(host.labels().contains(record(ExampleHost.PLAYER_ID).getWaypoints().values().iterator().next().getName()));
        click(box(0));
        host.line("click Decline");
        // Declining the last pending row closes the screen.
        assertNull(host.client.field_1755);
        assertTrue(record(ExampleHost.PLAYER_ID).getPendingWaypoints().isEmpty());
        assertEquals(1, record(ExampleHost.PLAYER_ID).getWaypoints().size());
        host.line("/jmc pending");
        assertTrue(host.labels().contains("No pending waypoints"));
        host.line("click Cancel");
    }

    @Test
    void settingsAreKeptAndRefuseShares() {
        // The starting count is read first and tracked from there, rather than assumed to be zero.
        int pending = record(ExampleHost.PLAYER_ID).getPendingWaypoints().size();
        assertTrue(bobMayShare());
        host.line("/jmc pending");
        host.line("click Settings");
        // By default both options are ticked and Bob's box is not.
        assertTrue(ticked(widgets("Accept Shares").get(0)) && ticked(widgets("Chat Notifications").get(0)) && !ticked(box(0)));
        assertTrue(host.labels().contains("Bob"));
        host.line("click Chat Notifications");
        host.line("click Save");
        int chat = host.client.chatLines().size();
        share(bob, "Quiet");
        // With chat notifications off, a share still adds a pending entry but no chat line.
        assertEquals(chat, host.client.chatLines().size());
        assertEquals(++pending, record(ExampleHost.PLAYER_ID).getPendingWaypoints().size());
        host.line("click Settings");
        assertFalse(ticked(widgets("Chat Notifications").get(0)));
        host.line("click Accept Shares");
        host.line("click Save");
        // Turning Accept Shares off makes the target query report that Bob may not share.
        assertFalse(bobMayShare());
        host.line("click Settings");
        assertFalse(ticked(widgets("Accept Shares").get(0)));
        host.line("click Accept Shares");
        click(box(0));
        host.line("click Save");
        // Accept Shares is back on, but ticking Bob's box still blocks him, and his next share is
        // not stored.
        assertFalse(bobMayShare());
        share(bob, "Refused");
        assertEquals(pending, record(ExampleHost.PLAYER_ID).getPendingWaypoints().size());
        host.line("click Settings");
        assertTrue(ticked(widgets("Accept Shares").get(0)) && ticked(box(0)));
        click(box(0));
        host.line("click Chat Notifications");
        host.line("click Save");
        // Unticking Bob and turning notifications back on restores the defaults, and Bob may share
        // again.
        assertTrue(bobMayShare());
        host.line("click Cancel");
        host.line("/jmc pending");
        host.line("click Select All");
        host.line("click Decline");
        assertTrue(record(ExampleHost.PLAYER_ID).getPendingWaypoints().isEmpty());
    }

    @Test
    void chatSharesAreSavedLocallyAndSharedFromTheManager() {
        host.line("/jmc wpshare Bob [name:\"Lake\"]");
        host.line("/jmc wpshare Bob");
        // After the two shares above, one without coordinates and one without a waypoint, no
        // screen is open.
        assertNull(host.client.field_1755);
        host.line("/jmc wpshare __system__ [name:\"Cave\", x:1, y:64, z:2]");
        // Labels 7 and 8 are the waypoint's name and its sender, which shows as "Chat: System" for
        // the __system__ sender.
        assertEquals(List.of("Cave", "Chat: System"), host.labels().subList(7, 9));
        click(widgets("Accept").get(1));
        host.line("click Cancel");
        host.line("/jmc wpshare Bob [name:\"Dune\", x:0, y:0, z:0]");
        click(widgets("Decline").get(1));
        assertTrue(host.labels().contains("No pending waypoints"));
        host.line("click Cancel");
        host.line("/jmc wpshare Bob [name:\"Lake\", x:5, y:60, z:9]");
        click(box(0));
        host.line("click Accept");
        // Cave and Lake were accepted and Dune was declined, so the local default group holds two
        // waypoints.
        assertEquals(2, WaypointGroupStore.getInstance().get(WaypointGroupStore.DEFAULT_ID).getWaypointIds().size());
        host.line("key Waypoint Manager");
        assertTrue(host.labels().containsAll(List.of("Cave", "Lake")));
        click(box(0));
        click(box(1));
        host.server.removePlayer(bob);
        host.line("click Share");
        // With Bob removed, the share dialog lists no players.
        assertEquals(List.of("Share 2 Waypoints", "No players to share with", "Share", "Cancel"), host.labels());
        host.line("click Share");
        assertTrue(host.labels().contains("Export"));
        bobJoins();
        host.line("click Share");
        host.line("click Share");
        // The share sent before any player is selected delivers nothing to Bob.
        assertTrue(Network.takeSentTo(bob).isEmpty());
        host.line("click Share");
        host.line("click Select All");
        host.line("click Share");
        // After Select All, both waypoints reach Bob's pending record with one notification packet
        // each, and the first chat message names Cave.
        assertEquals(2, record(BOB).getPendingWaypoints().size());
        assertEquals(2, Network.takeSentTo(bob).stream().filter(p -> p instanceof WaypointNotificationPacket).count());
        assertEquals("Player shared the waypoint Cave with you (/jmc pending)", bob.getReceivedMessages().get(0).getString());
        host.line("click Close");
    }
}
