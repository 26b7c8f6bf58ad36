/*
 * Holds a detached copy of one chunk's block and biome sections, two heightmaps and optional
 * block-light layers, and answers block, biome, height and light queries by chunk-local
 * coordinates. A snapshot is built from a live chunk, reused from a ChunkMD cache, parsed from
 * saved chunk NBT, or read back from one of two byte formats. Both formats share a header of
 * magic, version byte, min section Y and build heights, then list non-empty sections by index,
 * heightmaps by enum ordinal and light layers by section index. encode/decode wrap the network
 * format in a chunk position and length prefix, while writeBinary/readBinary leave the position to
 * the caller. Readers take the section count from the level, not the stream, and drop entries that
 * fall outside it.
 */
package journeymap.common.chunk;

import com.mojang.serialization.Codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import journeymap.client.model.chunk.ChunkMD;
import journeymap.client.model.map.MapType;
import journeymap.common.Journeymap;

import net.minecraft.class_11897;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_1972;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2509;
import net.minecraft.class_2512;
import net.minecraft.class_2519;
import net.minecraft.class_2540;
import net.minecraft.class_2680;
import net.minecraft.class_2804;
import net.minecraft.class_2808;
import net.minecraft.class_2818;
import net.minecraft.class_2826;
import net.minecraft.class_2841;
import net.minecraft.class_2852;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3508;
import net.minecraft.class_3532;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_638;
import net.minecraft.class_6563;
import net.minecraft.class_6880;
import net.minecraft.class_7522;
import net.minecraft.class_7922;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.apache.logging.log4j.Logger;

/**
 * A detached snapshot of chunk data: block-state and biome sections, selected heightmaps and
 * optional block-light layers.
 *
 * <h3>Layers</h3>
 * <ul>
 *   <li>{@link #sections}: {@link class_2826} block-state + biome palette containers.</li>
 *   <li>{@link #heightmaps}: plain {@code int[256]} arrays per heightmap type, indexed by
 *       {@code x + z * 16}. Decoded from NBT when present; otherwise computed by scanning the
 *       block-state palettes.</li>
 *   <li>{@link #blockLights}: block-light nibble layers per section (array of {@link class_2804},
 *       or {@code null}).</li>
 * </ul>
 *
 * <h3>Serialization paths</h3>
 * <ul>
 *   <li>{@link #writeBinary} / {@link #readBinary}: flat binary format. Block states are written as
 *       names + properties, biome palettes via the biome codec. Empty sections are omitted.</li>
 *   <li>{@link #encode} / {@link #decode}: <b>sparse</b> flat binary used as the wire format.
 *       Empty sections are omitted, block states are written as registry ids and biome palettes
 *       as namespaced IDs.</li>
 *   <li>{@link #fromMinecraftNbt}: reconstruction from vanilla chunk {@code class_2487} via
 *       {@link class_2852}.</li>
 * </ul>
 *
 * <h3>Heightmap storage</h3>
 * <ul>
 *   <li><b>From live chunk ({@link #fromLevelChunk})</b>: Copies the live Minecraft heightmaps.</li>
 *   <li><b>From NBT ({@link #fromMinecraftNbt})</b>: Reads saved Heightmaps from NBT, falling back
 *       to a scan of the sections.</li>
 *   <li><b>Binary format</b>: Type ordinal + 256 {@code short}s per map.</li>
 * </ul>
 */
public class JMChunkSnapshot {
    /**
     * Written first by both writers; both readers return null unless the stream starts with this
     * exact int.
     */
    private static final int BINARY_MAGIC = 0x4A4D4353; // "JMCS"
    /**
     * Version byte of the flat format; readBinary rejects any stream whose version byte differs
     * from it.
     */
    private static final byte BINARY_FORMAT_VERSION = 1;
    /**
     * Version byte of the network format. It differs from BINARY_FORMAT_VERSION, so a flat stream
     * handed to readNetworkBinary is rejected even though the magic matches.
     */
    private static final byte NETWORK_FORMAT_VERSION = 2;

    private static final int NBT_COMPOUND = 10;
    private static final int NBT_BYTE_ARRAY = 7;
    private static final int NBT_LIST = 9;
    private static final int NBT_LONG_ARRAY = 12;
    private static final int NBT_STRING = 8;

    /**
     * Only these two heightmap types are stored; the other types are not kept, which keeps
     * serialized snapshots smaller.
     */
    static final EnumSet<class_2902.class_2903> STORED_HEIGHTMAP_TYPES = EnumSet.of(class_2902.class_2903.field_13202, class_2902.class_2903.field_13197);

    private static final Logger LOGGER = Journeymap.getLogger();

    /**
     * Set by every builder, and prefixed to the network payload by encode; the flat format never
     * stores it.
     */
    private final class_1923 chunkPos;
    /**
     * Indexed by section Y minus minSectionY. Null entries are treated as air by getBlockState and
     * as missing by getBiomeHolder.
     */
    private final class_2826[] sections;
    private final int minSectionY;
    private final int minBuildHeight;
    private final int maxBuildHeight;
    /**
     * Holds 256 heights per type, indexed x + z * 16, as absolute block Y. Readers of both byte
     * formats may add any type whose ordinal is in range, not only the stored types.
     */
    private final Map<class_2902.class_2903, int[]> heightmaps;
    /**
     * Uses the same indices as sections. Null means no light data at all, and individual entries
     * may also be null.
     */
    @Nullable private final class_2804[] blockLights;

    /**
     * Stores the arrays and map by reference without copying, so whatever the builder passes in
     * becomes owned by the snapshot and is also exposed through getSections.
     */
    private JMChunkSnapshot(
            class_1923 chunkPos,
            class_2826[] sections,
            int minSectionY,
            int minBuildHeight,
            int maxBuildHeight,
            Map<class_2902.class_2903, int[]> heightmaps,
            @Nullable class_2804[] blockLights) {
        this.chunkPos = chunkPos;
        this.sections = sections;
        this.minSectionY = minSectionY;
        this.minBuildHeight = minBuildHeight;
        this.maxBuildHeight = maxBuildHeight;
        this.heightmaps = heightmaps;
        this.blockLights = blockLights;
    }

    /**
     * Heightmaps are copied column by column into fresh arrays. A non-null blockLight becomes the
     * only light layer, at index 0, with every other index null; a null blockLight leaves
     * blockLights null.
     */
    public static JMChunkSnapshot fromLevelChunk(class_2818 chunk, @Nullable class_2804 blockLight) {
        class_1923 chunkPos = chunk.method_12004();
        class_2826[] srcSections = chunk.method_12006();
        // Arrays.copyOf copies only references, so replacing a section in the live chunk later
        // does not affect the snapshot, but changes inside a shared section object are seen by
        // both.
        class_2826[] sections = Arrays.copyOf(srcSections, srcSections.length);
        int minSectionY = chunk.method_32891();
        int minBuildHeight = chunk.method_31607();
        int maxBuildHeight = chunk.method_31600();
        Map<class_2902.class_2903, int[]> heightmaps = new EnumMap<>(class_2902.class_2903.class);
        for (class_2902.class_2903 type : STORED_HEIGHTMAP_TYPES) {
            int[] heights = new int[256];
            class_2902 heightmap = chunk.method_12032(type);
            for (int z = 0; z < 16; z++) {
                for (int x = 0; x < 16; x++) {
                    // Column order matches getHeight: for example x = 3, z = 2 lands at index 3 +
                    // 2 * 16 = 35.
                    heights[x + z * 16] = heightmap.method_12603(x, z);
                }
            }
            heightmaps.put(type, heights);
        }
        class_2804[] blockLights = null;
        if (blockLight != null) {
            blockLights = new class_2804[sections.length];
            blockLights[0] = blockLight;
        }
        return new JMChunkSnapshot(chunkPos, sections, minSectionY, minBuildHeight, maxBuildHeight, heightmaps, blockLights);
    }

