package journeymap.example;

import com.mojang.authlib.GameProfile;

import commonnetwork.api.Network;

import dev.isxander.controlify.Controlify;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import journeymap.common.mixin.client.ChunkMapMixin;
import journeymap.common.mixin.client.ClientChunkCacheMixin;
import journeymap.common.mixin.client.FabricMinecraftMixin;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.impl.command.client.ClientCommandInternals;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1923;
import net.minecraft.class_2806;
import net.minecraft.class_2818;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_437;
import net.minecraft.class_631;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Plays the game's part: loads the mods, runs their entrypoints, starts an integrated server on a
 * world folder, joins it as a local player and hands the mod's mixin handlers the calls the game
 * would make. Lines are then typed as a player would.
 */
public class ExampleHost {
    public static final UUID PLAYER_ID = UUID.nameUUIDFromBytes("Player".getBytes());

    public final Path gameDir;
    public final class_310 client;
    public MinecraftServer server;
    public class_3222 serverPlayer;
    public class_746 player;
    private final Consumer<String> out;
    private int chatShown;
    private class_437 screenShown;

    public ExampleHost(Path gameDir, Consumer<String> out) {
        this.gameDir = gameDir;
        this.out = out;
        FabricLoader loader = FabricLoader.getInstance();
        this.client = class_310.create(gameDir);
        loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        ClientCommandInternals.finalizeInit();
        Controlify.instance().start();
    }

    /** Starts the integrated server on the world folder and joins it as the local player. */
    public ExampleHost join(String worldName) {
        server = new MinecraftServer(gameDir.resolve("saves").resolve(worldName), false);
        server.start();
        serverPlayer = server.addPlayer(new GameProfile(PLAYER_ID, "Player"), 0, 0);
        trackChunks(serverPlayer);
        player = client.joinIntegratedServer(server, serverPlayer);
        Network.setClientPlayer(serverPlayer);
        serverPlayer.connection = message -> client.field_1705.method_1743().method_1812(message);
        for (class_1923 pos : server.method_30002().getChunkMap().getWatchedChunks(serverPlayer)) {
            loadChunk(server.method_30002().method_8392(pos.field_9181, pos.field_9180));
        }
        client.tick();
        return this;
    }

    /** The server's chunk tracking for a player, with the chunk-map mixin at its head. */
    public void trackChunks(class_3222 player) {
        ChunkMapMixin mixin = shadow(new ChunkMapMixin(), "field_17214", server.method_30002());
        mixin.updateChunkTracking(player, new CallbackInfo("method_17241", true));
        server.method_30002().getChunkMap().method_17241(player);
    }

    /** A chunk packet for the client, with the chunk-cache mixin at its tail. */
    public class_2818 loadChunk(class_2818 serverChunk) {
        class_631 cache = client.field_1687.method_2935();
        class_2818 chunk = cache.receiveChunk(serverChunk);
        class_1923 pos = serverChunk.method_12004();
        chunkCacheMixin(cache).replaceWithPacketData(pos.field_9181, pos.field_9180, null, null, null,
                new CallbackInfoReturnable<>("method_16020", true, chunk));
        return chunk;
    }

    /** The client drops a chunk, with the chunk-cache mixin at its head. */
    public void dropChunk(class_1923 pos) {
        class_631 cache = client.field_1687.method_2935();
        chunkCacheMixin(cache).jm$onChunkDrop(pos, new CallbackInfo("method_2859", true));
        cache.method_2859(pos);
    }

    private ClientChunkCacheMixin chunkCacheMixin(class_631 cache) {
        ClientChunkCacheMixin mixin = new ClientChunkCacheMixin() {
            @Override
            public class_2818 method_2857(int x, int z, class_2806 status, boolean create) {
                return cache.method_2857(x, z, status, create);
            }
        };
        shadow(mixin, "field_16525", client.field_1687);
        return mixin;
    }

    /** Sets a mixin's shadowed field to the target's value, as the weaving would. */
    public static <T> T shadow(T mixin, String field, Object value) {
        try {
            Class<?> type = mixin.getClass();
            while (true) {
                try {
                    Field f = type.getDeclaredField(field);
                    f.setAccessible(true);
                    f.set(mixin, value);
                    return mixin;
                } catch (NoSuchFieldException e) {
                    type = type.getSuperclass();
                    if (type == null) {
                        throw e;
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * One typed line: a chat command, {@code click <label>}, {@code key <name>} or {@code type <text>};
     * a client tick follows, then what changed is printed.
     */
    public void line(String line) {
        line = line.trim();
        if (line.startsWith("/")) {
            if (!ClientCommandInternals.executeCommand(line)) {
                out.accept("unknown command: " + line);
            }
        } else if (line.startsWith("click ")) {
            if (!client.pressButton(line.substring(6))) {
                out.accept("no widget labelled " + line.substring(6));
            }
        } else if (line.startsWith("key ")) {
            if (!client.pressKey(line.substring(4))) {
                out.accept("no key mapping " + line.substring(4));
            }
        } else if (line.startsWith("type ")) {
            client.typeText(line.substring(5));
        } else if (!line.isEmpty()) {
            out.accept("lines: /<command>, click <label>, key <name>, type <text>, quit");
        }
        client.tick();
        report();
    }

    /** Prints the chat lines not shown yet and, when the screen changed, its title and widgets. */
    public void report() {
        List<String> chat = client.chatLines();
        for (; chatShown < chat.size(); chatShown++) {
            out.accept("chat: " + chat.get(chatShown));
        }
        if (client.field_1755 != screenShown) {
            screenShown = client.field_1755;
            out.accept(screenShown == null ? "screen: none" : "screen: " + screenShown.method_25440().getString() + " " + labels());
        }
    }

    public List<String> labels() {
        return client.screenWidgets().stream().filter(w -> w.field_22764 && w.method_25369() != null)
                .map(w -> w.method_25369().getString()).filter(s -> !s.isEmpty()).toList();
    }

    /** Leaves the world (the level-clearing mixin called as the game does), saves and stops the server; the world's files stay on disk. */
    public void quit() {
        shadow(new FabricMinecraftMixin(), "field_1687", client.field_1687).clearLevel(null, false, false, new CallbackInfo("method_18096", false));
        client.method_18096(null, false, false);
        Network.setClientPlayer(null);
        server.stop();
    }
}
