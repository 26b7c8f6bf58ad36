/*
 * Checks Realms detection from the screen kept on the client connection. With a realms screen
 * holding a selected realm, it answers only once the integrated server stops, and it turns "My
 * Realm!? x" into the name "My~Realm~x". When field_22601 is cleared, the name falls back to the
 * owner-and-id form. It gives null for a selection missing from the list and null or false for a
 * non-realms screen.
 */
package journeymap;

import java.util.UUID;

import net.minecraft.*;

import org.junit.jupiter.api.Test;

import static journeymap.client.data.RealmsHelper.*;
import static org.junit.jupiter.api.Assertions.*;

class RealmsTest extends HostTest {
    @Test
    void realmIsKnownFromTheRealmsScreen() {
        UUID owner = UUID.nameUUIDFromBytes("Owner".getBytes());
        class_4877 realm = new class_4877(42, "My  Realm!? x", "Owner", owner);
        class_4325 realms = new class_4325(null);
        realms.field_39681.add(realm);
        realms.select(realm);
        class_634 connection = host.client.method_1562();
        connection.field_45593 = realms;
        assertFalse(isOnRealmsServer());
        assertEquals(-1, getCurrentRealmsServerId());

        host.server.stop();
        assertTrue(isOnRealmsServer());
        assertEquals("My~Realm~x", getCurrentRealmsServerName());
        assertEquals(42, getCurrentRealmsServerId());
        assertEquals("Realms_" + owner + ".42", getRealmsServerXaeroId());
        realm.field_22601 = null;
        assertEquals("Realms_" + owner + ".42", getCurrentRealmsServerName());
        realms.select(new class_4877(7, "Gone", "Owner", owner));
        assertNull(getCurrentRealmsServerName());

        connection.field_45593 = new class_437(class_2561.method_43470("Multiplayer")) {
        };
        assertNull(getRealmsServerXaeroId());
        assertFalse(isOnRealmsServer());
    }
}
