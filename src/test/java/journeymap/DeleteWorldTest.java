/*
 * Checks the world-list delete flow with map data. deleteWorld in the world-list mixin cancels the
 * game's own handling and opens a confirm screen, and the buttons clicked there decide whether the
 * save folder and the world's map data folder are removed. First, two worlds get map data, and the
 * player leaves through a server transfer, which must stop mapping and drop the live chunks.
 */
package journeymap;

import java.io.File;

import journeymap.client.JourneymapClient;
import journeymap.client.data.DataCache;
import journeymap.client.ui.dialog.DeleteWorldConfirmScreen;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.common.mixin.client.ClientCommonPacketListenerMixin;
import journeymap.common.mixin.client.WorldSelectionListMixin;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.*;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import static journeymap.example.ExampleHost.shadow;
import static org.junit.jupiter.api.Assertions.*;

class DeleteWorldTest extends HostTest {
    static File file(String path) {
        return gameDir.resolve(path).toFile();
    }

    /**
     * Builds the mixin as a subclass whose method_33685 calls the list entry, and fills its
     * client, level and list shadow fields. It then runs deleteWorld and sends each label as a
     * click on the confirm screen, in order.
     */
    static void delete(class_528 list, int index, String... clicks) {
        class_528.class_4272 entry = list.entries().get(index);
        WorldSelectionListMixin mixin = new WorldSelectionListMixin() {
            public void method_33685() {
                entry.method_33685();
            }
        };
        shadow(shadow(shadow(mixin, "field_19136", host.client), "field_19138", entry.level()), "field_62205", list);
        CallbackInfo ci = new CallbackInfo("method_20169", true);
        mixin.deleteWorld(ci);
        assertTrue(ci.isCancelled());
        assertInstanceOf(DeleteWorldConfirmScreen.class, host.client.field_1755);
        for (String label : clicks) {
            host.line("click " + label);
        }
    }

    @Test
    void deletingAWorldAsksAboutItsMapData() {
        // Saving a waypoint in each world gives each one its map data folder.
        WaypointStore.getInstance().save(new ClientWaypointImpl("A", new class_2338(1, 70, 1), "minecraft:overworld"), true, null);
        host.quit();
        host.join("other");
        WaypointStore.getInstance().save(new ClientWaypointImpl("B", new class_2338(1, 70, 1), "minecraft:overworld"), true, null);
        assertTrue(file("journeymap/data/sp/world").isDirectory());
        assertTrue(file("journeymap/data/sp/other").isDirectory());

        assertTrue(JourneymapClient.getInstance().isMapping());
        class_9151 transfer = new class_9151("example.org", 25565);
        // The mixin's transfer handler is run first, then the packet is applied to the client's
        // connection.
        new ClientCommonPacketListenerMixin().journeymap_handleTransfer(transfer, new CallbackInfo("method_56150", false));
        transfer.method_11054(host.client.method_1562());
        assertFalse(JourneymapClient.getInstance().isMapping());
        assertNull(DataCache.INSTANCE.getChunkMD(0L, DataCache.ChunkQueryIntent.LIVE_ONLY));

        class_437 worlds = new class_437(class_2561.method_43470("Worlds")) {
        };
        class_528 list = new class_528(worlds, host.client);
        // Entry 1 is "world"; Cancel goes back to the list and removes nothing.
        delete(list, 1, "Cancel");
        assertSame(worlds, host.client.field_1755);
        assertTrue(file("saves/world").isDirectory());
        assertTrue(file("journeymap/data/sp/world").isDirectory());

        // Ticking the map data option before Delete removes both folders and leaves one entry.
        delete(list, 1, "Also delete map data", "Delete");
        assertSame(worlds, host.client.field_1755);
        assertEquals(1, list.entries().size());
        assertFalse(file("saves/world").exists());
        assertFalse(file("journeymap/data/sp/world").exists());

        // Without the option the save of "other" is removed but its map data stays.
        delete(list, 0, "Delete");
        assertTrue(list.entries().isEmpty());
        assertFalse(file("saves/other").exists());
        assertTrue(file("journeymap/data/sp/other").isDirectory());
    }
}
