// Stand-in for Fabric API's FabricClientCommandSource: who runs a client command (the client and its player).
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.class_310;
import net.minecraft.class_746;

public interface FabricClientCommandSource {
    class_310 getClient();

    default class_746 getPlayer() {
        return getClient().field_1724;
    }
}
