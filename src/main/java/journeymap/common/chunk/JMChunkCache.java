package journeymap.common.chunk;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import journeymap.client.io.FileHandler;
import journeymap.common.Journeymap;
import journeymap.common.helper.DimensionHelper;

import net.minecraft.class_1923;
import net.minecraft.class_1937;

/**
 * Snapshots of chunks the client no longer has loaded, kept in memory and in the world's map-data
 * folder (chunks/<dimension>/<x>,<z>.jmcs, written with {@link JMChunkSnapshot#writeBinary}) so
 * the map still knows them after the client restarts.
 */
public enum JMChunkCache {
    INSTANCE;

    // Keyed by file, so each world and dimension has its own entries; an empty value remembers
    // that there is no file, so missing chunks do not touch the disk on every query.
    private final Map<File, Optional<JMChunkSnapshot>> snapshots = new ConcurrentHashMap<>();

    public void put(class_1937 level, JMChunkSnapshot snapshot) {
        File file = getFile(level, snapshot.getChunkPos());
        if (file == null) {
            return;
        }
        snapshots.put(file, Optional.of(snapshot));
        try {
            Files.createDirectories(file.getParentFile().toPath());
            try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(Files.newOutputStream(file.toPath())))) {
                snapshot.writeBinary(out, level.method_30349());
            }
        } catch (IOException e) {
            Journeymap.getLogger().error("Cannot write chunk snapshot {}", file, e);
        }
    }

    @Nullable
    public JMChunkSnapshot getOrLoad(class_1923 chunkPos, class_1937 level) {
        File file = getFile(level, chunkPos);
        if (file == null) {
            return null;
        }
        return snapshots.computeIfAbsent(file, f -> Optional.ofNullable(read(f, level, chunkPos))).orElse(null);
    }

    public void clear() {
        snapshots.clear();
    }

    @Nullable
    private static JMChunkSnapshot read(File file, class_1937 level, class_1923 chunkPos) {
        if (!file.isFile()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(Files.newInputStream(file.toPath())))) {
            return JMChunkSnapshot.readBinary(in, level, chunkPos);
        } catch (IOException e) {
            Journeymap.getLogger().error("Cannot read chunk snapshot {}", file, e);
            return null;
        }
    }

    @Nullable
    private static File getFile(class_1937 level, class_1923 chunkPos) {
        File worldDir = FileHandler.getJMWorldDir();
        if (worldDir == null) {
            return null;
        }
        String dim = DimensionHelper.getDimKeyName(level.method_27983()).replace(':', '~');
        return new File(worldDir, "chunks/" + dim + "/" + chunkPos.field_9181 + "," + chunkPos.field_9180 + ".jmcs");
    }
}
