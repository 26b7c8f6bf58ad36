/*
 * Declares what both sides ask of the loader: which loader and side are running, the server, the
 * loaded mods with their names and versions, file locations, operator checks and the server plugin
 * scan.
 */
package journeymap.api.services;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import journeymap.common.util.ObfuscationHelper;

import net.minecraft.class_1657;
import net.minecraft.server.MinecraftServer;

/**
 * What the mod needs of the loader on both sides.
 */
public interface CommonPlatformService {
    /**
     * FABRIC is the only constant, so getLoader has just one possible result.
     */
    enum Loader {
        FABRIC
    }

    Loader getLoader();

    boolean isDedicatedServer();

    MinecraftServer getServer();

    ArrayList<String> getMods();

    String getModName(String modId);

    String getModNames();

    String getLoaderVersion();

    boolean isModLoaded(String modId);

    URL getModFileLocation(String domain) throws Exception;

    boolean isClient();

    boolean isOp(class_1657 player);

    List<String> getServerPluginScanResult();

    ObfuscationHelper getObfHelper();

    String getModVersion(String modId);
}
