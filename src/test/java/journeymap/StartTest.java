/*
 * Checks that the mod loads under Fabric with its Fabric common and client service hooks in place.
 * It then opens and cancels the pending-waypoints screen and quits the host. After quitting,
 * mapping must be stopped, no live chunk data must remain cached, and the world's level.dat must
 * exist on disk.
 */
package journeymap;

import journeymap.api.services.Services;
import journeymap.client.JourneymapClient;
import journeymap.client.data.DataCache;
import journeymap.common.helpers.FabricClientHooks;
import journeymap.common.helpers.FabricHooks;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class StartTest extends HostTest {
    @Test
    void startLoadsTheModAndOpensThePendingScreen() {
        assertTrue(FabricLoader.getInstance().isModLoaded("journeymap"));
        assertInstanceOf(FabricHooks.class, Services.COMMON_SERVICE);
        assertInstanceOf(FabricClientHooks.class, Services.CLIENT_SERVICE);
        host.line("/jmc pending");
        // "screen: Pending Waypoints" is exactly 25 characters, so the last output line must start
        // with that text.
        assertEquals("screen: Pending Waypoints", out.get(out.size() - 1).substring(0, 25));
        assertTrue(host.labels().contains("Cancel"));
        host.line("click Cancel");
        assertNull(host.client.field_1755);
        host.quit();
        assertFalse(JourneymapClient.getInstance().isMapping());
        assertNull(DataCache.INSTANCE.getChunkMD(0L, DataCache.ChunkQueryIntent.LIVE_ONLY));
        assertTrue(gameDir.resolve("saves/world/level.dat").toFile().isFile());
    }
}
