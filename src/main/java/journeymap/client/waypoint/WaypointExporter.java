/*
 * Serialises waypoints and groups into one file. export first gathers each collection into a map
 * keyed by guid, then takes one of two paths: it writes two pretty-printed JSON entries into a
 * zip, or it puts both encoded maps into a single root tag and writes that as the DAT format
 * describes. Both paths go through encode, which runs the map codecs and turns an encoding error
 * into an IOException.
 */
package journeymap.client.waypoint;

import com.google.gson.GsonBuilder;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import journeymap.common.codecs.MiscCodecs;
import journeymap.common.codecs.WaypointCodecs;
import journeymap.common.codecs.WaypointGroupCodecs;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointImpl;

import net.minecraft.class_2487;
import net.minecraft.class_2507;
import net.minecraft.class_2509;

/**
 * Writes waypoints and groups to a file, each map keyed by guid in the V1 formats.
 */
public final class WaypointExporter {
    /**
     * Export only encodes, so the mutable HashMap wrapping these codecs apply on decode plays no
     * part here.
     */
    private static final Codec<Map<String, WaypointImpl>> WAYPOINTS = MiscCodecs.mutableMapCodec(Codec.STRING, WaypointCodecs.V1_WAYPOINT_CODEC);
    private static final Codec<Map<String, WaypointGroupImpl>> GROUPS = MiscCodecs.mutableMapCodec(Codec.STRING, WaypointGroupCodecs.V1_WAYPOINT_GROUP_CODEC);

    public enum Format {
        /** A zip holding waypoints.json and groups.json. */
        ZIP,
        /** A gzip-compressed NBT file with "waypoints" and "groups" compounds. */
        DAT
    }

    public static void export(Collection<WaypointImpl> waypoints, Collection<WaypointGroupImpl> groups, Path path, Format format) throws IOException {
        // A LinkedHashMap writes entries in the collection's iteration order. When two items share
        // a guid, the last object wins but keeps the first one's position.
        Map<String, WaypointImpl> waypointMap = new LinkedHashMap<>();
        waypoints.forEach(w -> waypointMap.put(w.getGuid(), w));
        Map<String, WaypointGroupImpl> groupMap = new LinkedHashMap<>();
        groups.forEach(g -> groupMap.put(g.getGuid(), g));
        if (format == Format.ZIP) {
            // try-with-resources closes the zip stream before the file stream, and the zip data is
            // only finished once that close has run.
            try (OutputStream out = Files.newOutputStream(path); ZipOutputStream zip = new ZipOutputStream(out)) {
                writeJson(zip, "waypoints.json", WAYPOINTS, waypointMap);
                writeJson(zip, "groups.json", GROUPS, groupMap);
            }
        } else {
            class_2487 root = new class_2487();
            root.method_10566("waypoints", encode(WAYPOINTS, class_2509.field_11560, waypointMap));
            root.method_10566("groups", encode(GROUPS, class_2509.field_11560, groupMap));
            class_2507.method_30614(root, path);
        }
    }

    private static <V> void writeJson(ZipOutputStream zip, String name, Codec<Map<String, V>> codec, Map<String, V> values) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(new GsonBuilder().setPrettyPrinting().create().toJson(encode(codec, JsonOps.INSTANCE, values)).getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    private static <V, T> T encode(Codec<Map<String, V>> codec, DynamicOps<T> ops, Map<String, V> values) throws IOException {
        // getOrThrow wraps the codec's error message in an IOException, so a value that cannot be
        // encoded ends export with the same exception type as a failed write.
        return codec.encodeStart(ops, values).getOrThrow(IOException::new);
    }
}