    /**
     * Returns a cached snapshot if available, otherwise converts the live LevelChunk.
     * Returns {@code null} when there is no chunk data or the conversion fails.
     */
    @Nullable
    public static JMChunkSnapshot fromChunkMD(ChunkMD chunkMd, @Nullable class_2804 blockLight) {
        // A cached snapshot is returned as is, so the blockLight argument only matters when a new
        // snapshot is converted.
        if (chunkMd == null) {
            return null;
        }
        JMChunkSnapshot snapshot = chunkMd.getSnapshot();
        if (snapshot != null) {
            return snapshot;
        }
        if (!chunkMd.hasLevelChunk()) {
            return null;
        }
        // Any Throwable during conversion, including Errors, results in null with nothing logged.
        try {
            return fromLevelChunk(chunkMd.getChunk(), blockLight);
        } catch (Throwable ignored) {
        }
        return null;
    }

    @Nullable
    public static JMChunkSnapshot fromMinecraftNbt(class_638 level, class_1923 chunkPos, class_2487 chunkTag) {
        try {
            // Chunks whose status, read from the tag by class_2852.method_67685, is not
            // class_2808.field_12807 are not converted at all and yield null.
            if (class_2852.method_67685(chunkTag).method_12164() != class_2808.field_12807) {
                return null;
            }

            // Section geometry comes from the level, not from the tag, so sections saved outside
            // the level's current range are dropped below.
            int minSectionY = level.method_32891();
            int minBuildHeight = level.method_31607();
            int maxBuildHeight = level.method_31600();
            int sectionCount = level.method_32890();

            class_2826[] sections = new class_2826[sectionCount];
            class_2804[] blockLights = null;

            // The container factory built from the level's registry access is what
            // class_2852.method_61794 uses to parse the palettes in the tag.
            class_11897 containerFactory = class_11897.method_74159(level.method_30349());
            class_2852 serializableChunkData = class_2852.method_61794(level, containerFactory, chunkTag);
            // When this flag is false, every light layer in the tag is ignored and blockLights
            // stays null.
            boolean lightOn = serializableChunkData.comp_2958();

            for (class_2852.class_9898 sectionData : serializableChunkData.comp_2959()) {
                int sectionY = sectionData.comp_2963();
                // Converts the stored section Y to an array slot: with minSectionY = -4, section Y
                // -4 maps to index 0 and section Y 3 to index 7.
                int sectionIndex = sectionY - minSectionY;
                if (sectionIndex < 0 || sectionIndex >= sections.length) {
                    continue;
                }
                class_2826 chunkSection = sectionData.comp_2964();
                // Entries without a section container leave their slot null, which later reads
                // treat as air.
                if (chunkSection != null) {
                    sections[sectionIndex] = chunkSection;
                }
                if (lightOn && sectionData.comp_2965() != null) {
                    // Allocated only when the first layer appears, so a chunk whose sections carry
                    // no light keeps blockLights null and hasBlockLight false.
                    if (blockLights == null) {
                        blockLights = new class_2804[sections.length];
                    }
                    blockLights[sectionIndex] = sectionData.comp_2965().method_12144();
                }
            }

            // Runs after the section loop because the fallback scan inside decodeHeightmaps reads
            // the sections filled in above.
            Map<class_2902.class_2903, int[]> heightmaps = decodeHeightmaps(chunkTag, sections, minSectionY, minBuildHeight, maxBuildHeight);

            return new JMChunkSnapshot(chunkPos, sections, minSectionY, minBuildHeight, maxBuildHeight, heightmaps, blockLights);
        } catch (Exception e) {
            LOGGER.error("JMChunkSnapshot: error reading Minecraft chunk NBT for {}: {}", chunkPos, e.getMessage(), e);
            return null;
        }
    }

    /**
     * Decodes vanilla heightmap longs when present and the long[] is long enough for our expected
     * {@code class_3508} packing; otherwise recomputes that heightmap from sections so
     * truncated or mismatched NBT never throws.
     */
    private static Map<class_2902.class_2903, int[]> decodeHeightmaps(
            class_2487 chunkTag, class_2826[] sections, int minSectionY, int minBuildHeight, int maxBuildHeight) {
        Map<class_2902.class_2903, int[]> heightmaps = new EnumMap<>(class_2902.class_2903.class);
        int worldHeight = maxBuildHeight - minBuildHeight;
        // Heights are stored as offsets from minBuildHeight in the range 0 to worldHeight
        // inclusive, which is worldHeight + 1 distinct values, hence the + 1.
        int bitsPerEntry = class_3532.method_15342(worldHeight + 1);
        // Rounds the bit count up to whole longs: if bitsPerEntry is 9, (256 * 9 + 63) / 64 = 36
        // longs are required.
        int expectedLongs = (256 * bitsPerEntry + 63) / 64;
        // When the tag has no Heightmaps compound, every stored type falls back to scanHeightmap.
        class_2487 storedHeightmaps = chunkTag.method_10545("Heightmaps") ? chunkTag.method_68568("Heightmaps") : null;

        for (class_2902.class_2903 type : STORED_HEIGHTMAP_TYPES) {
            int[] heights = null;
            if (storedHeightmaps != null) {
                String key = type.method_12605();
                if (storedHeightmaps.method_10545(key)) {
                    // A key that is present but not a long array yields an empty array, which
                    // fails the length check and so triggers the scan.
                    long[] packed = storedHeightmaps.method_10565(key).orElse(new long[0]);
                    if (packed.length >= expectedLongs) {
                        try {
                            class_3508 storage = new class_3508(bitsPerEntry, 256, packed);
                            heights = new int[256];
                            for (int i = 0; i < 256; i++) {
                                // Packed values are offsets, so adding minBuildHeight restores
                                // world Y: a stored 70 with minBuildHeight -64 gives 6.
                                heights[i] = storage.method_15211(i) + minBuildHeight;
                            }
                        } catch (Exception e) {
                            // Discards any half-filled array so the scan below recomputes the
                            // whole map instead of keeping partial data.
                            heights = null;
                        }
                    }
                }
            }
            if (heights == null) {
                heights = scanHeightmap(type, sections, minSectionY, minBuildHeight);
            }
            heightmaps.put(type, heights);
        }
        return heightmaps;
    }

