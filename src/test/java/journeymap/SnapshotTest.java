/*
 * Checks that a chunk snapshot gives the same heights, block states, biomes and block light
 * whatever its source. The sources are a live chunk, saved chunk NBT (with heightmaps present,
 * empty or replaced), the snapshot's own binary file form and a network buffer. It also checks
 * that reading into a level with fewer sections keeps only those sections, and that a wrong header
 * makes both readers return null.
 */
package journeymap;

import io.netty.buffer.Unpooled;

import java.io.*;

import journeymap.common.chunk.JMChunkSnapshot;

import net.minecraft.*;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class SnapshotTest extends HostTest {
    static final class_1923 POS = new class_1923(0, 0);
    /**
     * The two heightmap types compared for every column.
     */
    static final class_2902.class_2903[] TYPES = {class_2902.class_2903.field_13202, class_2902.class_2903.field_13197};

    /**
     * Walks all 256 columns with i & 15 as x and i >> 4 as z; for example, i = 37 gives x 5 and z
     * 2. Block states run from y -64 through 16 rows per section, so 24 sections reach y 319.
     * Biomes are compared at y 0 only, and light is compared per section, with null matching null.
     */
    static void assertSameChunk(JMChunkSnapshot a, JMChunkSnapshot b, int sections) {
        for (int i = 0; i < 256; i++) {
            for (class_2902.class_2903 type : TYPES) {
                assertEquals(a.getHeight(type, i & 15, i >> 4), b.getHeight(type, i & 15, i >> 4));
            }
            for (int y = -64; y < -64 + 16 * sections; y++) {
                assertEquals(a.getBlockState(i & 15, y, i >> 4), b.getBlockState(i & 15, y, i >> 4));
            }
            assertSame(a.getBiomeHolder(i & 15, 0, i >> 4).comp_349(), b.getBiomeHolder(i & 15, 0, i >> 4).comp_349());
        }
        for (int s = 0; s < sections; s++) {
            assertArrayEquals(a.getBlockLight(s) == null ? null : a.getBlockLight(s).method_12137(),
                    b.getBlockLight(s) == null ? null : b.getBlockLight(s).method_12137());
        }
    }

    static byte[] flat(JMChunkSnapshot snapshot) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        snapshot.writeBinary(new DataOutputStream(bytes), class_5455.BUILTIN);
        return bytes.toByteArray();
    }

    static JMChunkSnapshot readFlat(byte[] bytes, class_1937 level) {
        return JMChunkSnapshot.readBinary(new DataInputStream(new ByteArrayInputStream(bytes)), level, POS);
    }

    @Test
    void snapshotsAgreeAcrossSourcesAndFormats() throws IOException {
        class_638 level = host.client.field_1687;
        class_2818 chunk = host.server.method_30002().method_8392(0, 0);
        byte[] glow = new byte[2048];
        // The byte pattern 0, 1, 2, … wraps every 256 entries, giving the light array non-uniform
        // contents.
        for (int i = 0; i < glow.length; i++) {
            glow[i] = (byte) i;
        }
        // Only entries 0 and 20 of the 24 light layers are filled; the rest stay null.
        class_2804[] lights = new class_2804[24];
        lights[0] = new class_2804(glow);
        lights[20] = new class_2804(glow.clone());
        class_2487 nbt = class_2852.method_61793(chunk, lights).method_12410();
        // The live snapshot gets only the first light layer, so it is compared over one section.
        JMChunkSnapshot live = JMChunkSnapshot.fromLevelChunk(chunk, lights[0]);
        JMChunkSnapshot stored = JMChunkSnapshot.fromMinecraftNbt(level, POS, nbt);
        assertSameChunk(live, stored, 1);
        // With empty heightmaps and then with three-long arrays in their place, the heights must
        // still match the first stored snapshot.
        nbt.method_10566("Heightmaps", new class_2487());
        assertSameChunk(stored, JMChunkSnapshot.fromMinecraftNbt(level, POS, nbt), 24);
        for (class_2902.class_2903 type : TYPES) {
            nbt.method_68568("Heightmaps").method_10564(type.method_12605(), new long[3]);
        }
        assertSameChunk(stored, JMChunkSnapshot.fromMinecraftNbt(level, POS, nbt), 24);

        byte[] bytes = flat(stored);
        assertSameChunk(stored, readFlat(bytes, level), 24);
        class_2540 buf = new class_2540(Unpooled.buffer());
        stored.encode(buf);
        // The snapshot is encoded twice; the first decode reads one copy, and the second copy is
        // decoded later into the low level.
        stored.encode(buf);
        JMChunkSnapshot decoded = JMChunkSnapshot.decode(buf, level);
        assertEquals(POS, decoded.getChunkPos());
        assertSameChunk(stored, decoded, 24);

        // A level of 8 sections gets the sections and light layers above its top skipped.
        class_638 low = new class_638(host.client.method_1562(), class_1937.field_25179, class_5455.BUILTIN, -64, 128, 8);
        // Both the file form and the second buffered copy are read into the 8-section level and
        // compared over those 8 sections.
        assertSameChunk(stored, readFlat(bytes, low), 8);
        assertSameChunk(stored, JMChunkSnapshot.decode(buf, low), 8);

        class_2540 framed = new class_2540(Unpooled.buffer());
        // Two zero ints, then a length and the file bytes, do not form a frame that decode
        // accepts.
        framed.method_53002(0).method_53002(0).method_10804(bytes.length).method_52983(bytes);
        assertNull(JMChunkSnapshot.decode(framed, level));
        // Changing the first byte of the file form makes readBinary return null.
        bytes[0]++;
        assertNull(readFlat(bytes, level));
    }
}
