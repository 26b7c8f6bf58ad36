/*
 * Holds the locations of the sprites the screens draw and, built once when the class loads, a
 * sorted map of every waypoint icon PNG under the icon folder on the classpath. Icons are gathered
 * from each classpath root holding that folder, by walking a jar's entries or a folder's files.
 * Each match is keyed by its location in the journeymap namespace. Player skins are picked between
 * two built-in ones.
 */
package journeymap.client.texture;

import com.mojang.authlib.GameProfile;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarEntry;

import journeymap.common.Journeymap;

import net.minecraft.class_2960;

/**
 * Names of the art the screens draw: the GUI sprites, the default player skins and the waypoint icons.
 */
public class TextureCache {
    public static final class_2960 X_OUTLINE_SPRITE = class_2960.method_60655("journeymap", "x_outline");
    public static final class_2960 CHECK_OUTLINE_SPRITE = class_2960.method_60655("journeymap", "check_outline");
    public static final class_2960 OPTIONS_SPRITE = class_2960.method_60655("journeymap", "options");
    public static final class_2960 POWER_SPRITE = class_2960.method_60655("journeymap", "power");

    private static final String ICON_DIR = "assets/journeymap/textures/waypoint/icon/";
    private static final class_2960 STEVE_SKIN = class_2960.method_60655("minecraft", "textures/entity/player/wide/steve.png");
    private static final class_2960 ALEX_SKIN = class_2960.method_60655("minecraft", "textures/entity/player/slim/alex.png");

    /**
     * Every waypoint icon among the mod's textures, by its location, with the classpath resource it comes from.
     */
    public static final Map<class_2960, String> waypointIconMap = findWaypointIcons();

    /**
     * No skin is ever downloaded here, so a player gets the default skin their id picks.
     */
    public static class_2960 getPlayerSkinLocation(GameProfile profile) {
        // The id's hash parity picks the skin: an even hashCode gives Steve, an odd one gives
        // Alex, so a given id always maps to the same skin.
        return (profile.getId().hashCode() & 1) == 0 ? STEVE_SKIN : ALEX_SKIN;
    }

    private static Map<class_2960, String> findWaypointIcons() {
        // A TreeMap keeps the icons ordered by location.
        Map<class_2960, String> icons = new TreeMap<>();
        try {
            // Every classpath root holding the folder is visited, so icons from several jars or
            // folders are merged; a later root with the same location replaces the earlier entry.
            Enumeration<URL> dirs = TextureCache.class.getClassLoader().getResources(ICON_DIR);
            while (dirs.hasMoreElements()) {
                URL url = dirs.nextElement();
                if ("jar".equals(url.getProtocol())) {
                    // Walks every entry of the whole jar; addIcon's prefix check keeps only those
                    // under the icon folder, including files in nested folders.
                    Enumeration<JarEntry> entries = ((JarURLConnection) url.openConnection()).getJarFile().entries();
                    while (entries.hasMoreElements()) {
                        addIcon(icons, entries.nextElement().getName());
                    }
                } else {
                    // Any other protocol is treated as a file-system folder. listFiles gives null
                    // when the URL is not a directory, and then nothing is added; unlike the jar
                    // branch, nested folders are not walked.
                    File[] files = new File(url.toURI()).listFiles();
                    for (File file : files == null ? new File[0] : files) {
                        addIcon(icons, ICON_DIR + file.getName());
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            // Icons found before the failure stay in the map, which is still returned.
            Journeymap.getLogger().error("Could not list the waypoint icons", e);
        }
        return icons;
    }

    private static void addIcon(Map<class_2960, String> icons, String resource) {
        if (resource.startsWith(ICON_DIR) && resource.endsWith(".png")) {
            // The assets prefix is cut to form the location:
            // "assets/journeymap/textures/waypoint/icon/star.png" becomes
            // journeymap:textures/waypoint/icon/star.png, mapped to the full resource path.
            icons.put(class_2960.method_60655("journeymap", resource.substring("assets/journeymap/".length())), resource);
        }
    }
}
