// Stand-in for MinecraftServer: a world folder, an overworld, players, saved data.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;


import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2507;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5218;
import net.minecraft.class_5455;

public class MinecraftServer {
    private final Path worldDir;
    private final boolean dedicated;
    private final class_3324 playerManager = new class_3324();
    private class_3218 overworld;
    private boolean running;

    public MinecraftServer(Path worldDir, boolean dedicated) {
        this.worldDir = worldDir;
        this.dedicated = dedicated;
    }

    public Path method_27050(class_5218 path) { return worldDir.resolve(path.method_27423()); }

    public void start() {
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(this);
        overworld = new class_3218(this, class_1937.field_25179, worldDir);
        running = true;
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    /**
     * Writes a level.dat whose Data holds only LevelName, then saves the overworld's state, far
     * less than the game, which writes the full level properties and saves each world.
     */
    public void save() {
        class_2487 data = new class_2487();
        data.method_10582("LevelName", worldDir.getFileName().toString());
        class_2487 root = new class_2487();
        root.method_10566("Data", data);
        try {
            Files.createDirectories(worldDir);
            class_2507.method_30614(root, worldDir.resolve("level.dat"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        overworld.method_17983().method_125();
    }

    public void stop() {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
        for (class_3222 player : playerManager.method_14571().toArray(new class_3222[0])) {
            playerManager.method_14611(player);
        }
        save();
        running = false;
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
    }

    public class_3222 addPlayer(GameProfile profile, double x, double z) {
        class_3222 player = new class_3222(overworld, profile);
        player.method_5814(x, class_3218.terrainHeight((int) Math.floor(x), (int) Math.floor(z)) + 1, z);
        playerManager.method_14570(player);
        return player;
    }

    public void removePlayer(class_3222 player) { playerManager.method_14611(player); }
    public boolean method_3806() { return running; }
    public class_3218 method_30002() { return overworld; }
    public boolean method_3816() { return dedicated; }
    public class_3324 method_3760() { return playerManager; }
    /**
     * Always returns the fixed built-in registries, unlike the game's server, which returns the
     * registries it loaded for this world.
     */
    public class_5455 method_30611() { return class_5455.BUILTIN; }
}