    /**
     * Recomputes a heightmap by scanning the sections top-down with the heightmap type's block
     * predicate, taking the highest matching block per column.
     */
    private static int[] scanHeightmap(class_2902.class_2903 type, class_2826[] sections, int minSectionY, int minBuildHeight) {
        // Each column gets one above the Y of the highest block that passes the type's predicate;
        // columns with no match keep minBuildHeight.
        int[] heights = new int[256];
        for (int z = 0; z < 16; z++) {
            for (int x = 0; x < 16; x++) {
                int result = minBuildHeight;
                // Search from the top section downward
                outer:
                for (int si = sections.length - 1; si >= 0; si--) {
                    class_2826 sec = sections[si];
                    // Null sections and sections for which method_38292 returns true are skipped
                    // without testing any block, just as the writers omit them.
                    if (sec == null || sec.method_38292()) continue;
                    // Converts the array index back to a world Y: index 5 with minSectionY -4 is
                    // section Y 1, so baseY is 16; a match at by = 3 then yields 20.
                    int baseY = (si + minSectionY) << 4;
                    for (int by = 15; by >= 0; by--) {
                        if (type.method_16402().test(sec.method_12254(x, by, z))) {
                            result = baseY + by + 1;
                            break outer;
                        }
                    }
                }
                heights[x + z * 16] = result;
            }
        }
        return heights;
    }

    /**
     * Sparse binary serialization for the network wire.
     * Writes the chunk position, then the payload length and payload.
     * Only non-empty sections are written.
     * Biome palettes are written as namespaced ID strings, not NBT.
     * Block states are written as per-section palettes: palette size + state ids, followed by bit-packed palette indices.
     */
    public void encode(class_2540 buf) {
        // The position is written as two raw ints outside the payload so decode can report it even
        // if the payload turns out to be bad.
        try {
            buf.method_53002(chunkPos.field_9181);
            buf.method_53002(chunkPos.field_9180);
            // The payload is built in memory first because its byte length must precede it in the
            // buffer.
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            try (DataOutputStream dataOut = new DataOutputStream(byteStream)) {
                writeNetworkBinary(dataOut);
            }
            byte[] payload = byteStream.toByteArray();
            // The length written here is the value decode reads back with method_10816 and checks
            // against the readable bytes.
            buf.method_10804(payload.length);
            buf.method_52983(payload);
        } catch (Exception e) {
            // Exceptions are logged and not rethrown, so callers get no signal that encoding
            // failed.
            LOGGER.error("JMChunkSnapshot.encode: error serializing {}: {}", chunkPos, e.getMessage(), e);
        }
    }

    /**
     * Decodes a sparse binary packet produced by encode, using {@code level} for registry resolution.
     *
     * @param buf   packet buffer positioned at the start of the encoded chunk data
     * @param level level used for registry resolution and section count
     * @return a new {@code JMChunkSnapshot}, or {@code null} if the data is invalid
     */
    @Nullable
    public static JMChunkSnapshot decode(class_2540 buf, class_1937 level) {
        class_1923 chunkPos = null;
        try {
            // The two ints are read in the same order encode wrote them, before the payload, so
            // the catch below can name the position.
            chunkPos = new class_1923(buf.readInt(), buf.readInt());
            int payloadLength = buf.method_10816();
            // Rejects negative lengths and lengths beyond what the buffer holds before allocating,
            // so a bad prefix cannot force a huge array or an over-read.
            if (payloadLength < 0 || buf.readableBytes() < payloadLength) {
                LOGGER.warn("JMChunkSnapshot.decode: invalid payload length {} for {}", payloadLength, chunkPos);
                return null;
            }
            byte[] payload = new byte[payloadLength];
            buf.method_52979(payload);
            // The payload is parsed from its own copy, so parsing never reads past the length
            // prefix into whatever follows in buf.
            try (DataInputStream dataIn = new DataInputStream(new ByteArrayInputStream(payload))) {
                return readNetworkBinary(dataIn, level, chunkPos);
            }
        } catch (Exception e) {
            LOGGER.error("JMChunkSnapshot.decode: error deserializing {}: {}", chunkPos, e.getMessage(), e);
            return null;
        }
    }

    /**
     * Writes the sparse network binary format. Empty sections are skipped. Heightmap heights are
     * packed as fixed-width int bits.  Biomes are serialized as namespaced string IDs.
     */
    private void writeNetworkBinary(DataOutput out) throws IOException {
        out.writeInt(BINARY_MAGIC);
        // Both formats begin with the same magic; only this byte tells them apart.
        out.writeByte(NETWORK_FORMAT_VERSION);
        out.writeInt(minSectionY);
        out.writeInt(minBuildHeight);
        out.writeInt(maxBuildHeight);

        int worldHeight = maxBuildHeight - minBuildHeight;
        // Must be derived exactly as in readNetworkBinary from the same header values, or the
        // packed heightmaps would be read at the wrong width.
        int heightBits = Math.max(0, class_3532.method_15342(worldHeight + 1));

        // Count non-empty sections for sparse encoding
        int nonEmpty = 0;
        for (class_2826 section : sections) {
            if (section != null && !section.method_38292()) nonEmpty++;
        }
        // Written as one byte, which the reader masks with 0xFF into the range 0 to 255; section
        // indices below are also single bytes.
        out.writeByte(nonEmpty);
        for (int i = 0; i < sections.length; i++) {
            class_2826 section = sections[i];
            if (section == null || section.method_38292()) continue;
            out.writeByte(i);
            // Block states come before biomes, and the reader and both skip methods depend on that
            // order.
            writeSectionBlockStatesToNetwork(out, section);
            writeSectionBiomesToNetwork(out, section);
        }

        // Heightmaps (packed)
        out.writeByte(heightmaps.size());
        for (Map.Entry<class_2902.class_2903, int[]> entry : heightmaps.entrySet()) {
            out.writeByte(entry.getKey().ordinal());
            // Heights become offsets from minBuildHeight so they fit in heightBits bits: with
            // minBuildHeight -64, a height of 70 is packed as 134.
            writePackedOffsets(out, entry.getValue(), minBuildHeight, heightBits);
        }

        // Block lights (sparse, same as binary format)
        int lightCount = 0;
        if (blockLights != null) {
            for (class_2804 layer : blockLights) if (layer != null) lightCount++;
        }
        out.writeByte(lightCount);
        if (lightCount > 0 && blockLights != null) {
            for (int i = 0; i < blockLights.length; i++) {
                class_2804 layer = blockLights[i];
                if (layer != null) {
                    out.writeByte(i);
                    // Each layer is written as its raw bytes with no length, so the reader takes
                    // exactly 2048 bytes per entry.
                    out.write(layer.method_12137());
                }
            }
        }
    }

