// Stand-in for Fabric API's ClientCommandInternals: the client's command dispatcher and the chat hook that runs it.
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

    /** Host: called once the client exists. */
    public static CommandDispatcher<FabricClientCommandSource> finalizeInit() {
        dispatcher = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157() {
        });
        return dispatcher;
    }

    /** Host: false when no client command matches (the line goes to the server); a failure is shown in chat. */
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
