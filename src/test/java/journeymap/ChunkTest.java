/*
 * Checks that the block data reads (top height, block state, biome) follow a chunk through its
 * life on the shared host. The chunk sees block edits reported through the level hook, is scanned
 * while live with no snapshot, is dropped so its data is read back from the saved file, and
 * finally has its level cleared, which stops mapping. The steps run in order, and each relies on
 * the state the one before it left. The second test checks that chunks the server tracks for a
 * player are snapshotted even though the client never loaded them.
 */
package journeymap;

import journeymap.client.JourneymapClient;
import journeymap.client.data.DataCache;
import journeymap.client.model.map.MapType;
import journeymap.common.mixin.client.ClientLevelMixin;
import journeymap.common.mixin.client.FabricMinecraftMixin;
import journeymap.example.ExampleHost;

import net.minecraft.*;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import static journeymap.client.data.SnapshotBlockDataAccessor.INSTANCE;
import static journeymap.client.data.SnapshotBlockDataAccessor.NO_HEIGHT;
import static org.junit.jupiter.api.Assertions.*;

class ChunkTest extends HostTest {
    /**
     * Column x 0, z 0, inside chunk 0,0, whose key 0L is queried below.
     */
    static final class_2338 HOME = new class_2338(0, 0, 0);
    static final MapType DAY = MapType.day();

    /**
     * Sets the block in the client level, then runs the mixin's setKnownState hook directly with a
     * callback named after the level method, so the mod hears of the edit.
     */
    static void setBlock(int y, class_2680 state) {
        class_2338 pos = new class_2338(0, y, 0);
        host.client.field_1687.method_41928(pos, state, 3);
        new ClientLevelMixin().setKnownState(pos, state, 3, new CallbackInfo("method_41928", false));
    }

    @Test
    void chunkEventsFeedTheBlockData() {
        int top = class_3218.terrainHeight(0, 0);
        class_1959 plains = host.server.method_30611().method_30530(class_7924.field_41236).method_46746(class_1972.field_9451).orElseThrow().comp_349();
        assertEquals(top, INSTANCE.getTopY(HOME, DAY));
        assertEquals(class_2246.field_10219.method_9564(), INSTANCE.getBlockState(HOME, DAY));
        assertSame(plains, INSTANCE.getBiome(HOME, DAY));

        class_2680 stone = class_2246.field_10340.method_9564();
        // Stone one above the surface lifts the top by one, and air at y 40 splits slice 2.
        setBlock(top + 1, stone);
        setBlock(40, class_2246.field_10124.method_9564());
        assertEquals(top + 1, INSTANCE.getTopY(HOME, DAY));
        assertEquals(stone, INSTANCE.getBlockState(HOME, DAY));
        assertEquals(top + 1, INSTANCE.getTopY(HOME, MapType.underground((top + 1) >> 4)));
        // Slice n starts at n << 4, so slice 2 is y 32 to 47 and the air at 40 leaves 39 as its
        // top. Slice 1, y 16 to 31, is solid to 31.
        assertEquals(39, INSTANCE.getTopY(HOME, MapType.underground(2)));
        assertEquals(31, INSTANCE.getTopY(HOME, MapType.underground(1)));
        // A live chunk without a snapshot is scanned; bedrock under air is no floor.
        setBlock(-63, class_2246.field_10124.method_9564());
        DataCache.INSTANCE.getChunkMD(0L, DataCache.ChunkQueryIntent.LIVE_ONLY).setSnapshot(null);
        // Slice -4 spans y -64 to -49, so its top, -49, has to be found by scanning the live
        // chunk.
        assertEquals(-49, INSTANCE.getTopY(HOME, MapType.underground(-4)));
        DataCache.INSTANCE.refreshChunk(HOME);

        // Dropping the chunk removes its live entry, but the reads below still answer from the
        // chunk file checked next.
        host.dropChunk(new class_1923(0, 0));
        assertNull(DataCache.INSTANCE.getChunkMD(0L, DataCache.ChunkQueryIntent.LIVE_ONLY));
        assertEquals(top + 1, INSTANCE.getTopY(HOME, DAY));
        assertEquals(stone, INSTANCE.getBlockState(HOME, DAY));
        assertTrue(gameDir.resolve("journeymap/data/sp/world/chunks/minecraft~overworld/0,0.jmcs").toFile().isFile());

        class_2338 far = new class_2338(5000, 0, 5000);
        // A column that was never loaded has no day height or block state, yet slice 2 still
        // reports its top, 47.
        assertEquals(NO_HEIGHT, INSTANCE.getTopY(far, DAY));
        assertEquals(47, INSTANCE.getTopY(far, MapType.underground(2)));
        assertNull(INSTANCE.getBlockState(far, DAY));

        assertTrue(JourneymapClient.getInstance().isMapping());
        ExampleHost.shadow(new FabricMinecraftMixin(), "field_1687", host.client.field_1687)
                .clearLevel(null, false, false, new CallbackInfo("method_18096", false));
        assertFalse(JourneymapClient.getInstance().isMapping());
        // 20 >> 4 = 1, so this column lies in chunk 1,1, which has no height once the level is
        // cleared.
        assertEquals(NO_HEIGHT, INSTANCE.getTopY(new class_2338(20, 0, 20), DAY));
        // Read back from the file: the unload cleared what was kept in memory.
        assertEquals(top + 1, INSTANCE.getTopY(HOME, DAY));
        assertEquals(plains, INSTANCE.getBiome(HOME, DAY));
    }

    @Test
    void serverTrackingSnapshotsChunksTheClientLacks() {
        // x 300 falls in chunk 18 (300 >> 4), which the client never loaded; trackChunks makes the
        // server snapshot it.
        host.serverPlayer.method_5814(300, 90, 0);
        host.trackChunks(host.serverPlayer);
        assertEquals(class_3218.terrainHeight(300, 0), INSTANCE.getTopY(new class_2338(300, 0, 0), DAY));
    }
}