    /**
     * Reads the sparse network binary format produced by writeNetworkBinary.
     */
    @Nullable
    private static JMChunkSnapshot readNetworkBinary(DataInput in, class_1937 level, class_1923 chunkPos) {
        try {
            int magic = in.readInt();
            if (magic != BINARY_MAGIC) {
                LOGGER.warn("JMChunkSnapshot.readNetworkBinary: bad magic 0x{} for {}", Integer.toHexString(magic), chunkPos);
                return null;
            }
            byte format = in.readByte();
            if (format != NETWORK_FORMAT_VERSION) {
                LOGGER.warn("JMChunkSnapshot.readNetworkBinary: unsupported format {} for {}", format, chunkPos);
                return null;
            }
            int minSectionY = in.readInt();
            int minBuildHeight = in.readInt();
            int maxBuildHeight = in.readInt();

            int worldHeight = maxBuildHeight - minBuildHeight;
            int heightBits = Math.max(0, class_3532.method_15342(worldHeight + 1));

            // The array size comes from the level, so a sender with a taller world can deliver
            // indices that have no slot here.
            int sectionCount = level.method_32890();
            class_2826[] sections = new class_2826[sectionCount];
            class_2378<class_1959> biomeRegistry = level.method_30349().method_30530(class_7924.field_41236);

            int nonEmpty = in.readByte() & 0xFF;
            for (int s = 0; s < nonEmpty; s++) {
                int sectionIndex = in.readByte() & 0xFF;
                // Out-of-range sections must still be consumed in full, or every later field would
                // be read from the wrong offset.
                if (sectionIndex >= sectionCount) {
                    // Skip unexpected section
                    skipSectionBlockStatesFromNetwork(in);
                    skipSectionBiomesFromNetwork(in);
                    continue;
                }
                // A failure inside one section is logged and leaves that slot null, and reading
                // continues with the next entry.
                try {
                    class_2841<class_2680> blockStates = readSectionBlockStatesFromNetwork(in);
                    class_7522<class_6880<class_1959>> biomes = readSectionBiomesFromNetwork(in, biomeRegistry);
                    sections[sectionIndex] = new class_2826(blockStates, biomes);
                } catch (Exception e) {
                    LOGGER.warn("JMChunkSnapshot.readNetworkBinary: error reading section {} for {}: {}",
                                sectionIndex, chunkPos, e.getMessage());
                }
            }

            // Heightmaps
            Map<class_2902.class_2903, int[]> heightmaps = new EnumMap<>(class_2902.class_2903.class);
            class_2902.class_2903[] allTypes = class_2902.class_2903.values();
            int hmCount = in.readByte() & 0xFF;
            for (int h = 0; h < hmCount; h++) {
                int ordinal = in.readByte() & 0xFF;
                // The heights are read before the ordinal is checked, so unknown ordinals still
                // advance the stream correctly and are then dropped.
                int[] heights = readPackedOffsets(in, 256, minBuildHeight, heightBits);
                if (ordinal < allTypes.length) {
                    heightmaps.put(allTypes[ordinal], heights);
                }
            }

            // Block lights
            class_2804[] blockLights = null;
            // A count of zero leaves blockLights null, matching a sender that had no layers.
            int lightCount = in.readByte() & 0xFF;
            if (lightCount > 0) {
                blockLights = new class_2804[sectionCount];
                for (int l = 0; l < lightCount; l++) {
                    int sectionIndex = in.readByte() & 0xFF;
                    // Every layer is exactly 2048 bytes; the bytes are read even for out-of-range
                    // indices to keep the stream aligned.
                    byte[] lightBytes = new byte[2048];
                    in.readFully(lightBytes);
                    if (sectionIndex < sectionCount) {
                        blockLights[sectionIndex] = new class_2804(lightBytes);
                    }
                }
            }

            return new JMChunkSnapshot(chunkPos, sections, minSectionY, minBuildHeight, maxBuildHeight, heightmaps, blockLights);
        } catch (Exception e) {
            LOGGER.error("JMChunkSnapshot.readNetworkBinary: error deserializing {}: {}", chunkPos, e.getMessage(), e);
            return null;
        }
    }

    /**
     * Writes the snapshot to a compact flat binary stream.
     */
    public void writeBinary(DataOutput out, class_5455 registryAccess) throws IOException {
        out.writeInt(BINARY_MAGIC);
        out.writeByte(BINARY_FORMAT_VERSION);
        out.writeInt(minSectionY);
        out.writeInt(minBuildHeight);
        out.writeInt(maxBuildHeight);

        // The biome codec comes from the caller's registry access and is used to encode each
        // section's biome container to a tag.
        Codec<class_7522<class_6880<class_1959>>> biomeCodec =
                class_11897.method_74159(registryAccess).comp_4790();

        // Counted first because the reader needs the number of section entries before the first
        // one.
        int nonEmpty = 0;
        for (class_2826 section : sections) {
            if (section != null && !section.method_38292()) {
                nonEmpty++;
            }
        }
        out.writeByte(nonEmpty);
        for (int i = 0; i < sections.length; i++) {
            class_2826 section = sections[i];
            if (section == null || section.method_38292()) {
                continue;
            }
            // Block states then biomes, in the order readBinary and the two skip methods expect.
            out.writeByte(i);
            writeSectionBlockStates(out, section);
            writeSectionBiomes(out, section, biomeCodec);
        }

        out.writeByte(heightmaps.size());
        for (Map.Entry<class_2902.class_2903, int[]> entry : heightmaps.entrySet()) {
            out.writeByte(entry.getKey().ordinal());
            // Each height is written as a signed 16-bit short, 256 per map in x + z * 16 order.
            for (int h : entry.getValue()) {
                out.writeShort(h);
            }
        }

        int lightCount = 0;
        if (blockLights != null) {
            for (class_2804 layer : blockLights) if (layer != null) lightCount++;
        }
        out.writeByte(lightCount);
        if (lightCount > 0 && blockLights != null) {
            for (int i = 0; i < blockLights.length; i++) {
                class_2804 layer = blockLights[i];
                if (layer != null) {
                    out.writeByte(i);
                    out.write(layer.method_12137());
                }
            }
        }
    }

    /**
     * Reads a snapshot previously written by writeBinary.
     *
     * @param in        binary stream positioned at the start of snapshot data
     * @param level     level used for registry access and section count
     * @param chunkPos  chunk position (stored externally, not in the binary)
     * @return a new JMChunkSnapshot, or {@code null} if the data is invalid
     */
    @Nullable
    public static JMChunkSnapshot readBinary(DataInput in, class_1937 level, class_1923 chunkPos) {
        try {
            int magic = in.readInt();
            if (magic != BINARY_MAGIC) {
                LOGGER.warn("JMChunkSnapshot.readBinary: bad magic 0x{} for {}", Integer.toHexString(magic), chunkPos);
                return null;
            }
            byte format = in.readByte();
            if (format != BINARY_FORMAT_VERSION) {
                LOGGER.warn("JMChunkSnapshot.readBinary: unsupported format {} for {}", format, chunkPos);
                return null;
            }
            int minSectionY = in.readInt();
            int minBuildHeight = in.readInt();
            int maxBuildHeight = in.readInt();

            // The section count comes from the level, not the stream, so sections are dropped if
            // the level is shorter than the writer's.
            int sectionCount = level.method_32890();
            class_2826[] sections = new class_2826[sectionCount];
            class_2378<class_1959> biomeRegistry = level.method_30349().method_30530(class_7924.field_41236);
            Codec<class_7522<class_6880<class_1959>>> biomeCodec =
                    class_11897.method_74159(level.method_30349()).comp_4790();

            int nonEmpty = in.readByte() & 0xFF;
            for (int s = 0; s < nonEmpty; s++) {
                int sectionIndex = in.readByte() & 0xFF;
                // Unknown indices are skipped by reading the same field layout the writer
                // produced, keeping the stream aligned.
                if (sectionIndex >= sectionCount) {
                    skipSectionBlockStates(in);
                    skipSectionBiomes(in);
                    continue;
                }
                try {
                    // A failure in one section is logged and leaves that slot null; later sections
                    // are still read.
                    class_2841<class_2680> blockStates = readSectionBlockStates(in, chunkPos, minSectionY + sectionIndex);
                    class_7522<class_6880<class_1959>> biomes = readSectionBiomes(in, chunkPos, biomeRegistry, biomeCodec);
                    sections[sectionIndex] = new class_2826(blockStates, biomes);
                } catch (Exception e) {
                    LOGGER.warn("JMChunkSnapshot.readBinary: error reading section {} for {}: {}", sectionIndex, chunkPos, e.getMessage());
                }
            }

            Map<class_2902.class_2903, int[]> heightmaps = new EnumMap<>(class_2902.class_2903.class);
            class_2902.class_2903[] allTypes = class_2902.class_2903.values();
            int hmCount = in.readByte() & 0xFF;
            for (int h = 0; h < hmCount; h++) {
                int ordinal = in.readByte() & 0xFF;
                int[] heights = new int[256];
                // readShort sign-extends, so negative heights written by writeBinary come back
                // negative.
                for (int i = 0; i < 256; i++) heights[i] = in.readShort();
                if (ordinal < allTypes.length) {
                    heightmaps.put(allTypes[ordinal], heights);
                }
            }

            class_2804[] blockLights = null;
            int lightCount = in.readByte() & 0xFF;
            // A count of zero leaves blockLights null, so hasBlockLight reports false.
            if (lightCount > 0) {
                blockLights = new class_2804[sectionCount];
            }
            for (int i = 0; i < lightCount; i++) {
                int sectionIndex = in.readByte() & 0xFF;
                // Layers are fixed at 2048 bytes and are read even when their index is dropped, so
                // the stream stays aligned.
                byte[] lightBytes = new byte[2048];
                in.readFully(lightBytes);
                if (blockLights != null && sectionIndex < sectionCount) {
                    blockLights[sectionIndex] = new class_2804(lightBytes);
                }
            }

            return new JMChunkSnapshot(chunkPos, sections, minSectionY, minBuildHeight, maxBuildHeight, heightmaps, blockLights);
        } catch (Exception e) {
            LOGGER.error("JMChunkSnapshot.readBinary: error deserializing {}: {}", chunkPos, e.getMessage(), e);
            return null;
        }
    }

