// Stand-in for Fabric API's ClientCommandInternals: the client's command dispatcher, filled by the registration
// callback, and the hook the client's chat uses to run a typed "/command" line locally.
package net.fabricmc.fabric.impl.command.client;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import org.apache.logging.log4j.LogManager;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_7157;

public final class ClientCommandInternals {
    private static CommandDispatcher<FabricClientCommandSource> dispatcher;

    private ClientCommandInternals() {
    }

    /** Host: builds a fresh dispatcher and fires the registration callback (once the client exists). */
    public static CommandDispatcher<FabricClientCommandSource> finalizeInit() {
        dispatcher = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157() {
        });
        return dispatcher;
    }

    /**
     * Host: runs a command line (with or without the leading slash) as the current client. False when no client
     * command matches it, so the line would go to the server; a command that fails is shown in chat and counts as run.
     */
    public static boolean executeCommand(String command) {
        if (dispatcher == null) {
            return false;
        }
        String line = command.startsWith("/") ? command.substring(1) : command;
        String root = line.split(" ", 2)[0];
        if (dispatcher.getRoot().getChild(root) == null) {
            return false;
        }
        FabricClientCommandSource source = class_310::method_1551;
        try {
            dispatcher.execute(line, source);
        } catch (CommandSyntaxException e) {
            LogManager.getLogger("ClientCommands").warn("Client command failed: {}", e.getMessage());
            if (source.getPlayer() != null) {
                source.getPlayer().method_7353(class_2561.method_43470(e.getMessage()), false);
            }
        }
        return true;
    }
}
