/*
 * Calls mixin handlers by hand from subclasses of the game's renderers, so each runs where the
 * woven code would. Hud wraps the HUD's main, effect and scoreboard steps with the GUI handlers.
 * frame writes the minimap properties, reloads them and reduces a rendered frame to a letter
 * sequence. The waypoint test hooks framebuffer completion and the pre-cloud step of a level
 * renderer, and the last test feeds texture ids to the living-entity mixin and reads them back per
 * state.
 */
package journeymap;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;

import journeymap.client.JourneymapClient;
import journeymap.client.ui.minimap.MinimapHudRenderLayer;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.common.mixin.client.*;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.*;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import static journeymap.example.ExampleHost.shadow;
import static org.junit.jupiter.api.Assertions.*;

class RenderTest extends HostTest {
    /** Calls a mixin's private handler as the woven target would. */
    static Object call(Object mixin, String name, Object... args) {
        for (Class<?> c = mixin.getClass(); ; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name)) {
                    try {
                        m.setAccessible(true);
                        return m.invoke(mixin, args);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    static CallbackInfo ci() {
        // Cancellable, so a handler may cancel the step it wraps.
        return new CallbackInfo("", true);
    }

    /**
     * HUD subclass that runs FabricGuiMixin's handlers around its main, effect and scoreboard
     * steps and GuiMixin's handlers inside effect placement.
     */
    static class Hud extends class_329 {
        final FabricGuiMixin gui = new FabricGuiMixin();
        final GuiMixin effects = new GuiMixin();
        class_332 context;

        Hud() {
            super(host.client);
        }

        public void method_1753(class_332 c, class_9779 t) {
            // Keeps the frame's context so its pose stack can be checked after the frame.
            context = c;
            gui.renderPre(c, t, ci());
            super.method_1753(c, t);
        }

        protected void method_1765(class_332 c, class_9779 t) {
            CallbackInfo ci = ci();
            gui.renderEffectPre(c, t, ci);
            // If the pre handler cancels, neither the effects nor the post handler run.
            if (!ci.isCancelled()) {
                super.method_1765(c, t);
                gui.renderEffectPost(c, t, ci());
            }
        }

        protected void method_55803(class_332 c, class_9779 t) {
            gui.renderScoreboardPre(c, t, ci());
            super.method_55803(c, t);
            gui.renderScoreboardPost(c, t, ci());
        }

        protected int[] effectPosition(int i, int j, int k, int l, class_6880<class_1291> e) {
            // Feeds the counts, the position and the effect in this order, then asks the mixin for
            // the replacement x and y.
            call(effects, "getBeneficialCount", i);
            call(effects, "getHarmfulCount", j);
            call(effects, "getX", k);
            call(effects, "getY", l);
            call(effects, "getMobEffect", e);
            return new int[]{(int) call(effects, "replaceX", k), (int) call(effects, "replaceY", l)};
        }
    }

    /** The frame's draws as letters: M the minimap, E effect icons, S the scoreboard. */
    static String frame(String layer, boolean hideEffects) throws Exception {
        Path file = gameDir.resolve("journeymap/config/minimap.properties");
        // Writes both properties and reloads them, so the frame below uses them.
        Files.writeString(file, "hudRenderLayer=" + layer + "\nhideEffectIcons=" + hideEffects + "\n");
        JourneymapClient.getInstance().getActiveMiniMapProperties().load();
        StringBuilder seq = new StringBuilder();
        for (String draw : host.client.renderFrame().draws) {
            // The minimap shows as its 128x128 background at 508,4, effect icons as sprites with
            // t: ids, and the scoreboard by its Score line; every other draw is dropped.
            seq.append(draw.contains("@508,4 128x128 #FF202020") ? "M" : draw.startsWith("sprite t:") ? "E" : draw.contains("'Score'") ? "S" : "");
        }
        // A run of icons counts as a single E.
        return seq.toString().replaceAll("E+", "E");
    }

    @Test
    void minimapIsDrawnAtTheConfiguredHudLayer() throws Exception {
        Hud hud = new Hud();
        host.client.field_1705 = hud;
        hud.sidebar.add("Score");
        for (int i = 0; i < 7; i++) {
            class_1291 effect = new class_1291(class_2960.method_60655("t", "e" + i));
            host.player.method_6092(new class_1293(class_6880.method_40223(effect), 600, 0, false, true, true));
        }
        // Indexed by layer ordinal, with one expected order per layer.
        String[] expected = {"MES", "MES", "EMS", "EMS", "ESM"};
        for (MinimapHudRenderLayer layer : MinimapHudRenderLayer.values()) {
            assertEquals(expected[layer.ordinal()], frame(layer.name(), false), layer.name());
        }
        class_4587 pose = hud.context.method_51448();
        assertTrue(pose.pushCount > 0);
        // Every pose push in the frame is matched by a pop.
        assertEquals(pose.pushCount, pose.popCount);
        // Six icons fall under the minimap and move below it; the seventh is left of it.
        String draws = host.client.renderFrame().toString();
        // y 136 lies below the minimap's bottom edge at 4 + 128 = 132; a split gives one more
        // piece than there are matches.
        assertEquals(6, draws.split("sprite t:e\\d @\\d+,136 ").length - 1);
        assertEquals(1, draws.split("sprite t:e\\d @\\d+,4 ").length - 1);

        assertEquals("MS", frame("BeforeEffects", true));
        assertEquals("MS", frame("AfterEffects", true));
        assertEquals(0, hud.context.method_51448().popCount);
        // After this call the AfterScoreboard frame draws no minimap.
        hud.method_53531().method_53539();
        assertEquals("ES", frame("AfterScoreboard", false));
    }

    @Test
    void waypointsAreDrawnInTheWorldPasses() {
        // Both waypoints share a position in different dimensions; only the overworld one may be
        // drawn.
        WaypointStore.getInstance().save(new ClientWaypointImpl("Home", new class_2338(0, 80, 10), "minecraft:overworld"), true, null);
        WaypointStore.getInstance().save(new ClientWaypointImpl("Far", new class_2338(0, 80, 10), "minecraft:the_nether"), true, null);
        // One-element arrays let the anonymous renderer use values that are set after it is built.
        class_11246[] framebuffer = new class_11246[1];
        LevelRendererFabricMixin[] mixin = new LevelRendererFabricMixin[1];
        class_761 renderer = new class_761(host.client) {
            protected void method_62214() {
                // Once the framebuffer is written, the mixin's handler runs and the last buffer is
                // recorded.
                super.method_62214();
                call(mixin[0], "onFinishWritingFramebuffer", ci());
                framebuffer[0] = class_11246.last;
            }

            protected class_4063 cloudRenderMode(class_9909 graph) {
                call(mixin[0], "beforeClouds", ci(), graph);
                return super.cloudRenderMode(graph);
            }
        };
        // The mixin reaches the renderer's framebuffer set through its shadow field.
        mixin[0] = shadow(new LevelRendererFabricMixin(), "field_53081", renderer.framebufferSet());
        renderer.method_22710(class_9779.field_51956);
        assertTrue(renderer.lastPasses.contains("afterTranslucent"));
        assertSame(framebuffer[0], class_11246.last);
        assertTrue(framebuffer[0].toString().contains("'Home ("));
        assertFalse(framebuffer[0].toString().contains("Far"));

        // With the beacon shader setting on, and again with fabulous graphics, the last draw is a
        // fill.
        JourneymapClient.getInstance().getWaypointProperties().shaderBeacon.set(true);
        renderer.method_22710(class_9779.field_51956);
        assertTrue(class_11246.last.toString().startsWith("fill "));
        JourneymapClient.getInstance().getWaypointProperties().shaderBeacon.set(false);
        host.client.field_1690.graphicsMode = class_5365.FABULOUS;
        renderer.method_22710(class_9779.field_51956);
        assertTrue(class_11246.last.toString().startsWith("fill "));
    }

    @Test
    void entityTextureFollowsTheState() {
        class_10042 cow = new class_10042();
        var renderer = new LivingEntityRendererMixin<class_1309, class_10042, class_583<class_10042>>(new class_5617.class_5618(host.client.field_1772)) {
            public class_583<class_10042> method_4038() {
                return null;
            }

            // Hands the mixin's handler "t:cow" for the cow state and "t:pig" for any other, then
            // returns no render type.
            protected class_1921 method_24302(class_10042 state, boolean body, boolean translucent, boolean glowing) {
                call(this, "journeymap_getRenderType", state, body, translucent, glowing, new CallbackInfoReturnable<class_1921>("", false), class_2960.method_60655("t", state == cow ? "cow" : "pig"));
                return null;
            }
        };
        // The looked-up texture follows the state: cow for the cow state, pig for a new one.
        assertEquals(class_2960.method_60655("t", "cow"), renderer.getETFTextureLocation(cow));
        assertEquals(class_2960.method_60655("t", "pig"), renderer.getETFTextureLocation(new class_10042()));
    }
}
