// Stand-in for Minecraft's MinecraftClient (class_310): a windowless client; the host part below joins the
// integrated server, ticks, records a frame's drawing, and presses widgets and keys.
package net.minecraft;

import java.io.File;
import java.nio.file.Path;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.server.MinecraftServer;

public class class_310 implements Executor {
    private static class_310 field_1700;
    public final File field_1697;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public class_329 field_1705;
    public class_761 field_1769;
    private final class_1041 field_1704 = new class_1041();
    private final Thread thread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    private MinecraftServer field_1766;
    private class_634 networkHandler;

    public class_310(File runDirectory) {
        this.field_1697 = runDirectory;
        this.field_1705 = new class_329(this);
        this.field_1769 = new class_761(this);
        field_1700 = this;
    }

    public static class_310 method_1551() { return field_1700; }
    public static boolean method_29611() { return field_1700.field_1690.graphicsMode == class_5365.FABULOUS; }
    public class_1041 method_22683() { return field_1704; }

    /**
     * A null screen stays null here, while the game puts in its title screen when no world is
     * loaded or a death screen when the player is dead.
     */
    public void method_1507(class_437 screen) {
        if (field_1755 != null && field_1755 != screen) field_1755.method_25432();
        this.field_1755 = screen;
        if (screen != null) screen.method_25423(this, field_1704.method_4486(), field_1704.method_4502());
    }

    public void method_29970(class_437 screen) {
        method_1507(screen);
        renderFrame();
    }

    public void method_1481(class_638 world) { this.field_1687 = world; }

    public void method_18096(class_437 screen, boolean transferring, boolean stopSound) {
        method_29970(screen);
        this.field_1687 = null;
        this.field_1724 = null;
        this.networkHandler = null;
        if (method_1496()) field_1766.stop();
        this.field_1766 = null;
    }

    public class_634 method_1562() { return networkHandler; }
    public boolean method_1496() { return field_1766 != null && field_1766.method_3806(); }
    public MinecraftServer method_1576() { return field_1766; }

    /** Only integrated servers are joined here, so none. */
    public class_642 method_1558() { return null; }

    @Override
    public void execute(Runnable task) {
        if (Thread.currentThread() == thread) {
            task.run();
        } else {
            tasks.add(task);
        }
    }

    public void method_1574(boolean tick) {
        ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(this);
        // A tick here only fires the tick events, drains queued tasks and ticks the open screen;
        // the game also ticks the world, player, network and more.
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        if (field_1755 != null) field_1755.method_25393();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    // ---- host side ----

    public static class_310 create(Path gameDir) { return new class_310(gameDir.toFile()); }

    /** Host: joins as the server player; chunks come later (class_631.receiveChunk). */
    public class_746 joinIntegratedServer(MinecraftServer server, class_3222 serverPlayer) {
        this.field_1766 = server;
        this.networkHandler = new class_634(this, serverPlayer.method_72498(), null);
        class_3218 level = serverPlayer.method_51469();
        class_638 world = new class_638(networkHandler, level.method_27983(), level.method_30349(), level.method_31607(), level.method_31605(), 8);
        world.method_2935().method_20317(serverPlayer.method_31476().field_9181, serverPlayer.method_31476().field_9180);
        method_1481(world);
        class_746 player = new class_746(this, world, networkHandler);
        class_243 pos = serverPlayer.method_73189();
        player.method_5814(pos.field_1352, pos.field_1351, pos.field_1350);
        this.field_1724 = player;
        return player;
    }

    public void tick() { method_1574(true); }

    public List<String> chatLines() {
        return field_1705.method_1743().lines().stream().map(class_2561::getString).toList();
    }

    public class_11246 renderFrame() {
        class_11246 state = new class_11246();
        class_332 context = new class_332(this, state, 0, 0);
        if (field_1687 != null) {
            field_1769.method_22710(class_9779.field_51956);
            field_1705.method_1753(context, class_9779.field_51956);
        }
        if (field_1755 != null) field_1755.method_25394(context, -1, -1, 1.0F);
        return state;
    }

    public List<class_339> screenWidgets() {
        List<class_339> out = new ArrayList<>();
        if (field_1755 != null) collect(field_1755, out);
        return out;
    }

    private static void collect(class_364 element, List<class_339> out) {
        if (element instanceof class_339 w && !out.contains(w)) out.add(w);
        if (element instanceof class_4069 parent) {
            for (class_364 child : List.copyOf(parent.method_25396())) collect(child, out);
        }
        if (element instanceof class_8133 layout) layout.method_48206(w -> collect(w, out));
    }

    /** Host: clicks (at its centre) the visible, active widget with this label, in any case. */
    public boolean pressButton(String label) {
        class_339 target = screenWidgets().stream()
                .filter(w -> w.field_22764 && w.field_22763 && w.method_25369() != null && w.method_25369().getString().equalsIgnoreCase(label.trim()))
                .findFirst().orElse(null);
        if (target == null) return false;
        class_437 screen = field_1755;
        class_11909 click = new class_11909(target.method_46426() + target.method_25368() / 2.0, target.method_46427() + target.method_25364() / 2.0, 0);
        if (!screen.method_25402(click, false)) target.method_25402(click, false);
        screen.method_25406(click);
        return true;
    }

    /** Host: with a screen open it gets the key, else the mapping is pressed and one tick runs. */
    public boolean pressKey(String name) {
        class_304 key = class_304.find(name);
        if (key == null) return false;
        if (field_1755 != null) {
            field_1755.method_25404(new class_11908(key.boundKey(), 0, 0));
            return true;
        }
        class_304.method_1420(key.boundKey());
        tick();
        return true;
    }

    public void typeText(String text) {
        if (field_1755 == null) return;
        text.codePoints().forEach(cp -> field_1755.method_25400(new class_11905(cp, 0)));
    }
}