    /**
     * Returns the position given when the snapshot was built; the flat format never stores it.
     */
    public class_1923 getChunkPos() { return chunkPos; }

    public int getMinBuildHeight() { return minBuildHeight; }

    public int getMaxBuildHeight() { return maxBuildHeight; }

    public int getMinSectionY() { return minSectionY; }

    public int getSectionCount() { return sections.length; }

    /**
     * Returns the internal array itself, so changes made by a caller are seen by every later query
     * on this snapshot.
     */
    public class_2826[] getSections() { return sections; }

    /**
     * Y is absolute; localX and localZ must already be 0 to 15. Missing or out-of-range sections
     * read as air, not as an error.
     */
    public class_2680 getBlockState(int localX, int y, int localZ) {
        // The arithmetic shift floors negative Y: y = -1 gives -1, which with minSectionY -4 is
        // index 3, and y & 0xF then gives local Y 15.
        int sectionIndex = (y >> 4) - minSectionY;
        if (sectionIndex < 0 || sectionIndex >= sections.length || sections[sectionIndex] == null) {
            return class_2246.field_10124.method_9564(); // air for out-of-range
        }
        return sections[sectionIndex].method_12254(localX, y & 0xF, localZ);
    }

    public class_2680 getBlockState(class_2338 pos) {
        // X and Z are masked to 0 to 15, so any world position maps onto this chunk's columns;
        // nothing checks that it really lies in this chunk.
        return getBlockState(pos.method_10263() & 0xF, pos.method_10264(), pos.method_10260() & 0xF);
    }

    /**
     * Returns null instead of a default biome for missing sections, so callers must handle null.
     */
    public @Nullable class_6880<class_1959> getBiomeHolder(int localX, int y, int localZ) {
        int sectionIndex = (y >> 4) - minSectionY;
        if (sectionIndex < 0 || sectionIndex >= sections.length || sections[sectionIndex] == null) {
            return null;
        }
        // Biomes are stored at quarter resolution, so each local coordinate is shifted right by 2:
        // local X 13 reads biome cell 3.
        return sections[sectionIndex].method_38293(localX >> 2, (y & 0xF) >> 2, localZ >> 2);
    }

    @Nullable
    public class_6880<class_1959> getBiomeHolder(class_2338 pos) {
        return getBiomeHolder(pos.method_10263() & 0xF, pos.method_10264(), pos.method_10260() & 0xF);
    }

    /**
     * A type absent from the map returns minBuildHeight. Only the two stored types are present
     * unless a byte reader added other ordinals.
     */
    public int getHeight(class_2902.class_2903 type, int localX, int localZ) {
        int[] heights = heightmaps.get(type);
        if (heights == null) {
            return minBuildHeight;
        }
        return heights[localX + localZ * 16];
    }

    public int getHeight(class_2338 pos) {
        // Uses class_2902.class_2903.field_13202, one of the two types every builder stores.
        return getHeight(class_2902.class_2903.field_13202, pos.method_10263() & 0xF, pos.method_10260() & 0xF);
    }

    /**
     * Returns the terrain height at the given column position, respecting the current map type's
     * vertical slice (cave/underground layer selection).
     * <p>
     * For surface maps, delegates to {@link #getHeight(class_2338)}. For cave or slice-based maps
     * ({@code mapType.isUnderground() && mapType.vSlice != null}), scans down from the slice
     * ceiling and returns the Y of the highest non-air block that has air above it (or is at the
     * top of the world). Falls back to the slice ceiling itself if no such block is found.
     *
     * @param pos     world position of the column (X/Z used; Y is ignored)
     * @param mapType current map type, or null for surface behaviour
     * @return terrain Y, or the slice ceiling if no suitable block was found
     */
    public int getHeight(class_2338 pos, @Nullable MapType mapType) {
        final int localX = pos.method_10263() & 0xF;
        final int localZ = pos.method_10260() & 0xF;

        if (mapType != null && mapType.isUnderground() && mapType.vSlice != null) {
            // Top block Y of the slice, clamped to the build range: vSlice 2 gives ((2 + 1) << 4)
            // - 1 = 47, and minBuildHeight -64 with maxBuildHeight 320 leaves it at 47.
            final int sliceMaxY = class_3532.method_15340(((mapType.vSlice + 1) << 4) - 1, minBuildHeight, maxBuildHeight - 1);
            for (int y = sliceMaxY; y >= minBuildHeight; y--) {
                class_2680 state = getBlockState(localX, y, localZ);
                if (!state.method_26215()) {
                    // Only return this block if the block above it is air or it is at the top of the world
                    if (y >= maxBuildHeight - 1 || getBlockState(localX, y + 1, localZ).method_26215()) {
                        return y;
                    }
                }
            }
            // Nothing found within the slice range, return the ceiling
            return sliceMaxY;
        }

        return getHeight(pos);
    }

    /**
     * True only for types actually present in the heightmap map; getHeight would return
     * minBuildHeight for the others.
     */
    public boolean hasHeight(class_2902.class_2903 type) {
        return heightmaps.containsKey(type);
    }

