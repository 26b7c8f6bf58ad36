/*
 * Implements the shared platform service on Fabric. It answers questions about the loader, the
 * running server, installed mods, operator rights and server plugins, mostly by asking
 * FabricLoader on each call. Server queries go through Journeymap.getInstance().getServer(), so
 * isDedicatedServer and the client branch of isOp treat a null server as "not dedicated" and "no
 * cheats". Mod lookups tolerate differences in case: isModLoaded also tries the lowercased id, and
 * getModFileLocation falls back to scanning all mods by lowercased id. The only state is one
 * helper object made per instance and returned by getObfHelper.
 */
package journeymap.common.helpers;

import com.google.common.base.Joiner;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import journeymap.api.services.CommonPlatformService;
import journeymap.api.v2.common.IJourneyMapPlugin;
import journeymap.api.v2.server.IServerPlugin;
import journeymap.common.CommonConstants;
import journeymap.common.Journeymap;
import journeymap.common.util.ObfuscationHelper;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.metadata.ModMetadata;
import net.minecraft.class_1657;
import net.minecraft.server.MinecraftServer;

public class FabricHooks implements CommonPlatformService {

    private final ObfuscationHelper obfuscationHelper = new FabricObfHelper();

    @Override
    public Loader getLoader() {
        return Loader.FABRIC;
    }

    @Override
    public boolean isDedicatedServer() {
        // A null server yields false rather than being dereferenced.
        return getServer() != null && getServer().method_3816();
    }

    @Override
    public MinecraftServer getServer() {
        return Journeymap.getInstance().getServer();
    }

    @Override
    public ArrayList<String> getMods() {
        ArrayList<String> list = new ArrayList<>();
        for (ModContainer mod : FabricLoader.getInstance().getAllMods()) {
            ModMetadata meta = mod.getMetadata();
            // Every container from getAllMods is checked again through isModLoaded, which also
            // accepts the lowercased id; each entry has the form "name:version".
            if (isModLoaded(meta.getId())) {
                list.add(String.format("%s:%s", meta.getName(), meta.getVersion()));
            }
        }
        return list;
    }

    @Override
    public String getModName(String modId) {
        for (ModContainer mod : FabricLoader.getInstance().getAllMods()) {
            ModMetadata meta = mod.getMetadata();
            if (meta.getId().equals(modId)) {
                return meta.getName();
            }
        }
        // An id with no exact, case-sensitive match gives an empty string, not null.
        return "";
    }

    @Override
    public String getModNames() {
        // Entries are sorted as plain strings before being joined with ", ".
        return Joiner.on(", ").join(getMods().stream().sorted().iterator());
    }

    @Override
    public String getLoaderVersion() {
        // A fixed string is returned; FabricLoader is not asked.
        return "0.18.2";
    }

    @Override
    public boolean isModLoaded(String modId) {
        // For "JourneyMap" this tries "JourneyMap" first and then "journeymap".
        return FabricLoader.getInstance().isModLoaded(modId) || FabricLoader.getInstance().isModLoaded(modId.toLowerCase());
    }

    @Override
    public URL getModFileLocation(String domain) throws Exception {
        URL fileLocation = null;
        ModContainer mod = FabricLoader.getInstance().getModContainer(domain).orElse(null);
        if (mod == null) {
            for (ModContainer modEntry : FabricLoader.getInstance().getAllMods()) {
                ModMetadata meta = modEntry.getMetadata();
                // The fallback compares lowercased ids and takes the container that matched.
                if (meta.getId().toLowerCase().equals(domain)) {
                    mod = modEntry;
                    break;
                }
            }
        }
        if (mod != null) {
            // The URL is built from the container's root path.
            fileLocation = mod.getRoot().toUri().toURL();
        }

        if (fileLocation != null && fileLocation.getProtocol() != null && fileLocation.getProtocol().contains("quilt.")) {
            String loc = "jar:file:///" + mod.getOrigin().getPaths().get(0) + "!/";
            fileLocation = new URL(loc);
        }
        // The result is null when no container matches by either lookup.
        return fileLocation;
    }

    @Override
    public boolean isClient() {
        return EnvType.CLIENT.equals(FabricLoader.getInstance().getEnvironmentType());
    }

    @Override
    public boolean isOp(class_1657 player) {
        if (EnvType.CLIENT.equals(FabricLoader.getInstance().getEnvironmentType())) {
            // On the client, the creative flag (field_7477 of method_31549) is enough on its own.
            boolean creative = player.method_31549().field_7477;
            // A client on a remote server has no integrated server to ask.
            boolean cheatMode = getServer() != null && getServer().method_3760().method_14569(player.method_72498());
            return creative || cheatMode;
        } else {
            // Away from the client, the player must be found in the method_14603 list by
            // method_72498, or pass CommonConstants.debugOverride; getServer() must be non-null on
            // this path.
            return getServer().method_3760().method_14603().method_14640(player.method_72498()) != null || CommonConstants.debugOverride(player);
        }
    }

    @Override
    public List<String> getServerPluginScanResult() {
        // Uses the same entrypoint key as the client scan, but keeps only IServerPlugin
        // implementations.
        return FabricLoader.getInstance().getEntrypoints("journeymap", IJourneyMapPlugin.class).stream().filter(plugin -> plugin instanceof IServerPlugin).map(plugin -> plugin.getClass().getName())
            .collect(Collectors
            .toList());
    }

    @Override
    public ObfuscationHelper getObfHelper() {
        return obfuscationHelper;
    }

    @Override
    public String getModVersion(String modId) {
        Optional<ModContainer> mod = FabricLoader.getInstance().getModContainer(modId);
        // Unlike getModName, an unknown id yields null here.
        return mod.map(modContainer -> modContainer.getMetadata().getVersion().toString()).orElse(null);
    }
}
