/*
 * Runs once as the client entrypoint. It builds the JourneymapClient singleton, registers a root
 * client command with one literal per sub-command, registers two key mappings and hooks the end of
 * each client tick. The singleton must exist before that tick handler runs, since the handler
 * calls getInstance.
 */
package journeymap.client;

import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.List;

import journeymap.client.command.CmdShareWaypoint;
import journeymap.client.command.JMCommand;
import journeymap.client.command.JmPendingCommand;
import journeymap.client.ui.UIManager;
import journeymap.client.ui.waypointmanager.WaypointManager;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;

/**
 * The client entrypoint: the client singleton, the {@code /jmc} commands, the key mappings and the
 * tick that runs queued main-thread tasks.
 */
public class JourneymapFabricClient implements ClientModInitializer {
    private static final String CATEGORY = "key.categories.journeymap";
    public static final class_304 KEY_WAYPOINT_MANAGER = new class_304("key.journeymap.waypoint_manager", 66, CATEGORY);
    public static final class_304 KEY_FULLSCREEN = new class_304("key.journeymap.map_toggle", 74, CATEGORY);

    @Override
    public void onInitializeClient() {
        new JourneymapClient();
        List<JMCommand> commands = List.of(new CmdShareWaypoint(), new JmPendingCommand());
        // The root literal is taken from CmdShareWaypoint.COMMAND, after its first character and
        // up to its first space. COMMAND therefore needs a space, or indexOf returns -1 and
        // substring throws.
        String root = CmdShareWaypoint.COMMAND.substring(1, CmdShareWaypoint.COMMAND.indexOf(' '));
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            var rootNode = ClientCommandManager.literal(root);
            for (JMCommand command : commands) {
                // A bare sub-command runs with no arguments; otherwise the rest of the line is
                // split on single spaces. For example, "a  b" gives ["a", "", "b"].
                rootNode.then(ClientCommandManager.literal(command.getName())
                        .executes(ctx -> command.execute(ctx.getSource().getPlayer(), new String[0]))
                        .then(ClientCommandManager.argument("args", StringArgumentType.greedyString())
                                .executes(ctx -> command.execute(ctx.getSource().getPlayer(),
                                        StringArgumentType.getString(ctx, "args").split(" ")))));
            }
            dispatcher.register(rootNode);
        });
        KeyBindingHelper.registerKeyBinding(KEY_WAYPOINT_MANAGER);
        KeyBindingHelper.registerKeyBinding(KEY_FULLSCREEN);
        ClientTickEvents.END_CLIENT_TICK.register(mc -> {
            // Looping while method_1436 returns true handles every true result within this tick,
            // before onClientTick runs the queued tasks.
            while (KEY_WAYPOINT_MANAGER.method_1436()) {
                WaypointManager.open();
            }
            while (KEY_FULLSCREEN.method_1436()) {
                UIManager.INSTANCE.getOrOpenFullscreenMap();
            }
            JourneymapClient.getInstance().onClientTick(mc);
        });
    }
}