    /**
     * True as soon as any single layer is non-null; an allocated array with only null entries
     * counts as no light.
     */
    public boolean hasBlockLight() {
        if (blockLights == null) {
            return false;
        }
        for (class_2804 layer : blockLights) {
            if (layer != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the block-light nibble layer for the given section, or {@code null} if unavailable.
     */
    @Nullable
    public class_2804 getBlockLight(int sectionIndex) {
        // Negative or too-large indices return null instead of throwing, as does a snapshot with
        // no light array.
        if (blockLights == null || sectionIndex < 0 || sectionIndex >= blockLights.length) {
            return null;
        }
        return blockLights[sectionIndex];
    }

    private static void writeSectionBlockStates(DataOutput out, class_2826 section) throws IOException {
        // The palette is keyed by object identity, so equal but distinct state instances would
        // each get their own entry; entries are numbered in first-seen order.
        List<class_2680> palette = new ArrayList<>();
        IdentityHashMap<class_2680, Integer> paletteIndex = new IdentityHashMap<>();
        short[] indices = new short[16 * 16 * 16];
        for (int y = 0; y < 16; y++) {
            for (int z = 0; z < 16; z++) {
                for (int x = 0; x < 16; x++) {
                    class_2680 bs = section.method_12254(x, y, z);
                    Integer idx = paletteIndex.get(bs);
                    if (idx == null) {
                        idx = palette.size();
                        palette.add(bs);
                        paletteIndex.put(bs, idx);
                    }
                    // Index order is y, then z, then x: for x = 1, y = 2, z = 3 the slot is 2 *
                    // 256 + 3 * 16 + 1 = 561. A section has at most 4096 distinct states, so the
                    // index fits a short.
                    indices[y * 256 + z * 16 + x] = idx.shortValue();
                }
            }
        }

        // Palette entries are written as block name plus properties, followed by one short palette index per block.
        out.writeInt(palette.size());
        for (class_2680 bs : palette) {
            // The state goes through class_2512.method_10686 to a tag, and only its Name and
            // Properties entries are written; the property count is a single byte.
            class_2487 stateTag = class_2512.method_10686(bs);
            out.writeUTF(stateTag.method_68564("Name", "minecraft:air"));
            if (stateTag.method_10545("Properties")) {
                class_2487 props = stateTag.method_68568("Properties");
                Set<String> keys = props.method_10541();
                out.writeByte(keys.size());
                for (String key : keys) {
                    out.writeUTF(key);
                    out.writeUTF(props.method_68564(key, ""));
                }
            } else {
                out.writeByte(0);
            }
        }

        for (short idx : indices) {
            out.writeShort(idx);
        }
    }

    private static void writeSectionBiomes(
            DataOutput out,
            class_2826 section,
            Codec<class_7522<class_6880<class_1959>>> biomeCodec) throws IOException {
        // class_2509.field_11560 is the ops the codec encodes with; an encoding error is logged
        // and leaves biomeTag null.
        class_2487 biomeTag = (class_2487) biomeCodec.encodeStart(class_2509.field_11560, section.method_38294())
                .resultOrPartial(err -> LOGGER.error("JMChunkSnapshot.writeBinary: encode biomes: {}", err))
                .orElse(null);
        if (biomeTag == null) {
            // A failed encode is written as an empty palette with no data, which readSectionBiomes
            // turns into a section filled with the class_1972.field_9451 biome.
            out.writeInt(0);
            out.writeInt(0);
            return;
        }
        // Palette entries are written as their string values from the encoded tag, with a fallback
        // string for entries that are not strings.
        class_2499 palette = biomeTag.method_68569("palette");
        out.writeInt(palette.size());
        for (int pi = 0; pi < palette.size(); pi++) {
            out.writeUTF(palette.method_68577(pi, "minecraft:plains"));
        }
        // The packed data array is copied as is; when the tag has none, a zero length is written
        // and the reader leaves the data tag out.
        long[] biomeData = biomeTag.method_10545("data")
                ? biomeTag.method_10565("data").orElse(new long[0])
                : new long[0];
        out.writeInt(biomeData.length);
        for (long l : biomeData) {
            out.writeLong(l);
        }
    }

    /**
     * Writes the block states of a section in the network format using state ids and bit-packed palette indices.
     */
    private static void writeSectionBlockStatesToNetwork(DataOutput out, class_2826 section) throws IOException {
        // Same first-seen, identity-keyed palette as the flat writer, but indices are kept as ints
        // for bit packing, in y, z, x order.
        List<class_2680> palette = new ArrayList<>();
        IdentityHashMap<class_2680, Integer> paletteIndex = new IdentityHashMap<>();
        int[] indices = new int[16 * 16 * 16];
        int dataIndex = 0;
        for (int y = 0; y < 16; y++) {
            for (int z = 0; z < 16; z++) {
                for (int x = 0; x < 16; x++) {
                    class_2680 blockState = section.method_12254(x, y, z);
                    Integer paletteEntry = paletteIndex.get(blockState);
                    if (paletteEntry == null) {
                        paletteEntry = palette.size();
                        palette.add(blockState);
                        paletteIndex.put(blockState, paletteEntry);
                    }
                    indices[dataIndex++] = paletteEntry;
                }
            }
        }
        writeVarInt(out, palette.size());
        for (class_2680 blockState : palette) {
            int stateId = class_2248.field_10651.method_10206(blockState);
            // States are sent as their id from class_2248.field_10651; a negative id is clamped to
            // 0 so the VarInt stays non-negative.
            writeVarInt(out, Math.max(0, stateId));
        }
        // A single-entry palette gets width 0 and no data longs; the reader's zero-filled indices
        // then all select entry 0.
        int bitsPerEntry = palette.size() <= 1 ? 0 : class_3532.method_15342(palette.size());
        out.writeByte(bitsPerEntry);
        writePackedValues(out, indices, bitsPerEntry);
    }

    /**
     * Writes biome values for a section in network format using string ids.
     */
    private static void writeSectionBiomesToNetwork(DataOutput out, class_2826 section) throws IOException {
        List<class_6880<class_1959>> palette = new ArrayList<>();
        IdentityHashMap<class_6880<class_1959>, Integer> paletteIndex = new IdentityHashMap<>();
        int[] indices = new int[4 * 4 * 4];
        int index = 0;
        for (int y = 0; y < 4; y++) {
            for (int z = 0; z < 4; z++) {
                for (int x = 0; x < 4; x++) {
                    // Biome cells are 4 by 4 by 4 per section, visited in the same y, z, x order
                    // as readSectionBiomesFromNetwork fills them.
                    class_6880<class_1959> biomeHolder = section.method_38293(x, y, z);
                    Integer paletteEntry = paletteIndex.get(biomeHolder);
                    if (paletteEntry == null) {
                        paletteEntry = palette.size();
                        palette.add(biomeHolder);
                        paletteIndex.put(biomeHolder, paletteEntry);
                    }
                    indices[index++] = paletteEntry;
                }
            }
        }
        writeVarInt(out, palette.size());
        for (class_6880<class_1959> biomeHolder : palette) {
            // A holder without a registry key is sent under the key class_1972.field_9451 instead.
            class_2960 biomeId = biomeHolder.method_40230()
                    .orElse(class_1972.field_9451)
                    .method_29177();
            out.writeUTF(biomeId.toString());
        }
        // As for block states, one distinct biome means width 0 and no packed data.
        int bitsPerEntry = palette.size() <= 1 ? 0 : class_3532.method_15342(palette.size());
        out.writeByte(bitsPerEntry);
        writePackedValues(out, indices, bitsPerEntry);
    }

    private static class_2841<class_2680> readSectionBlockStates(DataInput in, class_1923 pos, int sectionY) throws Exception {
        // Mirrors writeSectionBlockStates field for field; the reader must consume exactly what
        // that method wrote.
        int paletteSize = in.readInt();
        class_7922<class_2248> blockLookup = class_7923.field_41175;
        List<class_2680> palette = new ArrayList<>();
        for (int pi = 0; pi < paletteSize; pi++) {
            class_2487 stateTag = new class_2487();
            stateTag.method_10582("Name", in.readUTF());
            int numProps = in.readByte() & 0xFF;
            if (numProps > 0) {
                class_2487 props = new class_2487();
                for (int j = 0; j < numProps; j++) {
                    props.method_10582(in.readUTF(), in.readUTF());
                }
                stateTag.method_10566("Properties", props);
            }
            try {
                // A state that cannot be rebuilt is replaced by air instead of being skipped, so
                // later palette indices still line up.
                palette.add(class_2512.method_10681(blockLookup, stateTag));
            } catch (Exception e) {
                LOGGER.warn("JMChunkSnapshot.readBinary: unknown block state in palette at {}: {}", pos, e.getMessage());
                palette.add(class_2246.field_10124.method_9564());
            }
        }
        // The container starts as all air and is filled cell by cell through method_35321 in the
        // writer's y, z, x order.
        class_2841<class_2680> blockStates = new class_2841<>(
                class_2246.field_10124.method_9564(),
                class_6563.method_74162(class_2248.field_10651));
        for (int y = 0; y < 16; y++) {
            for (int z = 0; z < 16; z++) {
                for (int x = 0; x < 16; x++) {
                    // The mask reads the short as unsigned; any index outside the palette becomes
                    // air instead of throwing.
                    int idx = in.readShort() & 0xFFFF;
                    class_2680 bs = idx < palette.size() ? palette.get(idx) : class_2246.field_10124.method_9564();
                    blockStates.method_35321(x, y, z, bs);
                }
            }
        }
        return blockStates;
    }

    private static class_7522<class_6880<class_1959>> readSectionBiomes(
            DataInput in,
            class_1923 pos,
            class_2378<class_1959> biomeRegistry,
            Codec<class_7522<class_6880<class_1959>>> biomeCodec) throws Exception {
        // Reads the palette strings and packed longs exactly as writeSectionBiomes wrote them,
        // before deciding how to build the container.
        int paletteSize = in.readInt();
        class_2499 biomePaletteTag = new class_2499();
        for (int pi = 0; pi < paletteSize; pi++) {
            biomePaletteTag.add(class_2519.method_23256(in.readUTF()));
        }
        int dataLen = in.readInt();
        long[] biomeData = new long[dataLen];
        for (int i = 0; i < dataLen; i++) {
            biomeData[i] = in.readLong();
        }
        // An empty palette, which the writer produces after a failed encode, yields a container of
        // the class_1972.field_9451 biome with no codec call.
        if (paletteSize == 0) {
            return new class_2841<class_6880<class_1959>>(
                    biomeRegistry.method_46746(class_1972.field_9451)
                            .orElseThrow(),
                    class_6563.method_74165(biomeRegistry.method_40295()));
        }
        class_2487 biomeTag = new class_2487();
        biomeTag.method_10566("palette", biomePaletteTag);
        // The data tag is added only when longs were written, as writeSectionBiomes copies it only
        // when it exists.
        if (biomeData.length > 0) {
            biomeTag.method_10564("data", biomeData);
        }
        // A biome codec failure is logged and becomes an IOException, which readBinary's
        // per-section catch turns into a null section.
        return biomeCodec.parse(class_2509.field_11560, biomeTag)
                .resultOrPartial(e -> LOGGER.warn("JMChunkSnapshot.readBinary: biome decode error at {}: {}", pos, e))
                .orElseThrow(() -> new IOException("Failed to decode biome palette for " + pos));
    }

    /**
     * Read block state data for a non-empty section from the network format.
     */
    private static class_2841<class_2680> readSectionBlockStatesFromNetwork(DataInput in) throws IOException {
        // Mirrors writeSectionBlockStatesToNetwork: VarInt palette size, VarInt state ids, a width
        // byte, then the packed indices.
        int paletteSize = readVarInt(in);
        List<class_2680> palette = new ArrayList<>();
        for (int pi = 0; pi < paletteSize; pi++) {
            int stateId = readVarInt(in);
            class_2680 blockState = class_2248.field_10651.method_10200(stateId);
            // An id with no state in class_2248.field_10651 becomes air, keeping later palette
            // indices in place.
            palette.add(blockState != null ? blockState : class_2246.field_10124.method_9564());
        }
        int bitsPerEntry = in.readByte() & 0xFF;
        // With width 0 no longs are read and every index is 0, selecting the only palette entry.
        int[] indices = readPackedValues(in, 16 * 16 * 16, bitsPerEntry);
        class_2841<class_2680> blockStates = new class_2841<>(
                class_2246.field_10124.method_9564(),
                class_6563.method_74162(class_2248.field_10651));
        int dataIndex = 0;
        for (int y = 0; y < 16; y++) {
            for (int z = 0; z < 16; z++) {
                for (int x = 0; x < 16; x++) {
                    int paletteIndex = indices[dataIndex++];
                    // Indices beyond the palette fall back to air instead of throwing.
                    class_2680 blockState = paletteIndex < palette.size()
                            ? palette.get(paletteIndex)
                            : class_2246.field_10124.method_9564();
                    blockStates.method_35321(x, y, z, blockState);
                }
            }
        }
        return blockStates;
    }

    /**
     * Read biome data for a section from the network format.
     */
    private static class_7522<class_6880<class_1959>> readSectionBiomesFromNetwork(
            DataInput in,
            class_2378<class_1959> biomeRegistry) throws IOException {
        int paletteSize = readVarInt(in);
        // The class_1972.field_9451 biome must exist in the level's registry; orElseThrow
        // otherwise fails the whole section.
        class_6880.class_6883<class_1959> defaultBiome = biomeRegistry
                .method_46746(class_1972.field_9451)
                .orElseThrow();
        List<class_6880<class_1959>> palette = new ArrayList<>();
        for (int pi = 0; pi < paletteSize; pi++) {
            class_2960 biomeId = class_2960.method_60654(in.readUTF());
            class_5321<class_1959> biomeKey = class_5321.method_29179(class_7924.field_41236, biomeId);
            // A biome id the receiving registry does not know is replaced by the default biome,
            // keeping indices aligned with the sender's palette.
            class_6880.class_6883<class_1959> biomeHolder = biomeRegistry.method_46746(biomeKey).orElse(null);
            palette.add(biomeHolder != null ? biomeHolder : defaultBiome);
        }
        class_2841<class_6880<class_1959>> biomes = new class_2841<>(
                defaultBiome,
                class_6563.method_74165(biomeRegistry.method_40295()));
        int bitsPerEntry = in.readByte() & 0xFF;
        int[] indices = readPackedValues(in, 4 * 4 * 4, bitsPerEntry);
        int index = 0;
        for (int y = 0; y < 4; y++) {
            for (int z = 0; z < 4; z++) {
                for (int x = 0; x < 4; x++) {
                    // Indices beyond the palette also map to the default biome.
                    int idx = indices[index++];
                    biomes.method_35321(x, y, z, idx < palette.size() ? palette.get(idx) : defaultBiome);
                }
            }
        }
        return biomes;
    }

    /**
     * Consumes exactly the layout writeSectionBlockStates produces, including all 4096 shorts,
     * without building anything.
     */
    private static void skipSectionBlockStates(DataInput in) throws IOException {
        int paletteSize = in.readInt();
        for (int i = 0; i < paletteSize; i++) {
            in.readUTF();
            int numProps = in.readByte() & 0xFF;
            for (int j = 0; j < numProps; j++) {
                in.readUTF();
                in.readUTF();
            }
        }
        for (int i = 0; i < 16 * 16 * 16; i++) {
            in.readShort();
        }
    }

    /**
     * Consumes the palette strings and the length-prefixed long array that writeSectionBiomes
     * wrote.
     */
    private static void skipSectionBiomes(DataInput in) throws IOException {
        int paletteSize = in.readInt();
        for (int pi = 0; pi < paletteSize; pi++) {
            in.readUTF();
        }
        int dataLen = in.readInt();
        for (int i = 0; i < dataLen; i++) {
            in.readLong();
        }
    }

    /**
     * Skips block state data in the network format without constructing the arrays.
     * Similar to {@link #skipSectionBlockStates(DataInput)} but understands the packed layout.
     */
    private static void skipSectionBlockStatesFromNetwork(DataInput in) throws IOException {
        // The ids are read only to advance the stream; the data length then follows from the width
        // byte alone.
        int paletteSize = readVarInt(in);
        for (int pi = 0; pi < paletteSize; pi++) {
            readVarInt(in);
        }
        int bitsPerEntry = in.readByte() & 0xFF;
        skipPackedValues(in, 16 * 16 * 16, bitsPerEntry);
    }

    /**
     * Skips biome data in the network format without constructing the arrays.
     */
    private static void skipSectionBiomesFromNetwork(DataInput in) throws IOException {
        // Biome strings are length-prefixed by writeUTF, so readUTF consumes each one exactly.
        int paletteSize = readVarInt(in);
        for (int pi = 0; pi < paletteSize; pi++) {
            in.readUTF();
        }
        int bitsPerEntry = in.readByte() & 0xFF;
        skipPackedValues(in, 4 * 4 * 4, bitsPerEntry);
    }

    /**
     * Writes an integer using Minecraft's VarInt encoding.
     */
    private static void writeVarInt(DataOutput out, int value) throws IOException {
        // Emits 7 bits per byte, lowest first, setting the top bit while more follow: 300 becomes
        // 0xAC then 0x02. The unsigned shift makes negative values end after five bytes.
        while ((value & ~0x7F) != 0) {
            out.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.writeByte(value);
    }

    /**
     * Reads an integer using Minecraft's VarInt encoding.
     */
    private static int readVarInt(DataInput in) throws IOException {
        int value = 0;
        // Accepts at most five bytes, at shifts 0 to 28; a fifth byte that still has its top bit
        // set throws instead of reading on.
        for (int position = 0; position < 32; position += 7) {
            byte currentByte = in.readByte();
            value |= (currentByte & 0x7F) << position;
            if ((currentByte & 0x80) == 0) {
                return value;
            }
        }
        throw new IOException("VarInt is too big");
    }

    /**
     * Write packed int array data to the output stream in big-endian long format.
     */
    private static void writePackedValues(DataOutput out, int[] values, int bitsPerEntry) throws IOException {
        // Longs are written with writeLong, so each one goes out big-endian as DataOutput defines.
        long[] packed = packValues(values, bitsPerEntry);
        for (long value : packed) {
            out.writeLong(value);
        }
    }

    /**
     * Read packed int array data from the input stream in big-endian long format.
     */
    private static int[] readPackedValues(DataInput in, int size, int bitsPerEntry) throws IOException {
        int[] values = new int[size];
        int packedLongCount = getPackedLongCount(size, bitsPerEntry);
        // Width 0 means nothing was written, so all values stay 0 and no bytes are read.
        if (packedLongCount == 0) {
            return values;
        }
        long[] packed = new long[packedLongCount];
        for (int i = 0; i < packed.length; i++) {
            packed[i] = in.readLong();
        }
        // Values may straddle two longs: at width 5, entry 12 starts at bit 60, takes 4 bits from
        // the end of long 0 and 1 bit from the start of long 1.
        long mask = (1L << bitsPerEntry) - 1L;
        for (int i = 0; i < size; i++) {
            int startBit = i * bitsPerEntry;
            int longIndex = startBit >>> 6;
            int bitOffset = startBit & 63;
            long value = packed[longIndex] >>> bitOffset;
            if (bitOffset + bitsPerEntry > 64) {
                value |= packed[longIndex + 1] << (64 - bitOffset);
            }
            values[i] = (int) (value & mask);
        }
        return values;
    }

    /**
     * Reads the same number of longs readPackedValues would, without decoding them.
     */
    private static void skipPackedValues(DataInput in, int size, int bitsPerEntry) throws IOException {
        for (int i = 0; i < getPackedLongCount(size, bitsPerEntry); i++) {
            in.readLong();
        }
    }

    /**
     * Values are stored relative to baseValue so the packed width only has to cover the range, not
     * absolute Y.
     */
    private static void writePackedOffsets(DataOutput out, int[] values, int baseValue, int bitsPerEntry)
            throws IOException {
        int[] offsets = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            offsets[i] = values[i] - baseValue;
        }
        writePackedValues(out, offsets, bitsPerEntry);
    }

    /**
     * Restores absolute values by adding the same base the writer subtracted.
     */
    private static int[] readPackedOffsets(DataInput in, int size, int baseValue, int bitsPerEntry) throws IOException {
        int[] offsets = readPackedValues(in, size, bitsPerEntry);
        for (int i = 0; i < offsets.length; i++) {
            offsets[i] += baseValue;
        }
        return offsets;
    }

    /**
     * Pack int indices into a long array using the given bit width.
     */
    private static long[] packValues(int[] values, int bitsPerEntry) {
        // A width of 0 or less produces an empty array, so single-entry palettes write no data.
        int packedLongCount = getPackedLongCount(values.length, bitsPerEntry);
        long[] packed = new long[packedLongCount];
        if (packedLongCount == 0) {
            return packed;
        }
        long mask = (1L << bitsPerEntry) - 1L;
        for (int i = 0; i < values.length; i++) {
            // Masking keeps only the low bitsPerEntry bits, so a value wider than the width loses
            // its high bits.
            long value = values[i] & mask;
            int startBit = i * bitsPerEntry;
            int longIndex = startBit >>> 6;
            int bitOffset = startBit & 63;
            // Entries are packed from the low bits of each long upward, and an entry that
            // overflows bit 63 continues in the next long.
            packed[longIndex] |= value << bitOffset;
            if (bitOffset + bitsPerEntry > 64) {
                packed[longIndex + 1] |= value >>> (64 - bitOffset);
            }
        }
        return packed;
    }

    /**
     * Total bits rounded up to whole longs: 4096 entries at 4 bits need 256 longs, and 64 biome
     * entries at 1 bit need 1. Widths of 0 or less give 0.
     */
    private static int getPackedLongCount(int size, int bitsPerEntry) {
        if (bitsPerEntry <= 0) return 0;
        return (size * bitsPerEntry + 63) / 64;
    }

}
