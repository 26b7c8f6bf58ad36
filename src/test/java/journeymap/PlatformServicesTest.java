/*
 * Checks the platform services on Fabric. The common service must report mods, versions, plugin
 * scan results and environment flags, with empty or null answers for an unknown id. It must also
 * report operator status, which comes from the player's abilities on the client, from the op list
 * in a server environment, and from the integrated server on the client while that server runs.
 * The client service must give fluid sprites and tints, the quads of one face gathered from every
 * model part, and key matches.
 */
package journeymap;

import java.net.URL;
import java.util.List;

import journeymap.api.v2.client.IClientPlugin;
import journeymap.client.model.block.BlockMD;

import net.fabricmc.api.EnvType;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.client.render.fluid.v1.FluidRenderHandlerRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;

import org.junit.jupiter.api.Test;

import static journeymap.api.services.Services.*;
import static org.junit.jupiter.api.Assertions.*;

class PlatformServicesTest extends HostTest {
    /**
     * Empty client plugin; the client plugin scan must return this class and nothing else.
     */
    public static class Plugin implements IClientPlugin {
    }

    @Test
    void commonService() throws Exception {
        var s = COMMON_SERVICE;
        // Mod names come as "name:version" entries joined with ", " and already sorted.
        var mods = List.of(s.getModNames().split(", "));
        assertTrue(mods.containsAll(List.of("JM Test:1.0", "Map and Waypoints:1.0.0")));
        assertEquals(mods.stream().sorted().toList(), mods);
        assertEquals("JM Test", s.getModName("jmtest"));
        assertEquals("1.0.0", s.getModVersion("journeymap"));
        // An unknown id gives an empty name but a null version.
        assertEquals("", s.getModName("nomod"));
        assertNull(s.getModVersion("nomod"));
        assertTrue(s.isModLoaded("JourneyMap") && !s.isModLoaded("nomod"));
        // The file location must resolve the mod's own class file; openStream throws if it is not
        // found.
        new URL(s.getModFileLocation("journeymap"), "journeymap/common/Journeymap.class").openStream().close();
        assertEquals(List.of(Plugin.class.getName()), CLIENT_SERVICE.getClientPluginScanResult());
        assertEquals(List.of(), s.getServerPluginScanResult());
        assertTrue(s.isClient() && !s.isDedicatedServer());

        assertFalse(s.isOp(host.player));
        host.player.method_31549().field_7477 = true;
        assertTrue(s.isOp(host.player));
        host.player.method_31549().field_7477 = false;
        FabricLoader.getInstance().setEnvironmentType(EnvType.SERVER);
        assertFalse(s.isOp(host.serverPlayer));
        host.server.method_3760().method_14582(host.player.method_72498());
        assertTrue(s.isOp(host.serverPlayer));
        // The abilities flag is false again, so true here comes from the integrated server, where
        // the op list call above made the player an op.
        FabricLoader.getInstance().setEnvironmentType(EnvType.CLIENT);
        assertTrue(s.isOp(host.player));
        // On a remote server the client has no integrated server to ask.
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(host.server);
        assertFalse(s.isOp(host.player));
        // The starting event makes the integrated server available to the service again.
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(host.server);
    }

    @Test
    void clientService() {
        var c = CLIENT_SERVICE;
        var water = new BlockMD(class_2246.field_10382.method_9564());
        var lava = new BlockMD(class_2246.field_10164.method_9564());
        assertTrue(c.getTextureAtlasSprite(water).toString().contains("block/water_still"));
        // Plain water and a custom fluid block of the same fluid share one tint; lava must match
        // the registered fluid handler's color.
        assertEquals(4159204, c.getFluidTint(water));
        assertEquals(4159204, c.getFluidTint(new BlockMD(new class_2404(class_3612.field_15909, class_3620.field_16019).method_9564())));
        assertEquals(FluidRenderHandlerRegistry.INSTANCE.get(class_3612.field_15908).getFluidColor(null, null, null), c.getFluidTint(lava));

        var n1 = quad(class_2350.field_11043);
        var n2 = quad(class_2350.field_11043);
        // The two parts hold two north quads and one south quad; asking for the north face returns
        // both north quads in part order.
        var model = class_1087.of(new class_1087.Part().add(n1, true).add(quad(class_2350.field_11035), true), new class_1087.Part().add(n2, true));
        assertEquals(List.of(n1, n2), c.getQuads(model, null, class_2350.field_11043, null, null));

        var key = new class_304("key.jmtest", 74, "key.categories.misc");
        // The key bound to code 74 matches an event for 74 but not 75.
        assertTrue(c.screenKeyPressedModifier(key, new class_11908(74, 0, 0)));
        assertFalse(c.screenKeyPressedModifier(key, new class_11908(75, 0, 0)));
    }

    static class_777 quad(class_2350 face) {
        // A quad with no vertex data and index -1, set apart only by its face.
        return new class_777(new int[0], -1, face, null, true);
    }
}
