package journeymap.client.io;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import journeymap.client.data.RealmsHelper;
import journeymap.common.Journeymap;

import net.minecraft.class_310;
import net.minecraft.class_5218;

/**
 * Where the mod keeps its files: under the game folder, one data folder per world.
 */
public class FileHandler {
    public static File getMinecraftDirectory() {
        return class_310.method_1551().field_1697;
    }

    /**
     * The current world's data folder: data/sp/<save folder> for a single-player world,
     * data/mp/<realm name> on Realms, data/mp/<address> for another server; null when no world is
     * joined.
     */
    public static File getJMWorldDir() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null) {
            return null;
        }
        File data = new File(getMinecraftDirectory(), "journeymap/data");
        if (mc.method_1576() != null) {
            Path root = mc.method_1576().method_27050(class_5218.field_24188).toAbsolutePath().normalize();
            return getJMWorldDirForLevelId(root.getFileName().toString());
        }
        String realmName = RealmsHelper.getCurrentRealmsServerName();
        if (realmName != null) {
            return new File(data, "mp/" + safeName(realmName));
        }
        return mc.method_1558() == null ? null : new File(data, "mp/" + safeName(mc.method_1558().field_3761));
    }

    /**
     * The data folder of the single-player world saved in the folder named by the level id.
     */
    public static File getJMWorldDirForLevelId(String levelId) {
        return new File(getMinecraftDirectory(), "journeymap/data/sp/" + safeName(levelId));
    }

    /**
     * Deletes the map data of a single-player world; false when some of it could not be deleted.
     */
    public static boolean deleteJMWorldDirForLevelId(String levelId) {
        Path dir = getJMWorldDirForLevelId(levelId).toPath();
        if (!Files.exists(dir)) {
            return true;
        }
        try (Stream<Path> paths = Files.walk(dir)) {
            for (Path path : paths.sorted(Comparator.reverseOrder()).toList()) {
                Files.delete(path);
            }
            return true;
        } catch (IOException e) {
            Journeymap.getLogger().error("Cannot delete map data {}", dir, e);
            return false;
        }
    }

    /**
     * The current world's local waypoint folder; null when no world is joined.
     */
    public static File getWaypointDir() {
        File worldDir = getJMWorldDir();
        return worldDir == null ? null : new File(worldDir, "waypoints");
    }

    private static String safeName(String name) {
        return name.replaceAll("[^a-zA-Z0-9._~-]", "_");
    }
}
